package com.dalnotor.app.entities;

import com.zenvodor.common.entity.ModelBase;

/**
 * 里程报表 Bean
 *
 */
public class MileBean extends ModelBase {
	
	/** 里程 */
	public String mile;
	
	/** 车牌号 */
	public String vhcTeamName;
	
	/** 统计时间 */
	public String date;
	
	/** 车辆类型, 车型 */
	public String vhcTeamType;
}
