/*
 * Text helpers for checking whether input is empty, for parsing numbers with fallbacks, and for
 * building styled text. The styled text is made by formatting a resource or pattern and then
 * applying spans to the substituted values, which are located by searching the formatted string.
 */
package cn.m4399.giab;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.util.Pair;
import android.widget.TextView;

import java.util.Locale;

public class StringUtils {

  /**
   * An empty array gives true because no view is checked; a null array, or any null or empty view,
   * gives false.
   */
  public static boolean allViewsFilled(TextView... textViews) {
    if (textViews == null) return false;

    for (TextView text : textViews) {
      if (null == text || TextUtils.isEmpty(text.getText())) return false;
    }

    return true;
  }

  public static boolean allNotEmpty(String... strings) {
    if (strings == null) return false;

    for (String text : strings) {
      if (TextUtils.isEmpty(text)) return false;
    }

    return true;
  }

  /**
   * Unlike allNotEmpty, an empty array gives false.
   */
  public static boolean anyNotEmpty(String... strings) {
    if (strings == null) return false;

    for (String text : strings) {
      if (!TextUtils.isEmpty(text)) return true;
    }

    return false;
  }

  /**
   * String.matches requires the whole text to match regex; null text gives false.
   */
  public static boolean matches(String text, String regex) {
    return text != null && text.matches(regex);
  }

  public static CharSequence getHtml(int formatResId, Object... args) {
    return formatHtml(GiabContext.getContext().getResources().getString(formatResId), args);
  }

  public static CharSequence formatHtml(String formatRes, Object... args) {
    return Html.fromHtml(String.format(Locale.CHINA, formatRes, args));
  }

  @SafeVarargs
  public static CharSequence getSpans(int resId, Pair<String, CharacterStyle[]>... fss) {
    return formatSpans(GiabContext.getContext().getString(resId), fss);
  }

  @SafeVarargs
  public static CharSequence formatSpans(String formatter, Pair<String, CharacterStyle[]>... fss) {
    Object[] banners = new String[fss.length];
    for (int i = 0; i < fss.length; i++) {
      // fss[i].first is a string
      banners[i] = fss[i].first;
    }
    // Uses the default locale; each pair's first string fills the matching placeholder in order.
    String formatString = String.format(formatter, banners);
    SpannableStringBuilder spans = new SpannableStringBuilder(formatString);
    try {
      // render for every element.
      for (Pair<String, CharacterStyle[]> elem : fss) {
        // new span area
        String spanText = String.valueOf(elem.first);
        // Finds the first occurrence only: with "Top 10: %s" and first "1", index 4 is found, so
        // the 1 inside 10 gets the style. A missing text gives -1, setSpan throws, and the catch
        // returns the spans set so far.
        int start = formatString.indexOf(spanText);
        // apply all styles to the area
        for (CharacterStyle style : elem.second) {
          // EXCLUSIVE_INCLUSIVE extends the style to text later inserted at the span's end.
          spans.setSpan(style, start, start + spanText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return spans;
  }

  public static int parseIntOr(String input, int defaultValue) {
    try {
      // Integer.parseInt also throws NumberFormatException for null, so a null input yields
      // defaultValue.
      return Integer.parseInt(input);
    } catch (NumberFormatException e) {
      Logger.info(e.getMessage());
      // use the default value while exception in parsing occurs.
      return defaultValue;
    }
  }

  public static float parseFloatOr(String input, float defaultValue) {
    try {
      return Float.parseFloat(input);
    } catch (NumberFormatException e) {
      Logger.info(e.getMessage());
      // use the default value while exception in parsing occurs.
      return defaultValue;
    }
  }

  public static boolean containsString(String input, String[] candidates) {
    for (String candidate : candidates) {
      // TextUtils.equals treats two nulls as equal, so a null input matches a null candidate.
      if (TextUtils.equals(input, candidate)) return true;
    }

    return false;
  }

  public static SpannableStringBuilder formatSpan(String formatter, Object obj, CharacterStyle... spans) {
    // A null obj returns an empty builder, and so does any exception while formatting or styling.
    if (null == obj) return new SpannableStringBuilder();
    try {
      String text = String.valueOf(obj);
      String format = String.format(Locale.getDefault(), formatter, text);
      // do render
      SpannableStringBuilder builder = new SpannableStringBuilder(format);
      // Styles only the first match: "%s of 5" with 5 gives "5 of 5", start 0, span 0 to 1.
      int start = format.indexOf(text);
      // apply all styles to the area
      for (CharacterStyle style : spans) {
        builder.setSpan(style, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      }
      return builder;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new SpannableStringBuilder();
  }
}
