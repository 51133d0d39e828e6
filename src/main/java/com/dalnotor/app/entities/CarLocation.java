package com.dalnotor.app.entities;

import com.zenvodor.common.entity.ModelBase;

/**
 * 汽车位置信息
 * 
 */
public class CarLocation extends ModelBase {
	/** 车辆ID */
	public String VEHICLEID;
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
	/** 是否在线 1:是 2:否 */
	public String ISONLINE;
	/** 地址 */
	public String ADDRESS;
}
