/*
 * Changes a password at Params.URL_MODIFY_PWD_DY, identifying the account by userName and
 * sessionId. Like every command here, it sends its fields as GET query parameters and returns
 * rspCode and rspDesc.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.zenvodor.common.entity.ModelBase;

public class ModifyPasswordDYCommand extends BaseCommand  {
	public ModifyPasswordDYCommand(Context context) {
		super(context);
	}
	
	public void modify(Request req, CallBack<Response> callBack) {
		send(Params.URL_MODIFY_PWD_DY, req, callBack, Response.class);
	}
	
	public static class Request extends ModelBase {
		public String userName;
		public String pwdOld;
		public String pwdNew;
		public String sessionId;
	}
	public static class Response extends ModelBase {
		public String rspCode;
		public String rspDesc;
	}

}
