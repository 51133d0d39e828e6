/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: own code written
 * from the app's callers. The body of a successful response.
 */
package com.lidroid.xutils.http;

/**
 * Carries no status code, unlike xUtils.
 */
public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
