package com.dalnotor.app.entities;

import com.zenvodor.common.entity.ModelBase;

import java.util.List;

/**
 * 查询汽车历史报警信息
 * 
 */
public class VehicleAlarm extends ModelBase {
	
	/** 车牌号 */
	public String PLATENUM;
	
	/** 车辆ID */
	public String VEHICLEID;
	
	/** 总条数 */
	public String TOTAL;
	
	/** 报警数据 */
	public List<HistoryAlarm> DATAS;
}
