/*
 * Holds a vehicle's track as a list of Track points, each able to turn its LAT and LNG strings
 * into an AMap LatLng.
 */
package com.dalnotor.app.entities;

import com.amap.api.maps.model.LatLng;
import com.dalnotor.app.common.AMapU;
import com.zenvodor.common.entity.ModelBase;

import java.util.List;

/**
 * 汽车轨迹信息
 * 
 */
public class CarTrack extends ModelBase {
	/** 车辆ID */
	public String VEHICLEID;

	/** 轨迹 */
	public List<Track> DATAS;

	/** 条目个数 */
	public String TOTAL;

	public static class Track extends ModelBase {
		/** 定位时间 */
		public String GPSTIME;
		/** 经度 */
		public String LNG;
		/** 纬度 */
		public String LAT;
		/** 速度 */
		public String SPEED;
		/** 方向 */
		public String DIRECTION;
		/** 高度 */
		public String HEIGHT;
		/** 地址 */
		public String ADDRESS;

		/** 获取 高德 LatLng */
		public LatLng getLatLng() {
			// Throws if LAT or LNG is null or not numeric.
			LatLng loc = new LatLng(Double.valueOf(LAT),
					Double.valueOf(LNG));
			// loc is never null here, so gps2Amap always runs and may return null.
			return loc == null ? loc : AMapU.gps2Amap(loc);
		}

	}
}
