/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: own code written
 * from the app's callers. A failed request.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
