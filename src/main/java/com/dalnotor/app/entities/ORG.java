/*
 * A department node. Child departments and vehicles are kept in lists created on first add.
 * CarListUtil fills these lists in input order and bumps onLineNum.
 */
package com.dalnotor.app.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织架构信息
 * 
 */
public class ORG extends CarBase {
	/** 下属部门ID */
	public String ORGID;
	/** 上级部门ID */
	public String PARENTID;
	/** 部门名称 */
	public String ORGNAME;
	/** 部门类型 */
	public String ORGTYPE;
	/** 是否是叶子节点 */
	public String ISLEAF;

	/** 在线数，该属性不存在于服务器类 */
	public int onLineNum = 0;

	/** 当前厅下的下级列表 */
	private List<ORG> depts;

	/** 当前厅下面的汽车列表 */
	private List<VEHICLE> cars;

	/** 向当前厅中添加一个下级厅对象 */
	public void addChild(ORG dept) {
		if (depts == null) {
			depts = new ArrayList<ORG>();
		}
		depts.add(dept);
	}

	/** 返回一个下级厅对象 */
	public ORG getChild(int position) {
		int size = depts == null ? 0 : depts.size();
		// position must be non-negative; any position at or past the end returns null.
		return position < size ? depts.get(position) : null;
	}

	/** 向当前厅中添加一个汽车对象 */
	public void addCar(VEHICLE car) {
		if (cars == null) {
			cars = new ArrayList<VEHICLE>();
		}
		cars.add(car);
	}

	/** 返回一个汽车对象 */
	public VEHICLE getCar(int position) {
		int size = cars == null ? 0 : cars.size();
		return position < size ? cars.get(position) : null;
	}

	/** 获取所有子厅的信息 */
	public List<ORG> getDepts() {
		// Returns null until the first addChild, and otherwise returns the live list itself, so
		// callers can change it.
		return depts;
	}

	/** 获取所有汽车信息 */
	public List<VEHICLE> getCars() {
		return cars;
	}
}
