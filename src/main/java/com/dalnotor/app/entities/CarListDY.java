package com.dalnotor.app.entities;

/**
 * DY 服务器 汽车列表的封装类
 * 
 */
public class CarListDY {

	/**
	 * 是指该部门下面的车辆列表，JSON 数组格式
	 */
	public String list;

}
