package com.dalnotor.app.entities;

import com.zenvodor.common.entity.ModelBase;

/**
 * 实时告警信息
 * 
 */
public class RealAlarm extends ModelBase {
	/** 汽车ID */
	public String VEHICLEID;
	
	/** 车牌号 */
	public String PLATENUM;
	
	/** 报警类别 */
	public String ALARMTYPE;
	/** 开始时间 */
	public String BEGINTIME;
	/** 开始位置经度 */
	public String BEGINLNG;
	/** 开始位置纬度 */
	public String BEGINLAT;
	/** 开始位置描述 */
	public String BEGINPLACE;
	/** 结束时间 */
	public String ENDTIME;
	/** 结束位置经度 */
	public String ENDLNG;
	/** 结束位置纬度 */
	public String ENDLAT;
	/** 结束位置描述 */
	public String ENDPLACE;
	/** 持续时间 */
	public String LASTTIME;
	
}
