/*
 * Holds app-wide constants. These are the SharedPreferences names, the server endpoints and the
 * labels for the settings and report menus. It also holds the two date formats. Every endpoint is
 * built once, at class load, by appending a path to the single BASE, so changing BASE moves all of
 * them. Most plain endpoints have a DY counterpart under a separate path prefix. Address lookup,
 * real-time alarms and alarm setting have no DY counterpart.
 */
package com.dalnotor.app.common;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * TIME_FORMAT and TIME_FORMAT_DY are single shared SimpleDateFormat instances, and
 * SimpleDateFormat is not thread-safe, so each may be used by only one thread at a time.
 * TIME_FORMAT keeps hours and minutes; TIME_FORMAT_DY keeps only the day, so parsing or formatting
 * with it drops the time of day. Both use Locale.CHINA.
 */
public class Params {

	/** 用户信息 */
	public static final String SP_USERINFO = "UserInfo";

	/** 百度服务账户信息 */
	public static final String SP_BAIDU_INFO = "BaiduInfo";

	/** 消息推送的标签信息 */
	public static final String SP_MSG_TAG = "NotificationMsg";

	/** 服务器基地址 */
	private static final String BASE = "http://gps.example";

	/** 登录接口地址 */
	public static final String URL_LOGIN = BASE + "/Mobile/UserLogin";

	/** DY 登录接口地址 */
	public static final String URL_LOGIN_DY = BASE + "/gps/mobileLogin";

	/** 获取车辆列表接口 */
	public static final String URL_CARLIST = BASE + "/Mobile/GetVehicleList";

	/** DY 车辆列表接口 */
	public static final String URL_CARLIST_DY = BASE
			+ "/gps/mobileTeamCarQuery1";

	/** 修改密码接口地址 */
	public static final String URL_MODIFY_PWD = BASE + "/Mobile/UpdatePwd";

	/** DY 修改密码接口地址 */
	public static final String URL_MODIFY_PWD_DY = BASE + "/gps/mobileMdfUserPwd";

	/** 获取车辆位置接口 */
	public static final String URL_CAR_LOCATION = BASE
			+ "/Mobile/GetVehicleLocation";

	/** DY 获取车辆位置接口 */
	public static final String URL_CAR_LOCATION_DY = BASE + "/gps/mobileGetGps";

	/** 获取车辆轨迹接口 */
	public static final String URL_CAR_TRACK = BASE + "/Mobile/GetVehicleTrack";

	/** DY 获取车辆轨迹接口 */
	public static final String URL_CAR_TRACK_DY = BASE
			+ "/gps/mobileGetGpsHis1";

	/** 获取当前位置信息 */
	public static final String URL_ADDRESS = BASE + "/Mobile/GetAddress";

	/** 获取历史报警信息 */
	public static final String URL_GET_HISTORY_ALARMS = BASE
			+ "/Mobile/GetVehicleAlarmList";

	/** DY 获取历史报警信息 */
	public static final String URL_GET_HISTORY_ALARMS_DY = BASE
			+ "/gps/mobileGetReportAlarm";

	/** 获取实时报警信息 */
	public static final String URL_GET_REAL_ALARMS = BASE
			+ "/Mobile/GetUnreadAlarmList";

	/** 获取统计报表 */
	public static final String URL_GET_REPORT = BASE + "/Mobile/GetStatReport";

	/** DY 获取里程报表 */
	public static final String URL_GET_REPORT_DY = BASE
			+ "/gps/mobileGetReportMile";

	/** 设置报警 */
	public static final String URL_ALARM_SET = BASE + "/Mobile/SetPushAlarmType";

	/** 设置选项列表的数据 */
	public static final String[] DATA_SETTING_LIST = { "修改密码", "关于我们", "版本更新" };

	/** 报表选项列表的数据 */
	public static final String[] DATA_REPORT_LIST = { "停车统计报表", "里程统计报表" };

	/** 时间格式 */
	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm", Locale.CHINA);

	/** DY 接口的时间格式 */
	public static final SimpleDateFormat TIME_FORMAT_DY = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.CHINA);
}
