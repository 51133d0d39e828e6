/*
 * Sends a user's ALARMTYPE setting to Params.URL_ALARM_SET as GET query parameters. The callback
 * gets back only RET and MSG, parsed by Gson.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.zenvodor.common.entity.ModelBase;

public class AlarmSetCommand extends BaseCommand {
	public AlarmSetCommand(Context context) {
		super(context);
	}
	
	public void set(Request req, CallBack<Response> callBack) {
		send(Params.URL_ALARM_SET, req, callBack, Response.class);
	}
	
	public static class Request extends ModelBase {
		public String USERID;
		public String ALARMTYPE;
	}
	
	public static class Response extends ModelBase {
		public String RET;
		public String MSG;
	}
}
