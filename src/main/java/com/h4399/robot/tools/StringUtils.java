/*
 * Stateless text helpers for the UI: full-width and whitespace normalisation, null-tolerant
 * comparisons, span builders that colour or restyle a range, EditText input filters, and parsing
 * or relative formatting of times. Date parsing and formatting go through per-thread
 * SimpleDateFormat instances, so those helpers can be called from any thread. Regex patterns are
 * compiled once as static fields, except in isInteger, which compiles on every call.
 */
package com.h4399.robot.tools;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * GB18030 encodes ASCII in one byte and common Chinese characters in two, and lengthFilter's
     * byte budget depends on that.
     */
    public static final String charsetName = "GB18030";

    private static final String newline = "\n";
    private static final String emptyListText = "[]";
    
    /**
     * The ideographic space becomes a plain space, and U+FF01..U+FF5E shift down by 65248. For
     * example, U+FF21 (65313) becomes 'A' (65). Other characters pass through unchanged, and a
     * null str throws.
     */
    public static String toHalfWidth(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if(chars[i] == '　') {
                chars[i] = ' ';
            } else if(chars[i] > '\uff00' && chars[i]<'｟') {
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }
    
    /**
     * An empty array yields "". The separator goes only between items, and a null item is appended
     * as "null".
     */
    public static String join(String[] keywords, String seperate) {
        StringBuffer buf = new StringBuffer();
        boolean notFirst = false;
        for (String word : keywords) {
            if (notFirst) {
                buf.append(seperate);
            } else {
                notFirst = true;
            }
            buf.append(word);
        }
        return buf.toString();
    }

    public static SpannableString colorSpan(Context context, String text, int colorId, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(colorId));
        // EXCLUSIVE_EXCLUSIVE: text inserted at either edge of the range stays uncoloured.
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableStringBuilder textAppearanceSpan(Context context, String text, int textSize, int colorId, int start, int end) {
        // The theme-aware overload exists from API 23 (M); older releases use the single-argument
        // call.
        ColorStateList textColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getResources().getColorStateList(colorId, context.getTheme()) : context.getResources().getColorStateList(colorId);
        SpannableStringBuilder spb = new SpannableStringBuilder(text);
        // textSize is in sp and converted to pixels. A null family leaves the typeface family as
        // it is, and EXCLUSIVE_INCLUSIVE lets text typed at end inherit the style.
        spb.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, ScreenUtils.sp2px(context, textSize), textColor, null), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spb;
    }
    
    public static String emptyIfBlank(String str) {
        if (StringUtils.isBlank(str)) {
            return "";
        }
        return str;
    }
    
    /**
     * Returns early on identity, on a null side, on differing lengths and when both are Strings.
     * Otherwise it compares char by char, so a String and a StringBuilder holding the same chars
     * are equal.
     */
    public static boolean contentEquals(final CharSequence cs1, final CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        if (cs1.length() != cs2.length()) {
            return false;
        }
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        final int length = cs1.length();
        for (int i = 0; i < length; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Two nulls are equal. A null against a non-null gives false in either order, because
     * equalsIgnoreCase returns false for null.
     */
    public static boolean equalsIgnoreCaseNullSafe(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equalsIgnoreCase(str2);
    }

    /**
     * timeString is Unix seconds, and non-numeric text throws NumberFormatException. The minutes
     * elapsed pick a label: under 15 minutes (future times included) gives "just now", then 15
     * min, 30 min, 1 h and 3 h, then 1 day up to 48 h, and after that the yyyy-MM-dd date. For
     * example, 40 minutes ago gives the 30-minute label.
     */
    public static String formatTimeAgo(String timeString) {
        if (isBlank(timeString)) {
            return "Unknown";
        }
        
        int dateInt = Integer.parseInt(timeString);
        // Multiplying by 1000L turns seconds into milliseconds in long range, so the int seconds
        // value cannot overflow.
        Date date = new Date(dateInt * 1000L);
        long minutes = (Calendar.getInstance().getTimeInMillis() - date.getTime()) / (1000 * 60);
        
        if (minutes < 15) {
            return "刚刚";
        } else if (minutes >= 15 && minutes < 30) {
            return "15分钟前";
        } else if (minutes >= 30 && minutes < 60) {
            return "30分钟前";
        } else if (minutes >= 60 && minutes < 3 * 60) {
            return "1小时前";
        } else if (minutes >= 3 * 60 && minutes < 24 * 60) {
            return "3小时前";
        } else if (minutes >= 24 * 60 && minutes < 48 * 60) {
            return "1天前";
        }
        return dateFormat.get().format(date);
    }
    
    /**
     * Only the first occurrence of each keyword is coloured. A null array adds nothing, while a
     * null element throws in indexOf.
     */
    public static SpannableStringBuilder highlightKeywords(String text, String[] keywords, int color) {
        SpannableStringBuilder spb = new SpannableStringBuilder(text);
        for (int i = 0, count = keywords != null ? keywords.length : 0; i < count; ++i) {
            String keyword = keywords[i];
            int startIndex = text.indexOf(keyword);
            if (startIndex != -1) {
                int endIndex = startIndex + keyword.length();
                ForegroundColorSpan fontColorSpan = new ForegroundColorSpan(color);
                spb.setSpan(fontColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return spb;
    }
    
    /**
     * Counts text in GB18030 bytes, so maxLength 20 admits 20 ASCII or 10 Chinese characters. dest
     * is counted whole. When an insert would go over, characters are dropped from the end of src
     * until it fits or is empty, a toast is shown, and the shortened text replaces src. An
     * encoding failure returns "", which rejects the input.
     */
    public static InputFilter lengthFilter(final int maxLength) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int startIndex, int endIndex, Spanned dest, int destIndex, int destLength) {
                try {
                    byte[] destBytes = dest.toString().getBytes(StringUtils.charsetName);
                    int destCount = destBytes.length;
                    byte[] srcBytes = src.toString().getBytes(StringUtils.charsetName);
                    int srcCount = srcBytes.length;
                    if (destCount + srcCount > maxLength) {
                        CharSequence newSrc = src.subSequence(0, src.length());
                        while((srcCount + destCount > maxLength) && (newSrc.length() != 0)) {
                            newSrc = src.subSequence(0, newSrc.length() - 1);
                            srcBytes = newSrc.toString().getBytes(StringUtils.charsetName);
                            srcCount = srcBytes.length;
                        }
                        ToastUtils.showShortTextToast(String.format("不能超过%1$d个英文字符或者%2$d个中文字符", maxLength, maxLength / 2));
                        return newSrc;
                    }
                    if(src.length() < 1 && (destLength - destIndex >= 1)) {
                        return src;
                    }
                    return src;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        };
    }

    public static InputFilter noNewlineFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int startIndex, int endIndex, Spanned dest, int destIndex, int destEnd) {
                // Newlines are dropped from src, pasted text included. Returning null accepts src
                // unchanged.
                if (src.toString().contains(newline)) {
                    return src.toString().replace(newline, "");
                }
                return null;
            }
        };
    }

    /**
     * Only space, tab, CR and LF count as blank; any other character, such as the ideographic
     * space, makes the string non-blank.
     */
    public static boolean isBlank(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmptyOrEmptyList(String str) {
        // The exact text "[]" also counts as empty, but " [] " does not.
        return str == null || "".equals(str) || StringUtils.emptyListText.equals(str);
    }

    public static boolean isInteger(String str) {
        // The digits are optional, so "", "-" and "+" also match. No range check is made, so a
        // digit string too long for int still matches. A null str throws.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    public static String removeWhitespace(String str) {
        if (str != null) {
            // \s covers every whitespace character, so all whitespace is deleted.
            return whitespacePattern.matcher(str).replaceAll("");
        }
        return "";
    }

    private static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    private static final Pattern whitespacePattern = Pattern.compile("\\s*|\t|\r|\n");

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance on its first
     * get().
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat
            = new ThreadLocal<SimpleDateFormat>()
    {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormat
            = new ThreadLocal<SimpleDateFormat>()
    {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };
    
    /**
     * Deletes each 《…》 pair together with the text inside it. The lazy match removes pairs one at
     * a time, so "a《b》c《d》" becomes "ac". A null title gives "".
     */
    public static String removeBookTitleMarks(String title) {
        return title != null ? titlePattern.matcher(title).replaceAll("") : "";
    }
    
    /**
     * Blank input yields an empty list rather than a one-item list. Otherwise String.split drops
     * trailing empty pieces. The result is a mutable ArrayList.
     */
    public static List<String> splitToList(String tagString, String regex) {
        List<String> tagList = new ArrayList<String>();
        if (StringUtils.isBlank(tagString)) {
            return tagList;
        }
        
        tagList.addAll(Arrays.asList(tagString.split(regex)));
        return tagList;
    }
    
    /**
     * Expects yyyy-MM-dd HH:mm:ss in the default locale; unparsable text returns null.
     */
    public static Date parseDateTime(String dateTimeStr) {
        try {
            return dateTimeFormat.get().parse(dateTimeStr);
        } catch (ParseException e) {
            return null;
        }
    }

    private static final Pattern titlePattern = Pattern.compile("《(.*?)》");

    // The names the app's screens call.
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static SpannableString getColorSpannable(Context context, String text, int colorId, int start, int end) {
        return colorSpan(context, text, colorId, start, end);
    }

    public static SpannableString highlight(Context context, String text, int colorId, int start, int end) {
        return colorSpan(context, text, colorId, start, end);
    }

    public static String formatTime(String timeString) {
        return formatTimeAgo(timeString);
    }

    public static SpannableString highlight(Context context, String text, int colorId, int start) {
        // Colours from start to the end of text.
        return colorSpan(context, text, colorId, start, text.length());
    }
}
