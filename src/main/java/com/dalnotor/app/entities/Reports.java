package com.dalnotor.app.entities;

import com.zenvodor.common.entity.ModelBase;

import java.util.List;

/**
 * 获取车辆统计报表信息
 *
 */
public class Reports extends ModelBase {

	/** 车辆Id */
	public String VEIHCLEID;
	
	/** 总条数 */
	public String TOTAL;
	
	/** 报表信息 */
	public List<Report> DATAS;
}
