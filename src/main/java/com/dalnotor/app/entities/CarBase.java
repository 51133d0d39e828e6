/*
 * Shared base for VEHICLE and ORG; getFlag reports 1, 0 or -1 by runtime type.
 */
package com.dalnotor.app.entities;

import com.zenvodor.common.entity.ModelBase;

/**
 * 汽车与部门的共同基本信息
 * 
 */
public class CarBase extends ModelBase {
	/** 标识是汽车单元(1)还是部门(0)，其他为 -1 */
	public int getFlag() {
		if (this instanceof VEHICLE) {
			return 1;
		} else if (this instanceof ORG) {
			return 0;
		} else {
			return -1;
		}

	}

}
