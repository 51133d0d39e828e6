/*
 * Looks up the vehicle list for USERID at Params.URL_CARLIST. Gson parses the reply into Response,
 * with the vehicles in DATA.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.dalnotor.app.entities.CarList;
import com.zenvodor.common.entity.ModelBase;

public class CarListCommand extends BaseCommand {
	public CarListCommand(Context context) {
		super(context);		
	}

	/**
	 * Without a callback, the reply is discarded and failures are only logged.
	 */
	public void search(Request req) {
		send(Params.URL_CARLIST, req);
	}
	public void search(Request req, CallBack<Response> callBack) {
		send(Params.URL_CARLIST, req, callBack, Response.class);
	}

	public static class Request extends ModelBase {
		public String USERID;
	}

	public static class Response extends ModelBase {
		public String RET;
		public String MSG;
		public CarList DATA;
	}

}
