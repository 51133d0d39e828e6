/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: own code written
 * from the app's callers. A failed request: the HTTP status, or 0 where none came back.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int exceptionCode;

	public HttpException(int exceptionCode, String message, Throwable cause) {
		super(message, cause);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
