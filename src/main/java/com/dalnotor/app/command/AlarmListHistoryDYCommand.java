/*
 * Runs the same alarm-history query as the non-DY command, but against
 * Params.URL_GET_HISTORY_ALARMS_DY with sessionId and vhcCode fields. Gson parses the reply into
 * Response, whose list holds AlarmBean entries.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.AlarmBean;
import com.zenvodor.common.entity.ModelBase;

import java.util.List;

public class AlarmListHistoryDYCommand extends BaseCommand {
	public AlarmListHistoryDYCommand(Context context) {
		super(context);
	}
	
	public void history(Request req, CallBack<Response> callBack) {
		send(Params.URL_GET_HISTORY_ALARMS_DY, req, callBack, Response.class);
	}
	
	public static class Request extends ModelBase {		
		public String sessionId;
		public String vhcCode;
		public String startDate;
		public String endDate;
		public String alarmTypes;
		/**
		 * Row bounds carry the same "1" and "0" defaults as the other history requests.
		 */
		public String STARTROW = "1";
		public String ENDROW = "0";
	}

	public static class Response extends ModelBase {
		public String rspCode;
		public String rspDesc;
		/**
		 * Stays null when the reply JSON has no list key, so check it before iterating.
		 */
		public List<AlarmBean> list;		
	}
}
