/*
 * Queries the vehicle list at Params.URL_CARLIST_DY, keyed by sessionId and teamId. Gson maps the
 * reply's team details and both lists into Response.
 */
package com.dalnotor.app.command;

import android.content.Context;

import com.dalnotor.app.common.Params;
import com.zenvodor.common.entity.ModelBase;

import java.util.List;

public class CarListDYCommand extends BaseCommand {
	public CarListDYCommand(Context context) {
		super(context);
	}

	/**
	 * Without a callback, the reply is dropped and failures are only logged.
	 */
	public void search(Request req) {
		send(Params.URL_CARLIST_DY, req);
	}
	public void search(Request req, CallBack<Response> callBack) {
		send(Params.URL_CARLIST_DY, req, callBack, Response.class);
	}
	
	public static class Request extends ModelBase {
		public String sessionId;
		public String teamId;
	}
	
	public static class Response extends ModelBase {
		public String rspCode;
		public String rspDesc;
		public String teamId;
		public String teamName;
		public String parentId;
		public List<String> list;
		/**
		 * Each element is a string array parsed from a nested JSON array, while list holds plain
		 * strings.
		 */
		public List<String[]> list1;
	}	 
}
