package com.dalnotor.app.entities;

import com.zenvodor.common.entity.ModelBase;

import java.util.List;

/**
 * 车辆列表信息
 * 
 */
public class CarList extends ModelBase {

	/** 车辆数据 */
	public List<VEHICLE> VEHICLELIST;
	/** 部门数据 */
	public List<ORG> ORGLIST;

}
