/*
 * Changes a user's password at Params.URL_MODIFY_PWD. Because BaseCommand always uses GET,
 * PASSWORD and NEWPASSWORD travel as URL query parameters. The callback gets RET and MSG.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.zenvodor.common.entity.ModelBase;

public class ModifyPasswordCommand extends BaseCommand {
	public ModifyPasswordCommand(Context context) {
		super(context);
	}
	
	public void modify(Request req, CallBack<Response> callBack) {
		send(Params.URL_MODIFY_PWD, req, callBack, Response.class);
	}
	
	public static class Request extends ModelBase {
		public String USERID;
		public String PASSWORD;
		public String NEWPASSWORD;
	}
	
	public static class Response extends ModelBase {
		public String RET;
		public String MSG;
	}

}
