package com.dalnotor.app.entities;

/**
 * 汽车信息
 * 
 */
public class VEHICLE extends CarBase{
	/** 车辆ID */
	public String VEHICLEID;
	/** 部门ID */
	public String ORGID;
	/** 车牌号 */
	public String PLATENUM;
	/** 车辆类型 */
	public String VEHICLETYPE;
	/** SIM卡号 */
	public String SIMNUM;
	/** 是否在线 1:是 2:否 */
	public String ISONLINE;
}
