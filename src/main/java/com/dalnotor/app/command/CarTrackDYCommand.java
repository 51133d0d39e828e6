/*
 * Retrieves a vehicle's track between startTime and endTime from Params.URL_CAR_TRACK_DY. Gson
 * maps the reply into Response, with CarDYTrack points in list and the count as text in listCount.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.CarDYTrack;
import com.zenvodor.common.entity.ModelBase;

import java.util.List;

public class CarTrackDYCommand extends BaseCommand {
	public CarTrackDYCommand(Context context) {
		super(context);
	}

	public void getTrack(Request req, CallBack<Response> callBack) {
		send(Params.URL_CAR_TRACK_DY, req, callBack, Response.class);
	}
	public static class Request extends ModelBase {
		/**
		 * Chains to the full constructor with nulls so the row defaults are still applied.
		 */
		public Request() {
			this(null, null, null, null);
		}
		
		/**
		 * Row bounds are fixed at "1" and "0" here; reassign the fields afterwards to send other
		 * values.
		 */
		public Request(String sessionId, String vhcCode, String startTime,
					String endTime) {			
			this.sessionId = sessionId;
			this.vhcCode = vhcCode;
			this.startTime = startTime;
			this.endTime = endTime;
			this.STARTROW = "1";
			this.ENDROW = "0";
		}
		public String sessionId;
		public String vhcCode;
		public String startTime;
		public String endTime;
		public String STARTROW;
		public String ENDROW;		
	}

	public static class Response extends ModelBase {
		public String rspCode;
		public String rspDesc;
		public List<CarDYTrack> list;
		/**
		 * Holds text, not a number, so parse it before comparing it with list.size().
		 */
		public String listCount;
	}
}
