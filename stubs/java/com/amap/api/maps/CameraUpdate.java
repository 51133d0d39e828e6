/*
 * Stand-in for the AMap SDK, which no registry here serves: own code written from the app's
 * callers. A change of the camera, made by CameraUpdateFactory.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
	abstract CameraPosition apply(CameraPosition current);
}
