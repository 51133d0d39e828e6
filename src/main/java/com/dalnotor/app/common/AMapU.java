/*
 * Converts a GPS LatLng to an AMap LatLng through CoordinateConvert, giving null when the
 * conversion yields no point.
 */
package com.dalnotor.app.common;

import com.amap.api.location.core.CoordinateConvert;
import com.amap.api.location.core.GeoPoint;
import com.amap.api.maps.model.LatLng;

/**
 * 高德地图工具类
 * 
 */
public class AMapU {

	/**
	 * 将GPS坐标转换为高德坐标，转换失败时返回 null
	 */
	public static LatLng gps2Amap(LatLng latlng) {
		GeoPoint geoPoint = CoordinateConvert.fromGpsToAMap(latlng.latitude,
				latlng.longitude);
		if (geoPoint == null) {
			return null;
		} else {
			int latitudeE6 = geoPoint.getLatitudeE6();
			int longitudeE6 = geoPoint.getLongitudeE6();
			// The point comes back in millionths of a degree, so 39904200 becomes 39.9042.
			LatLng result = new LatLng(latitudeE6 * 1.0 / 1000000,
					longitudeE6 * 1.0 / 1000000);
			return result;
		}
	}
}
