/*
 * Redirects route paths that moved. routeMap is filled once in a static block and maps an old path
 * to a full HOST-prefixed URI. SchemaFilterActivity calls hasRoute before resolve.
 */
package com.h4399.gamebox.app.router;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转path变更时，兼容老版本path至新版本
 *
 */
public class RouterCompat {

  private static final Map<String, String> routeMap = new HashMap<>();
  static {
    routeMap.put(RouterPath.AlbumPath.ALBUM_HOME,
        buildUri(RouterPath.HOME + "?key_position=2&key_interaction_position=1"));
  }

  public static String resolve(String path) {
    if (hasRoute(path)) {
      return routeMap.get(path);
    }
    return "";
  }

  public static boolean hasRoute(String path) {
    return routeMap.containsKey(path);
  }

  private static String buildUri(String path) {
    return RouterPath.HOST + path;
  }

}
