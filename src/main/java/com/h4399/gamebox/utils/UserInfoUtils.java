/*
 * Builds avatar URLs from a user-specific suffix plus a shared timestamp query. updateTimestamp
 * refreshes the timestamp, so URLs built afterwards differ from earlier ones.
 */
package com.h4399.gamebox.utils;

import localserver.ServerSetting;

public class UserInfoUtils {

  private static final String defaultUserId = "0";

  /** 头像的时间戳 */
  private static long avatarTimestamp = 0; // default timestamp value

  /**
   * 获取头像 URL 地址
   */
  public static String getAvatarUrl(String iconSuffix) {
    StringBuilder url = new StringBuilder("https://avatar.example/");
    // A null suffix falls back to the default id 0. For example, suffix 42 with timestamp 0
    // produces a URL ending in 42/middle?0, which is then passed through ServerSetting.rewrite.
    url.append(iconSuffix == null ? defaultUserId : iconSuffix).append("/middle?").append(avatarTimestamp);
    return ServerSetting.rewrite(url.toString());
  }

  /**
   * 判断是否是默认头像
   *
   * @return 是-true，否-false
   */
  public static boolean isDefaultAvatar(String defaultAvatar) {
    // True only for the exact string 0, the same id used when a suffix is null.
    return defaultUserId.equals(defaultAvatar);
  }

  public static void updateTimestamp() {
    avatarTimestamp = DateUtils.getCurrentTimeMillis();
  }
}
