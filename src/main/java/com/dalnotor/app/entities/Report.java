package com.dalnotor.app.entities;

import com.zenvodor.common.entity.ModelBase;

/**
 * 车辆报表
 * 
 */
public class Report extends ModelBase {
	/** 统计类型 */
	public String STATTYPE;
	/** 统计描述 */
	public String DESC;
	/** 开始时间 */
	public String BEGINTIME;
	/** 结束时间 */
	public String ENDTIME;
	/** 开始位置 */
	public String BEGINPLACE;
	/** 结束位置 */
	public String ENDPLACE;
	
}
