/*
 * Stand-in for Baidu Frontia, which no registry here serves and whose push service cannot be had
 * here: the app initialises it once per process, and there is nothing behind it to start.
 */
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

	public static void initFrontiaApplication(Context context) {
	}
}
