/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: own code written
 * from the app's callers. Sends a request on a worker thread through HttpURLConnection, which
 * honours the JVM's http.proxyHost and http.proxyPort, and answers on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
	private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

	/**
	 * The method is ignored, and every request goes out as a GET with its params in the query
	 * string; the real send returns an HttpHandler that can cancel the request, while this returns
	 * nothing.
	 */
	public void send(HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				String body = null;
				HttpException error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(params == null ? url : params.appendTo(url)).openConnection();
					int status = conn.getResponseCode();
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
					in.close();
					if (status != 200) {
						error = new HttpException(status + " " + conn.getResponseMessage() + ": " + body, null);
					}
				} catch (Exception e) {
					error = new HttpException(String.valueOf(e.getMessage()), e);
				}
				final String result = body;
				final HttpException failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							callBack.onSuccess(new ResponseInfo<String>(result));
						} else {
							callBack.onFailure(failure, failure.getMessage());
						}
					}
				});
			}
		});
	}
}
