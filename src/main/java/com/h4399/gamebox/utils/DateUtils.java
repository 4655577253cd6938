/*
 * Converts Unix-second timestamps and yyyy-MM-dd strings into display text such as relative ages,
 * today or yesterday labels and Chinese-style dates, and compares dates by calendar day. Day
 * comparison goes through isSameDayCalendar, which matches era, year and day of year. Several
 * other checks instead compare formatted strings against a shifted current Calendar. Timestamp
 * strings are parsed with Integer.parseInt, so non-numeric input throws NumberFormatException from
 * those methods.
 */
package com.h4399.gamebox.utils;

import com.h4399.robot.tools.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Parses the date argument of formatDateLabel in the default locale; this is one shared static
     * instance.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Shared formatter for formatChineseDate and getCurrentChineseDate.
     */
    private static SimpleDateFormat CHINESE_DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * Each thread gets its own formatter, used by formatRelativeTime for dates two or more days
     * old.
     */
    private static final ThreadLocal<SimpleDateFormat> LOCAL_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };

    public static String formatRelativeTime(String time) {
        if (StringUtils.isEmpty(time)) {
            return "Unknown";
        }
        int unixTime = Integer.parseInt(time);
        // Seconds are multiplied as long through 1000L, so timestamps past the int millisecond
        // range do not wrap.
        Date postTime = new Date(unixTime * 1000L);
        Calendar now = Calendar.getInstance();
        long nt = now.getTimeInMillis();
        long ot = postTime.getTime();
        // Whole minutes, truncated; a timestamp in the future gives a negative value and falls
        // into "刚刚".
        long minutes = (nt - ot) / (1000 * 60);
        if (minutes < 15) {
            return "刚刚";
        } else if (minutes >= 15 && minutes < 30) {
            return "15分钟前";
        } else if (minutes >= 30 && minutes < 60) {
            return "30分钟前";
        } else if (minutes >= 60 && minutes < 180) {
            return "1小时前";
        } else if (minutes >= 180 && minutes < 1440) {
            return "3小时前";
        } else if (minutes >= 1440 && minutes < 2880) {
            return "1天前";
        }
        // From 2880 minutes, which is two full days, the plain date is returned.
        return LOCAL_DATE_FORMAT.get().format(postTime);
    }

    public static String formatChineseDate(long unixTime) {
        // The argument is in seconds, like the string timestamps elsewhere.
        Date date = new Date(unixTime * 1000L);
        return CHINESE_DATE_FORMAT.format(date);
    }

    public static String getCurrentChineseDate() {
        Date date = new Date(System.currentTimeMillis());
        return CHINESE_DATE_FORMAT.format(date);
    }

    //返回当前日期的 月+日 字符串
    public static String getMonthDayString() {
        long times = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(times);
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Month and day are joined without padding, so month 3 day 5 gives "35" and month 12 day
        // 25 gives "1225".
        return String.valueOf(mMonth) + String.valueOf(mDay);
    }

    /**
     * 根据传入的 {@code date yyyy-MM-dd} 把结果按照今日，昨日，xx月xx日，xx年xx月xx日这规则进行转换
     *
     * @param concatString 拼接在今日/昨日后的字符串
     * @return 携带单位的日期
     */
    public static String formatDateLabel(String date, String concatString) {
        try {
            // Today is tested on the parsed Date and yesterday by string comparison; a
            // ParseException skips both and goes on to the year and month formatting.
            if (isDayOffset(DATE_FORMAT.parse(date), 0)) {
                return "今日" + concatString;
            } else if (isYesterday(date)) {
                return "昨日" + concatString;
            }
        } catch (ParseException ignored) {
        }
        // Current-year dates drop the year and keep the month and day text as given, so 03 and 05
        // yield "03月05日".
        if (isThisYear(date)) {
            String[] array = date.split("-");
            return String.format("%s月%s日", array[1], array[2]);
        } else {
            String[] array = date.split("-");
            return String.format("%s年%s月%s日", array[0], array[1], array[2]);
        }
    }

    /**
     * 获取当前时间戳(秒)
     *
     * @return 时间戳
     */
    public static String getCurrentTimestamp() {
        // Integer division drops the milliseconds.
        return String.valueOf(new Date().getTime() / 1000);
    }

    /**
     * 获取当前时间戳(毫秒)
     *
     * @return 时间戳
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 转换时间格式 yyyy-MM-dd
     */
    public static String formatDate(String time) {
        // A new formatter is made per call, so nothing is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        int unixTime = Integer.parseInt(time);
        Date postTime = new Date(unixTime * 1000L);
        String outTime = format.format(postTime);
        return outTime;
    }

    public static String formatDateTime(String time) {
        // HH is the 24-hour field (00–23).
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int unixTime = Integer.parseInt(time);
        Date postTime = new Date(unixTime * 1000L);
        String outTime = format.format(postTime);
        return outTime;
    }

    /**
     * 是否前天
     *
     * @param dateString yyyy-MM-dd
     */
    public static boolean isTwoDaysAgo(String dateString) {
        // The input must match the yyyy-MM-dd output exactly, including zero padding, or the
        // result is false.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -2);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String result = dateFormat.format(cal.getTime());
        return result.equals(dateString);
    }

    /**
     * 是否今年
     *
     * @param dateString yyyy-MM-dd
     */

    public static boolean isThisYear(String dateString) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 0);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        String result = dateFormat.format(calendar.getTime());
        // Only the leading four-digit year is compared, so any string starting with the current
        // year matches.
        return dateString.startsWith(result);
    }


    /**
     * 是否同一天
     *
     * @param cal1 date
     * @param cal2 date
     */
    public static boolean isSameDayCalendar(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException(
                    "The date must not be null");
        }
        // Time of day is ignored; two instants match when era, year and day of year agree.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }


    /**
     * 判断两个Date之间是否为同一天
     */
    public static boolean isSameDayDate(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException(
                    "The date must not be null");
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameDayCalendar(cal1, cal2);
    }


    /**
     * 判断 date 是否与今天偏移 days 天的日期为同一天
     *
     * @param days 想和今天比较的天，-1为昨天，-2为前天
     */
    public static boolean isDayOffset(Date date, int days) {
        if (date == null) {
            throw new IllegalArgumentException(
                    "The date must not be null");
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        Calendar cal2 = Calendar.getInstance();
        // Calendar.add adjusts the year when the offset crosses a year boundary, so -1 on the
        // first day of a year lands on the last day of the previous one.
        cal2.add(Calendar.DAY_OF_YEAR, days);
        return isSameDayCalendar(cal1, cal2);
    }

    /**
     * 判断是否是昨天
     *
     * @param dateString yyyy-MM-dd
     */
    public static boolean isYesterday(String dateString) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String result = dateFormat.format(cal.getTime());
        return result.equals(dateString);
    }

    /**
     * 是否前面
     *
     * @param before 格式是DateTime所对应的时间戳
     * @param after  格式是DateTime所对应的时间戳
     */
    public static boolean isBefore(long before, long after) {
        // Strictly earlier: equal values return false.
        if (before < after) {
            return true;
        } else {
            return false;
        }
    }

}
