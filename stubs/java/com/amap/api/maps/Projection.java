/*
 * Stand-in for the AMap SDK, which no registry here serves: own code written from the app's
 * callers. Web Mercator: 256 pixels for the whole world at zoom 0, the camera target at the
 * centre of the map view.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.LatLng;

/**
 * The camera's tilt and bearing are ignored here, while the SDK's Projection takes both into
 * account.
 */
public class Projection {
	private final AMap map;
	private final View view;

	Projection(AMap map, View view) {
		this.map = map;
		this.view = view;
	}

	public Point toScreenLocation(LatLng position) {
		float zoom = map.getCameraPosition().zoom;
		LatLng target = map.getCameraPosition().target;
		double x = worldX(position.longitude, zoom) - worldX(target.longitude, zoom) + view.getWidth() / 2.0;
		double y = worldY(position.latitude, zoom) - worldY(target.latitude, zoom) + view.getHeight() / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	public LatLng fromScreenLocation(Point point) {
		float zoom = map.getCameraPosition().zoom;
		LatLng target = map.getCameraPosition().target;
		return fromWorld(worldX(target.longitude, zoom) + point.x - view.getWidth() / 2.0,
				worldY(target.latitude, zoom) + point.y - view.getHeight() / 2.0, zoom);
	}

	static double worldX(double longitude, float zoom) {
		return (longitude + 180) / 360 * size(zoom);
	}

	static double worldY(double latitude, float zoom) {
		double sin = Math.sin(Math.toRadians(latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size(zoom);
	}

	static LatLng fromWorld(double x, double y, float zoom) {
		double n = Math.PI - 2 * Math.PI * y / size(zoom);
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / size(zoom) * 360 - 180);
	}

	private static double size(float zoom) {
		return 256 * Math.pow(2, zoom);
	}
}
