/*
 * Pass-through hooks for each command's Response type. Every method returns the model it receives,
 * unchanged, so wrapping a response in one of these calls never alters its content, and a null
 * argument yields null. Each method takes and returns the same Response class, so a call can be
 * inserted wherever a response is handled without changing types.
 */
package com.dalnotor.app.common;

import com.dalnotor.app.command.AlarmListHistoryCommand;
import com.dalnotor.app.command.AlarmListRealCommand;
import com.dalnotor.app.command.AlarmSetCommand;
import com.dalnotor.app.command.CarListCommand;
import com.dalnotor.app.command.CarLocationCommand;
import com.dalnotor.app.command.CarTrackCommand;
import com.dalnotor.app.command.LoginCommand;
import com.dalnotor.app.command.ModifyPasswordCommand;
import com.dalnotor.app.command.StateReportCommand;

/**
 * 测试数据的封装类
 * 
 */
public class DebugData {
	private static final boolean DEBUG = false;

	/** 原样返回登录结果 */
	public static LoginCommand.Response getLogin(LoginCommand.Response model) {
		// No copy is made: the caller gets back the same reference, so changes to the returned
		// object are changes to the argument.
		return model;
	}

	/** 原样返回车辆列表 */
	public static CarListCommand.Response getCarList(
			CarListCommand.Response model) {
		return model;
	}

	/** 原样返回实时报警信息 */
	public static AlarmListRealCommand.Response getRealAlarms(
			AlarmListRealCommand.Response model) {
		return model;
	}

	/** 原样返回历史报警信息 */
	public static AlarmListHistoryCommand.Response getHistoryAlarms(
			AlarmListHistoryCommand.Response model) {
		return model;
	}

	/** 原样返回报警设置结果 */
	public static AlarmSetCommand.Response getAlarmSet(
			AlarmSetCommand.Response model) {
		return model;
	}

	/** 原样返回车辆轨迹 */
	public static CarTrackCommand.Response getTruck(
			CarTrackCommand.Response model) {
		// Despite its name, this takes and returns the CarTrackCommand response.
		return model;
	}

	/** 原样返回车辆位置 */
	public static CarLocationCommand.Response getCarLocation(
			CarLocationCommand.Response model) {
		return model;
	}

	/** 原样返回修改密码结果 */
	public static ModifyPasswordCommand.Response getModifyResult(
			ModifyPasswordCommand.Response model) {
		return model;
	}

	/** 原样返回停车报表 */
	public static StateReportCommand.Response getParkReport(
			StateReportCommand.Response model) {
		return model;
	}

}
