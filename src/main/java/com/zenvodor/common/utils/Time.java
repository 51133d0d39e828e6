package com.zenvodor.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a Date, epoch milliseconds or a Calendar as "yyyy-MM-dd HH:mm:ss" in the default time
 * zone; every overload goes through one shared formatter.
 */
public class Time {
	private static final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	public static String convertToTime(Date date) {
		return df.format(date);
	}
	
	public static String convertToTime(long time) {
		// The value is in milliseconds since the epoch; for example, 0 in a UTC+8 zone gives
		// "1970-01-01 08:00:00".
		Date date = new Date(time);
		return convertToTime(date);
	}
	
	public static String convertToTime(Calendar calendar) {
		return convertToTime(calendar.getTime());
	}
	
}
