/*
 * Turns counts into short display text and patches quotes inside JSON string values. Counts from
 * 100000 up are scaled to 万 units and counts from 100000000 up to 亿 units, with one decimal that
 * is dropped when it is zero. Smaller counts, including negatives, print as plain digits, and
 * string inputs that fail to parse count as zero.
 */
package com.h4399.gamebox.utils;

import com.h4399.robot.tools.StringUtils;

import java.text.DecimalFormat;

/**
 * 游玩次数(小于十万——xxxxx，大于等于十万小于亿——x.x万  xx.x万  xxx.x万，大于等于亿——x.x亿)
 * <p>
 * 格式化为一位小数后直接去掉 ".0"
 */
public class DataConvertUtils {

    private static final int TEN_THOUSAND = 10000;
    /**
     * 十万
     */
    public final static int ONE_HUNDRED_THOUSAND = 100000;
    /**
     * 亿
     */

    public final static int ONE_HUNDRED_MILLION = 100000000;

    /**
     * 格式化用户总数
     *
     * @param num 下载量string
     */
    public static String formatPlayerCount(String num) {
        int res;
        try {
            res = Integer.parseInt(num);
        } catch (Exception e) {
            // Null or non-numeric input, or a value beyond int range, becomes 0, giving "0人玩过".
            res = 0;
        }
        return formatNumber(res) + "人玩过";
    }

    /**
     * 用于显示下载次数/下载总数
     *
     * @param num 下载量/下载总数
     * @return 保留一位小数
     */
    public static String formatCount(int num) {
        return formatNumber(num);
    }

    /**
     * 格式化为数值
     *
     * @param num 下载量
     * @return 保留一位小数
     */
    public static String formatNumber(int num) {
        if (num >= ONE_HUNDRED_MILLION) {
            return formatScaled(num, ONE_HUNDRED_MILLION) + "亿";
        } else if (num >= ONE_HUNDRED_THOUSAND) {
            return formatScaled(num, TEN_THOUSAND) + "万";
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * 设置小数点
     */
    public static String formatScaled(int num, int divisor) {
        // 150000 / 10000 gives 15.0 and prints "15"; 123456789 / 100000000 gives 1.23… and prints
        // "1.2".
        return new DecimalFormat("0.0").format((float) num / (float) divisor).replace(".0", "");
    }

    /**
     * 把 JSON 字符串值内部的引号替换为中文引号
     */
    public static String fixJsonQuotes(String str) {
        char[] chars = str.toCharArray();
        int strLen = chars.length;
        for (int i = 0; i < strLen; i++) {
            // Each colon followed by a quote starts a value scan, and the scan is skipped when the
            // character after that quote is a comma.
            if (chars[i] == ':' && chars[i + 1] == '"') {
                if (chars[i + 2] == ',') {
                    continue;
                }
                for (int j = i + 2; j < strLen; j++) {
                    if (chars[j] == '"') {
                        // A quote followed by anything but a comma or closing brace is treated as
                        // inner text and becomes ”, and the first quote followed by one of them
                        // ends the value. For :"say "hi"", the two quotes around hi become ”.
                        if (chars[j + 1] != ',' && chars[j + 1] != '}') {
                            chars[j] = '”';
                        } else if (chars[j + 1] == ',' || chars[j + 1] == '}') {
                            break;
                        }
                    }
                }
            }
        }

        return new String(chars);
    }

    /**
     * 数据显示规则自定义
     *
     * @param num 下载量/下载总数
     */
    public static String formatCompactCount(int num) {
        return formatNumber(num);
    }

    /**
     * 格式化下载量/下载总数
     */
    public static String formatCountString(String count) {
        // Empty input returns "0" directly, without parsing.
        if (StringUtils.isEmpty(count)) {
            return "0";
        }
        int res;
        try {
            res = Integer.parseInt(count);
        } catch (Exception e) {
            res = 0;
        }
        return formatCount(res);
    }
}
