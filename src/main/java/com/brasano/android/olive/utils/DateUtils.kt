/*
 * Time helpers that work in the default time zone and locale through SimpleDateFormat and
 * Calendar. Several methods compare only the time of day. They do this by formatting the current
 * time as HH:mm:ss and parsing it back, which puts it on the same epoch day as fixed limits such
 * as 08:00:00 and 22:00:00. isLaterThanNow compares a "yyyy-MM-dd HH:mm" string field by field
 * with the current time. The two hasEnoughTimeBefore22 variants return whether at least the given
 * number of seconds remain before 22:00 today.
 */
package com.brasano.android.olive.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtils {

    @JvmStatic
    fun initialize() {
    }

    /**
     * 格式化过期时间，未来的过期时间减去十五分钟
     */
    @JvmStatic
    fun formatExpireTime(expireTime: String): String {
        // expireTime is in epoch seconds: ×1000 gives milliseconds, and 900000 ms (15 minutes) is
        // subtracted. For example, "1000" becomes 100000 ms, which formats as 1970-01-01 00:01 in
        // UTC. Non-numeric input throws NumberFormatException.
        val date = Date(expireTime.toLong() * 1000 - 1000 * 60 * 15)
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return sdf.format(date)
    }

    /**
     * 是否是当前时间是白天
     */
    @JvmStatic
    fun isDaytime(): Boolean {
        val date = Date() // 获取当前时间
        val sdf = SimpleDateFormat("HH:mm:ss")
        val currentTime = sdf.format(date) // 将当前时间格式化为 "HH:mm:ss"
        var nowTime: Date? = null
        var startTime: Date? = null
        var endTime: Date? = null
        var isDaytime = false

        try {
            // Parsing the formatted string drops the date and milliseconds, so nowTime can be
            // compared with the two limits below.
            nowTime = SimpleDateFormat("HH:mm:ss").parse(currentTime) // 将当前时间解析为 Date 对象
            startTime = SimpleDateFormat("HH:mm:ss").parse("08:00:00") // 将指定的时间解析为 Date 对象
            endTime = SimpleDateFormat("HH:mm:ss").parse("22:00:00")
            // Both ends count as daytime. For example, 22:00:00.400 reduces to 22:00:00, equals
            // endTime, and returns true.
            isDaytime = isBetween(nowTime, startTime, endTime)
        } catch (e: ParseException) {
            isDaytime = false
            e.printStackTrace()
        }
        return isDaytime;
    }

    /**
     * 判断当前时间是否处于指定时间段内。
     *
     * @param nowTime 当前时间
     * @param startTime 指定开始时间
     * @param endTime 指定结束时间
     * @return true 表示当前时间在指定时间段内，false 表示不在指定时间段内
     */
    @JvmStatic
    fun isBetween(nowTime: Date, startTime: Date, endTime: Date): Boolean {
        // Equality with either end returns true, so the range is inclusive. When startTime is
        // later than endTime, the after/before test below can never hold, so only the exact end
        // points match.
        if (nowTime.time == startTime.time || nowTime.time == endTime.time) {
            return true
        }
        val date = Calendar.getInstance()
        date.time = nowTime

        val begin = Calendar.getInstance()
        begin.setTime(startTime)

        val end = Calendar.getInstance()
        end.setTime(endTime)

        return date.after(begin) && date.before(end)
    }

    // day是否晚于当前时间, 误差5min
    @JvmStatic
    fun isLaterThanNow(day: String?): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")

        val nowDate = Calendar.getInstance()
        nowDate.time = Date(System.currentTimeMillis())

        val endDate = Calendar.getInstance()

        var date: Date? = null
        try {
            // A null day returns false before parsing, and so does an unparsable string.
            date = sdf.parse(day ?: return false)
        } catch (e: ParseException) {
            e.printStackTrace()
            return false
        }
        endDate.time = date

        // Fields are compared from largest to smallest: a later year, a later day of the year, or
        // a later hour all return true whatever the smaller fields are. Only when day and hour
        // match does the minute difference have to exceed 5. For example, now 10:00 and day 10:06
        // gives true, 10:05 gives false, and now 10:58 with day 11:01 gives true because the hour
        // is greater. Seconds of the current time are ignored.
        if (endDate[Calendar.YEAR] == nowDate[Calendar.YEAR]) {
            // 如果是同一年,比较天数，如果天数相同比较时间
            val dayOfYearDiff = endDate[Calendar.DAY_OF_YEAR] - nowDate[Calendar.DAY_OF_YEAR]
            val hourOfDayDiff = endDate[Calendar.HOUR_OF_DAY] - nowDate[Calendar.HOUR_OF_DAY]
            val minuteDiff = endDate[Calendar.MINUTE] - nowDate[Calendar.MINUTE]

            if (dayOfYearDiff == 0) {
                if (hourOfDayDiff == 0) {
                    if (minuteDiff > 5) { // 如果相差5min及以内，就认为已经过期
                        return true
                    }
                } else if (hourOfDayDiff > 0) {
                    return true
                }
            } else if (dayOfYearDiff > 0) {
                return true
            }
        } else if (endDate[Calendar.YEAR] > nowDate[Calendar.YEAR]) {
            return true
        }

        return false
    }

    // 判断距离22点的剩余秒数是否不少于remainTime
    @JvmStatic
    fun hasEnoughTimeBefore22(remainTime: Int): Boolean {
        val nowMillis = Calendar.getInstance().timeInMillis
        val nowSeconds = nowMillis / 1000

        // Today's date in the default zone, set to exactly 22:00:00.000.
        val limitTime = Calendar.getInstance()
        val limitDate = Date()
        limitTime.time = limitDate
        limitTime[Calendar.HOUR_OF_DAY] = 22
        limitTime[Calendar.MINUTE] = 0
        limitTime[Calendar.SECOND] = 0
        limitTime[Calendar.MILLISECOND] = 0

        val limitSeconds = limitTime.time.time / 1000
        // Whole seconds until 22:00, negative after that time. For example, at 21:30:00 leftTime
        // is 1800, so remainTime 1800 gives true and 1801 gives false.
        val leftTime = (limitSeconds - nowSeconds).toInt()

        // This goes through CbyLogUtils.logInfo, so it appears only while CbyLogUtils.enabled is
        // true.
        CbyLogUtils.logInfo("m3839", "limitSeconds = $limitSeconds, nowSecond = $nowSeconds, leftTime = $leftTime, remainTime = $remainTime")
        return leftTime >= remainTime
    }

    // 通过解析 "HH:mm:ss" 判断距离22点的剩余秒数是否不少于remainTime
    @JvmStatic
    fun hasEnoughTimeBefore22Parsed(remainTime: Int): Boolean {
        val now = Date() // 获取当前时间
        val sdf = SimpleDateFormat("HH:mm:ss")
        val currentTime = sdf.format(now) // 将当前时间格式化为 "HH:mm:ss"
        // 将当前时间解析为 Date 对象
        try {
            val nowTime = SimpleDateFormat("HH:mm:ss")
                .parse(currentTime)
            val limitTime = SimpleDateFormat("HH:mm:ss")
                .parse("22:00:00")
            // Both times lie on the same epoch day, so the difference is the seconds left until
            // 22:00. It is negative after 22:00, the same as the Calendar-based variant. A
            // ParseException gives false.
            val leftTime = ((limitTime?.time!! - nowTime?.time!!) / 1000).toInt()
            CbyLogUtils.logInfo("m3839", "limitSeconds = ${limitTime.time / 1000}, nowSecond = ${nowTime.time / 1000}, leftTime = $leftTime, remainTime = $remainTime")
            return leftTime >= remainTime;
        } catch (e: ParseException) {
            e.printStackTrace()
            return false;
        }
    }
}
