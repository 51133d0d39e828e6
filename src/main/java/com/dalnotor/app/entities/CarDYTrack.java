/*
 * Holds one DY track point as strings and converts its lat and lng to an AMap LatLng through
 * AMapU.gps2Amap.
 */
package com.dalnotor.app.entities;

import com.amap.api.maps.model.LatLng;
import com.dalnotor.app.common.AMapU;
import com.zenvodor.common.entity.ModelBase;

/**
 * 车辆轨迹封装类
 * 
 */
public class CarDYTrack extends ModelBase {
	/** 报告时间 */
	public String rptTime;
	/** 经度，格式：DDDMM.MMMM： */
	public String lng;
	/** 纬度 */
	public String lat;
	/** 方向，0表示正东，顺时针 */
	public String angle;
	/** 车速 */
	public String speed;
	/** 里程 */
	public String mile;
	/** GPS,货车定位信号 */
	public String satlCount;
	/** GSM,货车定位信号 */
	public String gsmCount;
	/** 火星经度 */
	public String glng;
	/** 火星纬度 */
	public String glat;
	/** 百度经度 */
	public String blng;
	/** 当前时间里程 */
	public String preMile;

	/** 位置，json语法：{"code":"ddd.mmmm,dd.mmmm","address":""} */
	public String pos;

	/** 获取 高德 LatLng */
	public LatLng getLatLng() {
		// Double.valueOf throws NumberFormatException on non-numeric text and NullPointerException
		// on null.
		LatLng loc = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
		// loc is freshly constructed and never null, so the result is always gps2Amap's, which is
		// null when conversion fails.
		return loc == null ? loc : AMapU.gps2Amap(loc);
	}

}
