/*
 * Static helpers for text, covering timestamp parsing and relative formatting, null-or-blank to
 * empty conversion, lenient number parsing, stream reading, span builders for styled or clickable
 * text, and input filters for edit fields. Date work goes through two per-thread SimpleDateFormat
 * instances, one with date and time and one date-only. parseDate feeds formatPostTime and isToday,
 * while the date-only formatter also renders older timestamps and today's date number.
 * containsEmoji backs the emoji filter, and the byte-length filter reports overflow through
 * ToastUtils.
 */
package com.h4399.gamebox.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.h4399.gamebox.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private final static Pattern emailPattern = Pattern.compile(
            "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * SimpleDateFormat keeps mutable parse state, so each thread gets its own instance, created
     * lazily by initialValue on the first get(), with the device locale and the default time zone
     * at creation.
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>(){
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }
        protected SimpleDateFormat createFormatter(){
            return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
        }
    };

    /**
     * Date-only counterpart; its strings are compared to test whether two instants fall on the
     * same local day, and it also renders old timestamps as a plain date.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>(){
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }
        protected SimpleDateFormat createFormatter(){
            return (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        }
    };

    /**
     * 转换 date string，解析失败返回 null
     */
    public static Date parseDate(String time){
        Date d = null;
        try {
            // Expects the full yyyy-MM-dd HH:mm:ss form, read in the default time zone; a
            // date-only string throws ParseException here and the method returns null.
            d = dateTimeFormat.get().parse(time);
        } catch (ParseException e) {

        }
        return d;
    }

    /**
     * @param time 单位s
     */
    public static String formatRecentTime(String time){
        String ret = "Unknown";
        // The argument is epoch seconds as decimal text; non-numeric text throws
        // NumberFormatException, which is not caught here.
        int iTime = Integer.parseInt(time);
        // Multiplying by 1000L widens to long before the product, so values above 2,147,483
        // seconds do not overflow int.
        Date time_date = new Date(iTime*1000L);
        if(time_date != null){
            Calendar calendar = Calendar.getInstance();
            // Whole minutes elapsed, truncated; a future time gives a negative value and so lands
            // in the first bucket. Example: 45 minutes ago gives 45, which falls in the 30-to-60
            // bucket and shows 30分钟前, the bucket's lower bound.
            long setoff = (calendar.getTimeInMillis()-time_date.getTime())/(1000*60);
            if(setoff < 15){
                ret = "刚刚";
            } else if(setoff >= 15 && setoff < 30){
                ret = "15分钟前";
            } else if(setoff >= 30 && setoff < 60){
                ret = "30分钟前";
            } else if(setoff >= 60 && setoff < 3*60){
                ret = "1小时前";
            } else if(setoff >= 3*60 && setoff < 24*60){
                ret = "3小时前";
            } else if(setoff >= 24*60 && setoff < 24*2*60){
                ret = "1天前";
            } else{
                // Two days or more falls back to the plain yyyy-MM-dd date.
                ret = dateFormat.get().format(time_date);
            }
        }
        return ret;
    }

    /**
     * 帖子时间策略
     */
    public static String formatPostTime(String time){
        String ret = "Unknown";
        Date time_date;
        // The text is treated as GMT+8 wall-clock time; on a device in another zone the parsed
        // Date is moved by the offset difference so it formats as the matching local time. A null
        // from parseDate passes through convertTimeZone as null.
        if (TimeZoneUtil.isDefaultGmt8()){
            time_date = parseDate(time);
        } else {
            time_date = TimeZoneUtil.convertTimeZone(parseDate(time), TimeZone.getTimeZone("GMT+08"), TimeZone.getDefault());
        }
        if(time_date != null){
            Calendar calendar = Calendar.getInstance();

            // Same local calendar day: show whole hours elapsed, or whole minutes (at least 1)
            // when under an hour. Example: 2 h 40 min ago gives 9600000 / 3600000 = 2, shown as
            // 2小时前.
            if(dateFormat.get().format(calendar.getTime()).equals(dateFormat.get().format(time_date))){
                int _deltaDay = (int)((calendar.getTimeInMillis()-time_date.getTime())/ (3600000));
                if(_deltaDay==0){
                    _deltaDay = (int) Math.max((calendar.getTimeInMillis()-time_date.getTime())/ (60000), 1);
                    ret = (_deltaDay)+"分钟前";
                }else{
                    ret = (_deltaDay)+"小时前";
                }
            } else{
                // Otherwise the day gap comes from epoch-day numbers (millis divided by 86400000),
                // which count UTC midnights, not local ones, so it can be 0 while the local dates
                // differ; that case reuses the hour and minute wording.
                int deltaDay = (int) (calendar.getTimeInMillis()/(86400000)-(time_date.getTime()/(86400000)));
                if(deltaDay==0){
                    int _deltaDay = (int)((calendar.getTimeInMillis()-time_date.getTime())/ (3600000));
                    if(_deltaDay==0){
                        _deltaDay = (int) Math.max((calendar.getTimeInMillis()-time_date.getTime())/ (60000), 1);
                        ret = (_deltaDay)+"分钟前";
                    }else{
                        ret = (_deltaDay)+"小时前";
                    }
                }else{
                    // A gap of 1 or 2 days uses the words for yesterday and the day before; 3 to
                    // 10 show the count; above 10 the plain date; a negative gap, a time after
                    // now, yields an empty string.
                    if(deltaDay==1){
                        ret = "昨天";
                    }else if(deltaDay==2){
                        ret = "前天";
                    }else if(deltaDay>2&&deltaDay<=10){
                        ret = (deltaDay)+"天前";
                    }else if(deltaDay>10){
                        ret = dateFormat.get().format(time_date);
                    }else{
                        ret = "";
                    }
                }
            }
        }
        return ret;
    }

    /**
     * True only when the text parses and its date-only form equals today's in the default zone;
     * unlike formatPostTime, no GMT+8 conversion is applied.
     */
    public static boolean isToday(String time) {
        Date time_date;
        time_date = parseDate(time);
        Date newDate = new Date();
        if (time_date != null && (dateFormat.get().format(newDate).equals(dateFormat.get().format(time_date)))) {
            return true;
        }
        return false;
    }

    /**
     * Today as a yyyyMMdd number, made by dropping the dashes, so a later day always compares as a
     * larger number.
     */
    public static long getTodayDateNumber() {
        Calendar calendar = Calendar.getInstance();
        String dateString = dateFormat.get().format(calendar.getTime());
        return Long.parseLong(dateString.replace("-",""));
    }

    /**
     * 字符串是否为空或只含空白字符
     */
    public static boolean isBlank(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            // Only space, tab, carriage return and line feed count as blank; any other character,
            // other Unicode whitespace included, makes the string non-blank.
            if (charAt != ' ' && charAt != '\t' && charAt != '\r' && charAt != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * string blank to empty
     * @param value
     *            值类型 string
     */
    public static String blankToEmpty(String value) {
        String to;
        to = isBlank(value) ? "" : value;
        return to;
    }

    /**
     * int to string
     */
    public static String integerToString(Integer value) {
        // Integer.toString is never blank, so this is the decimal text; only null maps to "".
        return value != null ? blankToEmpty(value.toString()) : "";
    }

    /**
     * object to string
     */
    public static String objectToString(Object value) {
        // A non-null value keeps its own toString even when that is blank.
        return value != null ? value.toString() : "";
    }

    /** The models' toString: a null or blank string as "". */
    public static String formatString(String value) {
        return blankToEmpty(value);
    }

    /** The models' toString: a nested object as its toString, null as "". */
    public static String formatObject(Object value) {
        return objectToString(value);
    }

    /**
     * Unlike isBlank, a string of only spaces is not empty here.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * 验证Email
     * @param email 带验证的email
     * @return  验证成功：true；验证失败：false
     */
    public static boolean isEmail(String email) {
        // The blank check trims, but the pattern runs on the untrimmed text, so surrounding spaces
        // make the address fail.
        if ((email == null) || (email.trim().length() == 0))
            return false;
        return emailPattern.matcher(email).matches();
    }



    /**
     * 转换 int
     */
    public static int parseIntOrDefault(String text, int defVal){
        // Any exception, from null, non-numeric or out-of-int-range text, leaves defVal; "12a"
        // gives defVal and "-7" gives -7.
        int val = defVal;
        try{
            val = Integer.parseInt(text);
        } catch (Exception ex){
        }
        return val;
    }

    public static int objectToInt(Object value){
        // Goes through toString, so Integer 5 and "5" both give 5, while Double 5.0 becomes "5.0",
        // fails, and gives 0.
        return value != null ? parseIntOrDefault(value.toString(), 0) : 0;
    }

    /**
     * 转换 long
     */
    public static long parseLongOrDefault(String text){
        // Falls back to 0, so a failed parse cannot be told apart from a real zero.
        long val = 0;
        try{
            val = Long.parseLong(text);
        } catch (Exception ex){
        }
        return val;
    }

    /**
     * 转换 boolean
     */
    public static boolean parseBooleanOrDefault(String text){
        boolean val = false;
        try{
            // Boolean.parseBoolean does not throw; it gives true only for "true" in any letter
            // case, false for null or anything else.
            val = Boolean.parseBoolean(text);
        } catch (Exception ex){
        }
        return val;
    }

    /**
     * 读取输入流中的字符串
     * @param in 输入流
     */
    public static String readStreamToString(InputStream in){
        StringBuffer buffer = new StringBuffer();
        // Decodes with the platform default charset.
        InputStreamReader inputStreamReader = new InputStreamReader(in);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        try {
            String line = bufferedReader.readLine();
            while (line != null) {
                // readLine strips line terminators and none are added back, so "a\nb" reads as
                // "ab".
                buffer.append(line);
                line = bufferedReader.readLine();
            }
        } catch (IOException e) {
            // On a read error the text gathered so far is still returned.
            e.printStackTrace();
        } finally {
            try {
                if(inputStreamReader != null){
                    inputStreamReader.close();
                    inputStreamReader.close();
                }
                if(bufferedReader != null){
                    bufferedReader.close();
                }
                // The caller's stream is closed as well, so it cannot be read again afterwards.
                if(in != null){
                    in.close();
                }
            } catch (IOException e){

            }
        }
        return buffer.toString();
    }

    /**
     * 去除字符串中的空白字符
     * @param string 原字符串
     */
    public static String removeWhitespace(String string) {
        String input = "";
        if (string != null) {
            input = string;
        }
        // \s covers spaces, tabs and line breaks, so every whitespace run is deleted wherever it
        // appears; null input is treated as "" and gives "".
        Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
        Matcher matcher = pattern.matcher(input);
        return matcher.replaceAll("");
    }

    /**
     * 是否包含emoji
     */
    public static boolean containsEmoji(String string) {
        // Matches code points U+1F000 to U+1F7FF, written as surrogate pairs, the U+2600 to U+27FF
        // symbol and dingbat blocks, and four single clock and hourglass symbols; find() reports a
        // hit anywhere in the text.
        Pattern pattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|\u231a|\u231b|\u23f0|\u23f3",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(string);
        return matcher.find();
    }

    /**
     * 创建颜色span
     */
    public static SpannableString createColorSpan(Context context, String content, int colorRes, int start, int end) {
        SpannableString spannableString = new SpannableString(content);
        // colorRes is a color resource id, not a color value; start and end must lie within
        // content or setSpan throws, and SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either
        // edge unstyled.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(colorRes));
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString createSizeSpan(Context context, String content, int sp, int start, int end) {
        SpannableString spannableString = new SpannableString(content);
        // AbsoluteSizeSpan with a single int takes pixels, so sp is first combined with the scaled
        // density through CommonUtils.multiplyAndRound.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(
            CommonUtils.multiplyAndRound(sp, CommonUtils.getScaledDensity(context)));
        spannableString.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 创建对应文字样式的span
     */

    public static SpannableStringBuilder createTextAppearanceSpan(Context context, String content, int sp, int colorRes, int start, int end) {
        ColorStateList colorStateList;
        // The theme-aware overload exists from API 23 (M); older releases use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorStateList = context.getResources().getColorStateList(colorRes, context.getTheme());
        } else {
            colorStateList = context.getResources().getColorStateList(colorRes);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // A null family and style 0 leave the typeface as it is; the size is in pixels as in
        // createSizeSpan, and no link color is set.
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0,
                CommonUtils.multiplyAndRound(sp, CommonUtils.getScaledDensity(context)),
                colorStateList,
                null);
        // EXCLUSIVE_INCLUSIVE lets text inserted right at end take on the style, which matters
        // when the builder is edited further.
        spannableStringBuilder.setSpan(textAppearanceSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    public static SpannableString createClickableSpan(Context context, String content, View.OnClickListener listener, int start, int end) {
        SpannableString spannableString = new SpannableString(content);
        // The span forwards the clicked view to listener, captured from the parameter.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }
        };
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 创建输入框长度限制filter，输入框长度按照GB18030编码的字节数计算
     * @param maxLength 最大输入框长度
     */
    public static InputFilter createMaxLengthFilter(Context context, final int maxLength) {
        // Per the InputFilter contract, returning source keeps the input, a shorter sequence keeps
        // only that, and "" rejects it.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // dest is measured whole, including the dstart..dend range the input is about
                    // to replace, so replacing a selection is checked against old length plus new.
                    // GB18030 takes one byte for ASCII and two for common Chinese characters.
                    int destLength = dest.toString().getBytes("GB18030").length;
                    int sourceLength = source.toString().getBytes("GB18030").length;
                    if (destLength + sourceLength > maxLength) {
                        CharSequence dc = source.subSequence(0, source.length());
                        // Drops one trailing char at a time until the sum fits or nothing is left.
                        // Example: maxLength 10, dest "abcdefgh" (8 bytes), source "中文" (4 bytes):
                        // 12 > 10, and trimming to "中" gives 8 + 2 = 10, which is kept.
                        while (sourceLength + destLength > maxLength && dc.length() != 0) {
                            dc = source.subSequence(0, dc.length() - 1);
                            sourceLength = dc.toString().getBytes("GB18030").length;
                        }
                        // The message gets the byte limit and half of it, the count of two-byte
                        // characters that fit; the toast shows on every overflow, even when part
                        // of the input is kept.
                        ToastUtils.showShortMessage(context.getString(R.string.content_max_length, maxLength, maxLength / 2));
                        return dc;
                    } else if (source.length() < 1 && dend - dstart >= 1) {
                        return source;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // If GB18030 were unavailable, every input would be rejected.
                    return "";
                }
                return source;
            }
        };
        return inputFilter;
    }

    /**
     * 创建输入框表情过滤器
     */
    public static InputFilter createEmojiFilter() {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Any emoji rejects the whole inserted chunk, so pasting "ab" followed by an emoji
                // inserts nothing; null leaves the input as typed.
                if (containsEmoji(source.toString())) {
                    return "";
                }
                return null;
            }
        };
        return inputFilter;
    }

    /**
     * 创建移除换行符的过滤器
     */
    public static InputFilter createSingleLineFilter() {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Newlines are removed, whether typed by Enter or pasted with other text.
                if (source.toString().contains("\n")) {
                    // The returned plain String drops any spans the source carried.
                    return source.toString().replace("\n", "");
                }
                return null;
            }
        };
        return inputFilter;
    }

    /**
     * 拼接字符串
     * @param list 字符串列表
     * @param separator 分隔符
     */
    public static String join(List<String> list, String separator) {
        // Separators go only between items, so ["a", "b", "c"] with ", " gives "a, b, c", and a
        // single item comes back as it is.
        String result = "";
        if (list == null || list.isEmpty()) {
            return result;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String temp = list.get(i);
            if (i != 0) {
                temp = result + separator + temp;
            }
            result = temp;
        }
        return result;
    }

    /**
     * 根据字符串进行拆分
     * @param str 源字符串
     * @param regex 分隔符，正则表达式
     */
    public static List<String> split(String str, String regex) {
        List<String> result = new ArrayList<>();
        // A blank string gives an empty list rather than [""]; regex is a regular expression, so
        // "." or "|" need escaping, and String.split drops trailing empty parts, e.g. "a,b,,"
        // gives [a, b].
        if (!isBlank(str)) {
            String[] strArray = str.split(regex);
            result.addAll(Arrays.asList(strArray));
        }
        return result;
    }

     /**
      * 全角字符转半角
      */
     public static String toHalfWidth(String input) {
           char[] c = input.toCharArray();
           for (int i = 0; i < c.length; i++) {
                 // 12288 is the full-width space, mapped to the ASCII space 32.
                 if (c[i] == 12288) {
                     c[i] = (char) 32;
                    continue;
                  }
                 // The other full-width forms 65281..65374 sit 65248 above ASCII 33..126;
                 // full-width A (65313) becomes 65, which is 'A'.
                 if (c[i] > 65280&& c[i] < 65375)
                     c[i] = (char) (c[i] - 65248);
              }
           return new String(c);
         }

}
