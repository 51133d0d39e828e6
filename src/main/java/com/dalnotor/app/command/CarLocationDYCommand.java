/*
 * Fetches one vehicle's position from Params.URL_CAR_LOCATION_DY using sessionId and vhcCode. Gson
 * fills Response with rspCode, rspDesc and a CarDYLocation in entity.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.CarDYLocation;
import com.zenvodor.common.entity.ModelBase;

public class CarLocationDYCommand extends BaseCommand {
	public CarLocationDYCommand(Context context) {
		super(context);
	}

	public void locate(Request req, CallBack<Response> callBack) {
		send(Params.URL_CAR_LOCATION_DY, req, callBack, Response.class);
	}
	public static class Request extends ModelBase {		
		public String sessionId;
		public String vhcCode;		
	}
	
	public static class Response extends ModelBase {
		public String rspCode;
		public String rspDesc;
		/**
		 * Null when the reply has no entity key, so check for null before use.
		 */
		public CarDYLocation entity;		
	}
}
