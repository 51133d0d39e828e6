package com.dalnotor.app.entities;

import com.zenvodor.common.entity.ModelBase;

/**
 * 登录的用户信息
 * 
 */
public class User extends ModelBase {
	/** 用户ID */
	public String USERID;
	/** 用户名称 */
	public String USERNAME;
	/** 所属部门ID */
	public String ORGID;
	/** 部门名称 */
	public String ORGNAME;
	/** 角色名称 */
	public String ROLENAME;
	/** 告警接收标识 */
	public String ALARMTYPE;
}
