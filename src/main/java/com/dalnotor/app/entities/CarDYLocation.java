package com.dalnotor.app.entities;

import com.zenvodor.common.entity.ModelBase;

/**
 * 车辆位置封装类
 * 
 */
public class CarDYLocation extends ModelBase {
	/** 车辆跟踪编码.必填 */
	public String vhcCode;
	/** 终端ID */
	public String tmnId;
	/** 车辆编号 */
	public String vhcAlias;
	/** sim卡号 */
	public String simCode;
	/** 状态,1：GPS定位,其他为基站定位 */
	public String state;
	/** 定位时间, 格式：yyyy-MM-dd HH:mm:ss */
	public String rptTime;
	/** 经度，格式dddmm.mmmm，如1158.7469456 */
	public String lng;
	/** 纬度，格式ddmm.mmmm，如0037.0428672 */
	public String lat;
	/** 火星经度，可为空 */
	public String glng;
	/** 火星纬度，可为空 */
	public String glat;
	/** 百度经度，可为空 */
	public String blng;

	/** 百度纬度，可为空 */
	public String blat;
	/** 方向，0—360 */
	public String angle;
	/** 车速 */
	public String speed;
	/** 里程 */
	public String mile;
	/** 车辆状态 */
	public String acc;
	/** 当前所属运输队名称 */
	public String teamName;
	/** 当前时间里程 */
	public String preMile;
	/** 报警信息，用车辆报警格式位和运，不同位代表不同含义 */
	public String alarmList;
	/** 地址, 可为空 */
	public String addr;
	/** 司机名称 */
	public String drvName;
	/** 司机电话 */
	public String drvPhone;
	/** GSM,货车定位信号 */
	public String gsmCount;
	/** GPS,货车定位信号 */
	public String satlCount;
	/** 百度状态 */
	public String bbSignStts;

}
