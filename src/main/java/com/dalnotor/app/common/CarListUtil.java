/*
 * Builds a department tree from a CarList. Departments are hung under parents that were already
 * seen, and vehicles are attached to their department with an online count. The static ALL_CAR
 * list is replaced with every vehicle in the input.
 */
package com.dalnotor.app.common;

import android.text.TextUtils;

import com.dalnotor.app.entities.CarList;
import com.dalnotor.app.entities.ORG;
import com.dalnotor.app.entities.VEHICLE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供车辆信息的工具类
 */
public class CarListUtil {
	/** 保存所有车辆对象 */
	public static List<VEHICLE> ALL_CAR = new ArrayList<VEHICLE>();

	/**
	 * 获取格式化后的车辆总表
	 * 
	 * @param data
	 *            数据源
	 * @return 以部门ID为键的顶级部门表，车辆或部门数据缺失时返回 null
	 */
	public static final LinkedHashMap<String, ORG> getFormatCarMap(CarList data) {

		LinkedHashMap<String, ORG> parents = new LinkedHashMap<String, ORG>();
		List<String> allKeys = new ArrayList<String>();
		Map<String, ORG> dept = new HashMap<String, ORG>();

		List<VEHICLE> vhc = data.VEHICLELIST;
		List<ORG> org = data.ORGLIST;

		if (vhc == null || org == null) {
			return null;
		}

		// ALL_CAR is shared static state that is cleared and refilled on each call that reaches
		// here; the null return above leaves it untouched.
		ALL_CAR.clear();
		ALL_CAR.addAll(vhc);

		// 部门层级：上级已出现过的挂到上级下，否则作为顶级部门
		for (ORG order : org) {
			String orgId = order.ORGID;
			allKeys.add(orgId);
			dept.put(orgId, order);
			String parentId = order.PARENTID;
			// A parent is linked only if it appeared earlier in ORGLIST, so a child listed before
			// its parent becomes a top-level entry.
			if (!TextUtils.isEmpty(parentId) && allKeys.contains(parentId)) {
				ORG parent = dept.get(parentId);
				parent.addChild(order);
			} else {
				parents.put(orgId, order);
			}

		}

		for (VEHICLE vehicle : vhc) {
			String orgId = vehicle.ORGID;
			// Vehicles whose ORGID is empty or unknown are dropped from the tree but stay in
			// ALL_CAR.
			if (!TextUtils.isEmpty(orgId) && allKeys.contains(orgId)) {
				ORG parent = dept.get(orgId);
				parent.addCar(vehicle);
				// Only ISONLINE "1" counts, and only the vehicle's direct department is
				// incremented, not its ancestors.
				if ("1".equals(vehicle.ISONLINE)) {
					parent.onLineNum++;
				}
			}
		}

		return parents;
	}
}
