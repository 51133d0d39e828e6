/*
 * Resolves LNG and LAT into an address through Params.URL_ADDRESS. Gson nests the reply so the
 * text ends up in Response.DATA.ADDRESS.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.zenvodor.common.entity.ModelBase;

public class PositionAddressCommand extends BaseCommand {
	public PositionAddressCommand(Context context) {
		super(context);
	}
	
	public void getAddress(Request req, CallBack<Response> callBack) {
		send(Params.URL_ADDRESS, req, callBack, Response.class);
	}
	public static class Request extends ModelBase {
		/**
		 * Coordinates are sent as strings exactly as set, with no formatting or range check
		 * applied.
		 */
		public String LNG;
		public String LAT;
	}
	
	public static class Response extends ModelBase {
		public String RET;
		public String MSG;
		/**
		 * Null when the reply has no DATA key, so check for null before reading ADDRESS.
		 */
		public Address DATA;
	}
	public static class Address extends ModelBase {
		public String ADDRESS;
	}
}
