package com.dalnotor.app.entities;

import com.zenvodor.common.entity.ModelBase;

/**
 * 后台返回的警报信息 Bean
 *
 */
public class AlarmBean extends ModelBase {
	/** 开始时间 */
	public String reportTime;
	
	/** 结束时间 */
	public String endTime;
	
	/** 报警类型 */
	public String alarmType;
	
	/** 告警描述 */
	public String alarmTypeName;
	
	/** 当前位置信息 */
	public String pos;
}
