/*
 * Logs a user in at Params.URL_LOGIN, sending credentials and device fields as GET query
 * parameters. Gson parses the reply into Response, with the user in DATA.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.User;
import com.zenvodor.common.entity.ModelBase;

public class LoginCommand extends BaseCommand {
	public LoginCommand(Context context) {
		super(context);
	}

	public void login(Request req, CallBack<Response> callBack) {
		send(Params.URL_LOGIN, req, callBack, Response.class);
	}

	public static class Request extends ModelBase {
		public String USERID;
		public String PASSWORD;
		/**
		 * IMEI and MOBILEOS are prefilled and sent as given unless the caller overwrites them.
		 */
		public String IMEI="11111";
		public String MOBILEOS="0";
		public String BDTOKENID;
		public String BDCHANNELID;
	}

	public static class Response extends ModelBase {
		public String RET;
		public String MSG;
		public User DATA;
	}
}
