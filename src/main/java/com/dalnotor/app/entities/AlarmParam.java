/*
 * Receives one alarm type and its receive status.
 */
package com.dalnotor.app.entities;

import com.zenvodor.common.entity.ModelBase;

/**
 * 报警类型的返回接收模型参数
 *
 */
public class AlarmParam extends ModelBase{
	
	public String ALARMTYPE;
	
	public String RECEIVESTATUS;
}
