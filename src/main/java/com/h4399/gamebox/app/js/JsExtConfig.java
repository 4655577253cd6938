/*
 * Process-wide switch, off by default, whose value the Common bridge's checkUpdate returns to the
 * page.
 */
package com.h4399.gamebox.app.js;

/**
 * JS桥接功能扩展配置
 */
public class JsExtConfig {
  private static boolean enabled = false;

  public static boolean isEnabled() {
    return enabled;
  }

  public static void setEnabled(boolean enabled) {
    JsExtConfig.enabled = enabled;
  }
}
