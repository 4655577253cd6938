/*
 * Builds InputFilters that reject any whole insertion that is a lone space, holds emoji-type
 * characters, or contains a fixed set of ASCII and full-width punctuation. A string helper strips
 * the same punctuation set. Returning "" from a filter drops the inserted text, and returning null
 * keeps it unchanged.
 */
package com.h4399.gamebox.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入内容限制工具
 */
public final class InputFiltersUtils {

  /**
   * The space filter runs before the special-character filter, in array order.
   */
  public static InputFilter[] createFilters() {
    return new InputFilter[] {
      createSpaceFilter(),
      createSpecialCharFilter()
    };
  }

  /**
   * 去掉特殊字符
   */
  public static String removeSpecialChars(String str) {
    return str.replaceAll("[`~!@#$%^&*()+=|{}':;\\[\\].<>/?￥…（）—【】，。‘”“’？！]", "");
  }

  /**
   * 去空格
   */
  public static InputFilter createSpaceFilter() {
    InputFilter inputFilter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 有空格直接忽略
        if (" ".contentEquals(source)) {
          return "";
        }
        return null;
      }
    };
    return inputFilter;
  }

  /**
   * 过滤表情符及特殊字符
   */
  public static InputFilter createSpecialCharFilter() {
    InputFilter inputFilter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 通过类型来过滤掉表情符
        for (int i = start; i < end; i++) {
          int type = Character.getType(source.charAt(i));
          // 19(Character.SURROGATE) 28 (Character.OTHER_SYMBOL) 都是表情符的类型
          if (type == Character.OTHER_SYMBOL || type == Character.SURROGATE) {
            return "";
          }
        }
        // 过滤主动输入的特殊字符
        String speChat = "[`~!@#$%^&*()+=|{}':;\\[\\].<>/?￥…（）—【】，。‘”“’？！]";
        Pattern pattern = Pattern.compile(speChat);
        // The pattern is matched against the whole source, not only the start..end range.
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
          return "";
        }
        return null;
      }
    };
    return inputFilter;
  }
}
