/*
 * Holds one historical alarm as strings: its time span, places, type, message, duration and start
 * and end coordinates.
 */
package com.dalnotor.app.entities;

import com.zenvodor.common.entity.ModelBase;

/**
 * 汽车历史告警信息
 * 
 */
public class HistoryAlarm extends ModelBase {
	/** 开始时间 */
	public String BEGINTIME;
	/** 结束时间 */
	public String ENDTIME;
	/** 开始位置 */
	public String BEGINPLACE;
	/** 结束位置 */
	public String ENDPLACE;
	/** 报警类别 */
	public String ALARMTYPE;
	/** 告警描述 */
	public String ALARMMSG;
	/** 持续时间 */
	public String LASTTIME;

	/** 开始 经纬度 */
	public String BEGINLNG;
	/**
	 * Start latitude, paired with BEGINLNG.
	 */
	public String BEGINLAT;
	/** 结束 经纬度 */
	public String ENDLNG;
	/**
	 * End latitude, paired with ENDLNG.
	 */
	public String ENDLAT;


}
