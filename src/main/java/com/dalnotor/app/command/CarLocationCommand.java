/*
 * Fetches the current position of one vehicle from Params.URL_CAR_LOCATION by USERID and
 * VEHICLEID. Gson parses the reply into Response, with the position in DATA as a CarLocation.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.CarLocation;
import com.zenvodor.common.entity.ModelBase;

public class CarLocationCommand extends BaseCommand {
	public CarLocationCommand(Context context) {
		super(context);
	}

	public void locate(Request req, CallBack<Response> callBack) {
		send(Params.URL_CAR_LOCATION, req, callBack, Response.class);
	}
	public static class Request extends ModelBase {
		public String USERID;
		public String VEHICLEID;
	}

	public static class Response extends ModelBase {
		public String RET;
		public String MSG;
		/**
		 * Null when the reply has no DATA key, so check for null before reading the position.
		 */
		public CarLocation DATA;
	}

}
