/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: own code written
 * from the app's callers.
 */
package com.lidroid.xutils.http.client;

/**
 * Only GET, while xUtils also has POST and other methods.
 */
public class HttpRequest {
	public enum HttpMethod {
		GET
	}
}
