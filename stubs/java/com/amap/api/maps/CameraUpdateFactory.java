/*
 * Stand-in for the AMap SDK, which no registry here serves: own code written from the app's
 * callers. Zoom levels run from 3 to 19.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
	static final float MIN_ZOOM = 3, MAX_ZOOM = 19;

	public static CameraUpdate zoomIn() {
		return zoomBy(1);
	}

	public static CameraUpdate zoomOut() {
		return zoomBy(-1);
	}

	public static CameraUpdate newCameraPosition(final CameraPosition position) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition current) {
				return new CameraPosition(position.target, clamp(position.zoom), position.tilt, position.bearing);
			}
		};
	}

	/** Centres the bounds and takes the largest zoom at which they fit the size less the padding. */
	public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height,
			final int padding) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition current) {
				double x1 = Projection.worldX(bounds.southwest.longitude, 0);
				double x2 = Projection.worldX(bounds.northeast.longitude, 0);
				double y1 = Projection.worldY(bounds.northeast.latitude, 0);
				double y2 = Projection.worldY(bounds.southwest.latitude, 0);
				double zx = Math.log(Math.max(1, width - 2 * padding) / Math.max(x2 - x1, 1e-9)) / Math.log(2);
				double zy = Math.log(Math.max(1, height - 2 * padding) / Math.max(y2 - y1, 1e-9)) / Math.log(2);
				LatLng centre = Projection.fromWorld((x1 + x2) / 2, (y1 + y2) / 2, 0);
				return new CameraPosition(centre, clamp((float) Math.floor(Math.min(zx, zy))), 0, 0);
			}
		};
	}

	private static CameraUpdate zoomBy(final float amount) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition current) {
				return new CameraPosition(current.target, clamp(current.zoom + amount), current.tilt, current.bearing);
			}
		};
	}

	private static float clamp(float zoom) {
		return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
	}
}
