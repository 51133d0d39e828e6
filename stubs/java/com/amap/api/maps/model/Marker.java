/*
 * Stand-in for the AMap SDK, which no registry here serves: own code written from the app's
 * callers. A marker on the map; it shows its info window through the map that holds it.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
	private final AMap map;
	private BitmapDescriptor icon;
	private LatLng position;
	private Object object;
	private final float anchorU, anchorV;

	/**
	 * The options' title is not kept, while the SDK's Marker has getTitle.
	 */
	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		icon = options.icon;
		position = options.position;
		anchorU = options.anchorU;
		anchorV = options.anchorV;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
		map.refresh();
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		map.refresh();
	}

	public LatLng getPosition() {
		return position;
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}

	public void hideInfoWindow() {
		if (isInfoWindowShown()) {
			map.showInfoWindow(null);
		}
	}

	public boolean isInfoWindowShown() {
		return map.getInfoWindowMarker() == this;
	}

	public void destroy() {
		hideInfoWindow();
		map.removeMarker(this);
	}
}
