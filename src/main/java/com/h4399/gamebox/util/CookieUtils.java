/*
 * Writes or clears the logged-in user's cookie in the WebView CookieManager for every domain
 * listed in GBUserInfo, then passes the same user to X5CookieUtils. Both methods do nothing for a
 * null user. Any exception in the WebView part is caught and logged with a fixed message, and the
 * X5CookieUtils call still runs.
 */
package com.h4399.gamebox.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.h4399.gamebox.models.GBUserInfo;

import java.util.List;

@SuppressWarnings("unchecked")
public class CookieUtils {

	private static final String TAG = CookieUtils.class.getSimpleName();
	@SuppressWarnings("deprecation")
	public static void setUserCookies(Context context, GBUserInfo userInfo) {
        if (userInfo != null) {
        	try {
                CookieSyncManager cookieSyncManager;
                try {
                    // getInstance throws IllegalStateException until createInstance has been
                    // called once in the process, so the fallback creates the shared instance.
                    cookieSyncManager = CookieSyncManager.getInstance();
                } catch (IllegalStateException e) {
                    // 没有找到实例，创建一个新的实例
                    cookieSyncManager = CookieSyncManager.createInstance(context);
                }
                cookieSyncManager.startSync();

                final CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);

                String cookieKey = userInfo.getCookieKey();
                String key = userInfo.getValue();
                List<String> domains = userInfo.getDomain();
                int size = domains.size();
                for (int i = 0; i < size; i++) {
                    String string = domains.get(i);
                    // Each domain string is used as the cookie URL and gets one cookie of the form
                    // cookieKey=value; for example, key uid and value 42 give uid=42.
                    cookieManager.setCookie(string, cookieKey + "=" + key);
                }
                cookieSyncManager.sync();
            } catch (Exception e) {
                LogUtils.error(TAG, "setUserCookie-json解析错误");
            }
        	X5CookieUtils.setUserCookie(context, userInfo);
        }
    }
	
	@SuppressWarnings("deprecation")
	public static void clearUserCookies(Context context, GBUserInfo userInfo) {
        if (userInfo != null) {
        	try {
                CookieSyncManager cookieSyncManager;
                try {
                    cookieSyncManager = CookieSyncManager.getInstance();
                } catch (IllegalStateException e) {
                    // 没有找到实例，创建一个新的实例
                    cookieSyncManager = CookieSyncManager.createInstance(context);
                }

                final CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);

                String cookieKey = userInfo.getCookieKey();
                List<String> domains = userInfo.getDomain();
                int size = domains.size();
                for (int i = 0; i < size; i++) {
                    String string = domains.get(i);
                    // Each domain first gets an empty value. removeAllCookie then deletes every
                    // cookie in the WebView store, not only this user's.
                    cookieManager.setCookie(string, cookieKey + "=");
                }
                cookieManager.removeAllCookie();
                cookieSyncManager.sync();
            } catch (Exception e) {
                LogUtils.error(TAG, "clearUserCookie-json解析错误");
            }
        	X5CookieUtils.clearUserCookie(context, userInfo);
        }
    }
}
