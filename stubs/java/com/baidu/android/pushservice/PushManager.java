/*
 * Stand-in for Baidu push, which no registry here serves and whose push service cannot be had
 * here: no binding is ever made, so no channel or user id comes back.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	/**
	 * The real startWork binds and reports back to the app's push receiver.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void setDefaultNotificationBuilder(Context context, CustomPushNotificationBuilder builder) {
	}
}
