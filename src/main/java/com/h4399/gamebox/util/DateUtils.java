package com.h4399.gamebox.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
	
	public static final String HTTP_DATE_PATTERN = "EEE, dd MMM y HH:mm:ss 'GMT'";
	public static final TimeZone GMT_ZONE = TimeZone.getTimeZone("GMT");
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own formatter, using the
	 * default locale and time zone.
	 */
	private static final ThreadLocal<SimpleDateFormat> threadFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return createFormatter();
		}

		protected SimpleDateFormat createFormatter() {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			return format;
		}
	};
	
	/**
	 * If parsing fails, the current time is returned rather than null.
	 */
	public static Date parseDate(String dateStr) {
		Date date = new Date();
		try {
			date = threadFormat.get().parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * 将时间戳转化为字符串格式
	 * @param t 时间戳
	 * @return
	 */
	public static String formatTimestamp(String t) {
		// t is read as seconds since the epoch if below 1e11, otherwise as milliseconds.
		// Values outside long range throw NumberFormatException.
		long ms = Long.parseLong(t);
		if (Math.abs(ms) < 100000000000L)
			ms *= 1000;
		Date d = new Date(ms);

		if (d == null)
			return "Unknown";
		else
			return threadFormat.get().format(d);
	}

	/**
	 * 将时间字符串转化为long
	 * @param time 时间字符串 "EEE, dd MMM y HH:mm:ss 'GMT'"
	 * @return long
	 * @throws ParseException
	 */
	public static long parseHttpDate(String time) throws ParseException {
		// A new formatter is made per call, so nothing is shared. Locale.US keeps English day and
		// month names whatever the device locale.
		SimpleDateFormat sFormat = new SimpleDateFormat(HTTP_DATE_PATTERN,
				Locale.US);
		sFormat.setTimeZone(GMT_ZONE);
		return sFormat.parse(time).getTime();
	}
	
	/**
     * 获取当前毫秒
     * @return
     */
	public static long  getCurrentTimeMillis() {
		java.util.Date date = new java.util.Date();
		return date.getTime();
	}
	
	/**
	 * 获取当前时间戳（除以1000是为了转换成秒）
	 * @return 秒型时间戳
	 */
	public static String getUnixTimestamp(){
		return String.valueOf(new java.util.Date().getTime() / 1000);	
	}
	
	/**
	 * 返回当前的 月日
	 * @return
	 */
	public static String getMonthDay(){
		long currentTimeMillis = System.currentTimeMillis();

		Calendar cal = Calendar.getInstance();

		// 设置时区
		cal.setTimeZone(TimeZone.getDefault());

		cal.setTimeInMillis(currentTimeMillis);
		
		// Calendar months are zero-based, hence the +1.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		
		// There is no padding or separator, e.g. March 5 gives "35".
		return String.valueOf(month) + String.valueOf(day);
	}
}
