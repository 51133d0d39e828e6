/*
 * Logs in at Params.URL_LOGIN_DY and returns rspCode, rspDesc and a sessionId through the
 * callback.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.zenvodor.common.entity.ModelBase;

public class LoginToDYCommand extends BaseCommand {
	public LoginToDYCommand(Context context) {
		super(context);
	}

	/**
	 * Only the send call runs on the new thread, so login returns before the request has been
	 * issued. The result still arrives through HttpUtils and the callback.
	 */
	public void login(final Request req, final CallBack<Response> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				send(Params.URL_LOGIN_DY, req, callBack, Response.class);
			}
		}).start();
	}

	public static class Request extends ModelBase {
		public String userName;
		public String pwd;
		public String imei;
		/**
		 * mobileos is prefilled with "0"; the other fields are left for the caller to set.
		 */
		public String mobileos = "0";
		public String userType;
	}

	public static class Response extends ModelBase {
		
		public String rspCode;
		public String rspDesc;
		public String sessionId;
	}
}
