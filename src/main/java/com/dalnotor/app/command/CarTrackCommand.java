/*
 * Retrieves a vehicle's track for a time window and minimum speed from Params.URL_CAR_TRACK. Gson
 * turns the reply into Response, with the track in DATA.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.CarTrack;
import com.zenvodor.common.entity.ModelBase;

public class CarTrackCommand extends BaseCommand {
	public CarTrackCommand(Context context) {
		super(context);
	}

	public void getTrack(Request req, CallBack<Response> callBack) {
		send(Params.URL_CAR_TRACK, req, callBack, Response.class);
	}
	public static class Request extends ModelBase {
		/**
		 * Delegates to the full constructor so the row defaults are set even when fields are
		 * filled in afterwards.
		 */
		public Request() {
			this(null, null, null, null, null);
		}
		/**
		 * Every field comes from the arguments except STARTROW and ENDROW, which are always "1"
		 * and "0". For example, new Request(u, v, "10", b, e) sends MINSPEED=10 with STARTROW=1
		 * and ENDROW=0.
		 */
		public Request(String uSERID, String vEHICLEID, String mINSPEED,
				String bEGINTIME, String eNDTIME) {
			super();
			USERID = uSERID;
			VEHICLEID = vEHICLEID;
			MINSPEED = mINSPEED;
			BEGINTIME = bEGINTIME;
			ENDTIME = eNDTIME;
			STARTROW = "1";
			ENDROW = "0";
		}
		public String USERID;
		public String VEHICLEID;
		public String MINSPEED;
		public String BEGINTIME;
		public String ENDTIME;
		public String STARTROW;
		public String ENDROW;
	}

	public static class Response extends ModelBase {
		public String RET;
		public String MSG;
		public CarTrack DATA;
	}
}
