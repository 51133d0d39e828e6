/*
 * Stand-in for the AMap SDK, which no registry here serves: own code written from the app's
 * callers. What a new marker starts with.
 */
package com.amap.api.maps.model;

public class MarkerOptions {
	BitmapDescriptor icon;
	LatLng position;
	float anchorU = 0.5f, anchorV = 1f;
	String title;

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}
}
