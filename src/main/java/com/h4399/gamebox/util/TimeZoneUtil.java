package com.h4399.gamebox.util;

import java.util.Date;
import java.util.TimeZone;

/**
 * 时区工具类
 */
public class TimeZoneUtil {

    /**
     * 当前默认时区是不是东八区（GMT+08:00）
     * @return 如果当前默认时区是东八区，返回 true，否则返回false
     */
    public static boolean isDefaultGmt8(){
        if(TimeZone.getDefault().hasSameRules(TimeZone.getTimeZone("GMT+08"))){
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据给定的源时区和目标时区，转换时间
     * @param inputDate 输入时间
     * @param sourceTimeZone 输入时间的时区
     * @param targetTimeZone 要转换到的目标时区
     * @return 转换后的时间，输入为 null 时返回 null
     */
    public static Date convertTimeZone(Date inputDate, TimeZone sourceTimeZone, TimeZone targetTimeZone){
        Date result = null;
        if(inputDate != null){
            // Offsets are read at the input instant, so daylight time at that moment applies. If
            // the source zone is +8h and the target is 0h, the offset is 8h and 8h is subtracted.
            int timeZoneOffset = sourceTimeZone.getOffset(inputDate.getTime()) - targetTimeZone.getOffset(inputDate.getTime());
            result = new Date(inputDate.getTime() - timeZoneOffset);
        }
        return result;
    }
}
