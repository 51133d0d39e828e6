/*
 * Requests statistics for a vehicle team from startDate to endDate at Params.URL_GET_REPORT_DY.
 * Gson maps the reply into Response, with MileBean rows in list.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.MileBean;
import com.zenvodor.common.entity.ModelBase;

import java.util.List;

public class StateReportDYCommand extends BaseCommand {
	public StateReportDYCommand(Context context) {
		super(context);
	}

	public void getReport(Request req, CallBack<Response> callBack) {
		send(Params.URL_GET_REPORT_DY, req, callBack, Response.class);
	}

	/**
	 * Uses the same ordinal-as-text mapping as the non-DY enum, with PARK as "0" and MILEAGE as
	 * "1", so keep the constant order.
	 */
	public static enum REPORT_TYPE {		
		PARK,// 停车统计
		MILEAGE;// 里程统计

		@Override
		public String toString() {
			return String.valueOf(this.ordinal());
		}		
	}
	/**
	 * Carries no row-bound fields, unlike the track and history requests.
	 */
	public static class Request extends ModelBase {
		public String sessionId;
		public String vhcTeamCode; 
		public String vhcTeamType; 
		public String startDate;
		public String endDate;
	}

	public static class Response extends ModelBase {
		public String rspCode;
		public String rspDesc;
		public List<MileBean> list;
		
	}
}
