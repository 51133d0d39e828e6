/*
 * Requests the current alarms for a user and alarm type from Params.URL_GET_REAL_ALARMS. Gson maps
 * the reply into Response, whose DATA nests the alarm list and its count.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.RealAlarm;
import com.zenvodor.common.entity.ModelBase;

import java.util.List;

public class AlarmListRealCommand extends BaseCommand {
	public AlarmListRealCommand(Context context) {
		super(context);
	}

	public void real(Request req, CallBack<Response> callBack) {
		send(Params.URL_GET_REAL_ALARMS, req, callBack, Response.class);
	}

	public static class Request extends ModelBase {
		public String USERID;
		public String ALARMTYPE;
	}

	public static class Response extends ModelBase {
		public String RET;
		public String MSG;
		public VehicleRealAlarm DATA;
	}

	/**
	 * DATA payload, with the alarms in DATAS and the count in TOTAL. TOTAL is a String, so parse
	 * it before doing arithmetic with it.
	 */
	public static class VehicleRealAlarm extends ModelBase {
		public List<RealAlarm> DATAS;
		public String TOTAL;
	}
}
