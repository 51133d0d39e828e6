/*
 * Provides the shared HTTP plumbing for every command. A subclass fills a ModelBase request, and
 * send flattens its JSON form into UTF-8 query-string parameters. It then issues a GET through
 * this instance's own HttpUtils and, on success, hands the raw body to Gson to build the caller's
 * response class. Failures are logged and passed on unchanged. send1 and sendDy run the same
 * steps, and the callback is optional in all of them.
 */
package com.dalnotor.app.command;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.zenvodor.common.entity.ModelBase;

import java.util.Iterator;

import org.apache.http.client.CookieStore;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseCommand {
	private static final String CHARSET = "utf-8";
	/**
	 * Every request, including login and password changes, goes out as GET, so all fields travel
	 * in the URL.
	 */
	private static final HttpRequest.HttpMethod METHOD = HttpRequest.HttpMethod.GET;

	private HttpUtils http = null;

	public BaseCommand(Context context) {
		http = new HttpUtils();
	}

	/**
	 * Without a callback, the reply is only logged and then dropped.
	 */
	protected void send(final String url, ModelBase model) {
		send(url, model, null, null);
	}
	protected <T> void send(final String url, CallBack<T> callBack,
			final Class<?> clazz) {
		send(url, null, callBack, clazz);
	}

	protected <T> void send(final String url, ModelBase model,
			final CallBack<T> callBack, final Class<?> clazz) {
		LogUtils.i("url:" + url);
		RequestParams params = null;
		if (model != null) {
			params = new RequestParams(CHARSET);
			// Each key of the model's JSON becomes one query parameter, and optString turns its
			// value into text.
			JSONObject jsonObject = model.getJSON();
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = String.valueOf(keys.next());
				String value = jsonObject.optString(key);
				LogUtils.e("key:"+key);
				params.addQueryStringParameter(key, value);
			}
		}
		send(METHOD, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("RequestCallBack:onSuccess" + responseInfo.result);
				if (callBack != null) {
					String json = responseInfo.result;
					Gson gson = new Gson();
					// clazz must match T because the cast below is unchecked, so a mismatch
					// surfaces as ClassCastException in the caller's onSuccess. Gson returns null
					// for an empty body and throws JsonSyntaxException on malformed JSON.
					Object result = gson.fromJson(json, clazz);
					callBack.onSuccess((T) result);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Transport errors are logged even when no callback is registered, then forwarded
				// with the library's message.
				LogUtils.e(msg, error);
				if (callBack != null) {
					callBack.onFailure(error, msg);
				}
			}
		});
	}
	
	/**
	 * Follows the same flow as send; only the per-key log goes to info instead of error.
	 */
	protected <T> void send1(final String url, ModelBase model,
			final CallBack<T> callBack, final Class<?> clazz) {
		LogUtils.i("url:" + url);
		RequestParams params = null;
		if (model != null) {
			params = new RequestParams(CHARSET);
			JSONObject jsonObject = model.getJSON();
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = String.valueOf(keys.next());
				String value = jsonObject.optString(key);
				LogUtils.i("key:"+key);
				params.addQueryStringParameter(key, value);
			}
		}
		send(METHOD, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("RequestCallBack:onSuccess" + responseInfo.result);
				if (callBack != null) {
					String json = responseInfo.result;
					Gson gson = new Gson();
					Object result = gson.fromJson(json, clazz);
					callBack.onSuccess((T) result);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.e(msg, error);
				if (callBack != null) {
					callBack.onFailure(error, msg);
				}
			}
		});
	}
	
	/**
	 * Follows the same flow as send1. The returned string is always empty, and the outcome arrives
	 * only through the callback.
	 */
	protected <T> String sendDy(final String url, ModelBase model,
			final CallBack<T> callBack, final Class<?> clazz) {
		LogUtils.i("url:" + url);
		RequestParams params = null;
		if (model != null) {
			params = new RequestParams(CHARSET);
			JSONObject jsonObject = model.getJSON();
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = String.valueOf(keys.next());
				String value = jsonObject.optString(key);
				LogUtils.i("key:"+key);
				params.addQueryStringParameter(key, value);
			}
		}
		send(METHOD, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {				
				LogUtils.i("RequestCallBack:onSuccess" + responseInfo.result);
				if (callBack != null) {
					String json = responseInfo.result;
					Gson gson = new Gson();
					Object result = gson.fromJson(json, clazz);
					callBack.onSuccess((T) result);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.e(msg, error);
				if (callBack != null) {
					callBack.onFailure(error, msg);
				}
			}
		});
		return "";
	}

	/**
	 * Every variant hands off to HttpUtils here, and the result comes back through the
	 * RequestCallBack.
	 */
	private void send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callBack) {
		
		http.send(method, url, params, callBack);
	}

	/**
	 * Caller-side handler: onSuccess gets the Gson-built response, which may be null, and
	 * onFailure gets the library's HttpException and message.
	 */
	public static abstract class CallBack<T> {
		public abstract void onSuccess(T result);

		public abstract void onFailure(HttpException error, String msg);
	}

	/**
	 * Parses a reply string into a JSONObject. Null or empty input gives null. Raw newlines and
	 * carriage returns are turned into backslash sequences, and everything before the first '{' is
	 * dropped, e.g. "OK{\"a\":1}" becomes {"a":1}. Input with no '{' makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	protected JSONObject toJson(String string) throws JSONException {
		if (TextUtils.isEmpty(string)) {
			return null;
		}

		String res = string.replace("\n", "\\n");
		res = res.replace("\r", "\\r");
		res = res.substring(res.indexOf("{"), res.length());

		return new JSONObject(res);
	}

	protected static CookieStore COOKIE;
}
