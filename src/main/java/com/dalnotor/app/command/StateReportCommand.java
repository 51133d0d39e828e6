/*
 * Requests parking or mileage statistics for a vehicle and period from Params.URL_GET_REPORT. Gson
 * maps the reply into Response, with the report in DATA.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.Reports;
import com.zenvodor.common.entity.ModelBase;

public class StateReportCommand extends BaseCommand {
	public StateReportCommand(Context context) {
		super(context);
	}

	public void getReport(Request req, CallBack<Response> callBack) {
		send(Params.URL_GET_REPORT, req, callBack, Response.class);
	}

	/**
	 * toString yields the ordinal, so PARK gives "0" and MILEAGE gives "1". Reordering or
	 * inserting constants changes every string produced from them.
	 */
	public static enum REPORT_TYPE {		
		PARK,// 停车统计
		MILEAGE;// 里程统计

		@Override
		public String toString() {
			return String.valueOf(this.ordinal());
		}		
	}
	public static class Request extends ModelBase {
		public String USERID;
		public String VEHICLEID;
		public String BEGINTIME;
		public String ENDTIME;
		public String STATTYPE;
		/**
		 * Unlike the history requests, these row bounds have no defaults and must be set by the
		 * caller.
		 */
		public String STARTROW;
		public String ENDROW;
	}

	public static class Response extends ModelBase {
		public String RET;
		public String MSG;
		public Reports DATA;
	}
}
