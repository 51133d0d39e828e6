/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: own code written
 * from the app's callers. Query-string parameters, encoded in the given charset.
 */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Holds only query-string parameters, while the real class also takes headers and body parameters.
 */
public class RequestParams {
	private final String charset;
	private final StringBuilder query = new StringBuilder();

	public RequestParams(String charset) {
		this.charset = charset;
	}

	public void addQueryStringParameter(String name, String value) {
		try {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(URLEncoder.encode(name, charset)).append('=')
					.append(URLEncoder.encode(value == null ? "" : value, charset));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The url with the parameters appended as its query string. */
	public String appendTo(String url) {
		if (query.length() == 0) {
			return url;
		}
		return url + (url.indexOf('?') < 0 ? '?' : '&') + query;
	}
}
