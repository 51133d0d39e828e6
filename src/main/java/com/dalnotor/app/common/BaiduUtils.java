/*
 * Keeps one CountDownLatch with a count of 1 for the push binding. After its single countDown it
 * stays open for the rest of the process. Also reads a string from the application's manifest
 * meta-data, giving null when the meta-data or key is absent.
 */
package com.dalnotor.app.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.concurrent.CountDownLatch;

/**
 * 百度推送工具类
 */
public class BaiduUtils {
	/** 百度推送绑定完成时计数归零；登录最多等待它 20 秒 */
	public static final CountDownLatch latch = new CountDownLatch(1);

	/** 返回清单中 application 下该名称的 meta-data，没有时返回 null */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData == null ? null : ai.metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
