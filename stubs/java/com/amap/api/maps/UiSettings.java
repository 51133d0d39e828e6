/*
 * Stand-in for the AMap SDK, which no registry here serves: own code written from the app's
 * callers. The map's own controls.
 */
package com.amap.api.maps;

import android.view.View;

public class UiSettings {
	private final View zoomControls;

	UiSettings(View zoomControls) {
		this.zoomControls = zoomControls;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/** The stand-in has no gestures but taps. */
	public void setRotateGesturesEnabled(boolean enabled) {
	}
}
