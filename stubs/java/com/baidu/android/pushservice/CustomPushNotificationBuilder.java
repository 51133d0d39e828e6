/*
 * Stand-in for Baidu push, which no registry here serves and whose push service cannot be had
 * here: the look of a push notification, which nothing here ever posts.
 */
package com.baidu.android.pushservice;

import android.content.Context;

/**
 * None of the arguments is kept, and every setter does nothing.
 */
public class CustomPushNotificationBuilder {
	public CustomPushNotificationBuilder(Context context, int layoutId, int iconId, int titleId, int textId) {
	}

	public void setNotificationFlags(int flags) {
	}

	public void setNotificationDefaults(int defaults) {
	}

	public void setStatusbarIcon(int icon) {
	}

	public void setLayoutDrawable(int drawable) {
	}
}
