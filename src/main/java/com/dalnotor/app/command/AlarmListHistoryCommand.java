/*
 * Fetches a vehicle's alarm history. history() sends the filled Request through BaseCommand.send
 * as GET query parameters to Params.URL_GET_HISTORY_ALARMS. Gson parses the reply JSON into
 * Response before it reaches the callback.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.VehicleAlarm;
import com.zenvodor.common.entity.ModelBase;

public class AlarmListHistoryCommand extends BaseCommand {
	public AlarmListHistoryCommand(Context context) {
		super(context);
	}
	public void history(Request req, CallBack<Response> callBack) {
		send(Params.URL_GET_HISTORY_ALARMS, req, callBack, Response.class);
	}
	public static class Request extends ModelBase {
		public String USERID;
		public String VEHICLEID;
		public String BEGINTIME;
		public String ENDTIME;
		public String ALARMTYPE;
		/**
		 * Row bounds default to "1" and "0" and are sent with every request unless the caller
		 * overwrites them.
		 */
		public String STARTROW = "1";
		public String ENDROW = "0";
	}

	public static class Response extends ModelBase {
		public String RET;
		public String MSG;
		public VehicleAlarm DATA;
	}
}
