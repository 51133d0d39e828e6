/*
 * Stand-in for the AMap SDK, which no registry here serves: own code written from the app's
 * callers. GPS fixes (WGS-84) to the map's datum (GCJ-02): inside China the published GCJ-02
 * offset on the Krasovsky ellipsoid, outside it the position unchanged.
 */
package com.amap.api.location.core;

public class CoordinateConvert {
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	public static GeoPoint fromGpsToAMap(double latitude, double longitude) {
		double lat = latitude, lng = longitude;
		if (longitude >= 72.004 && longitude <= 137.8347 && latitude >= 0.8293 && latitude <= 55.8271) {
			double x = longitude - 105.0, y = latitude - 35.0;
			double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
					+ wave(x, y * Math.PI, 160.0, 320, 12.0);
			double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
					+ wave(x, x * Math.PI, 150.0, 300.0, 12.0);
			double rad = Math.toRadians(latitude);
			double magic = 1 - EE * Math.sin(rad) * Math.sin(rad);
			double sqrtMagic = Math.sqrt(magic);
			lat += dLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
			lng += dLng * 180.0 / (A / sqrtMagic * Math.cos(rad) * Math.PI);
		}
		return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lng * 1e6));
	}

	/** The periodic terms shared by both offsets; t is y*pi for latitude and x*pi for longitude. */
	private static double wave(double x, double t, double c1, double c2, double div) {
		double r = (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		r += (20.0 * Math.sin(t) + 40.0 * Math.sin(t / 3.0)) * 2.0 / 3.0;
		r += (c1 * Math.sin(t / div) + c2 * Math.sin(t / 30.0)) * 2.0 / 3.0;
		return r;
	}
}
