/*
 * Writes and clears the login cookie that the X5 web view sends for the signed-in user, for every
 * domain the user info lists. Both methods do nothing unless the X5 core is initialised and
 * userInfo is non-null. They get or create the CookieSyncManager, start a sync, change cookies
 * through CookieManager, then sync again. Any exception along the way, such as a null domain list,
 * is logged and swallowed.
 */
package com.h4399.gamebox.util;

import android.content.Context;

import com.h4399.gamebox.models.GBUserInfo;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;

import java.util.List;

/**
 * X5WebView的cookie设置类
 * 在X5内核没有初始化完成前，所有与cookie操作相关的功能无法使用
 */
public class X5CookieUtils {

    private final static String logTag = X5CookieUtils.class.getSimpleName();

    /**
     * 设置游戏盒子登录的cookie
     */
    public static void setUserCookie(Context context, GBUserInfo userInfo){
        if(QbSdk.isTbsCoreInited() && userInfo != null){
            try{
                CookieSyncManager cookieSyncManager = null;
                //CookieSyncManager未实例化时创建实例
                try {
                    // getInstance throws IllegalStateException until createInstance has run once,
                    // so the first call creates the instance from the given context.
                    cookieSyncManager = CookieSyncManager.getInstance();
                } catch (IllegalStateException e){
                    cookieSyncManager = CookieSyncManager.createInstance(context);
                }
                cookieSyncManager.startSync();

                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                String cookieKey = userInfo.getCookieKey();
                String cookieValue = userInfo.getValue();
                List<String> cookieUrls = userInfo.getDomain();
                int urlSize = cookieUrls.size();
                for (int i = 0; i < urlSize; i++){
                    // Each domain gets the same name=value pair; key k with value v becomes "k=v".
                    cookieManager.setCookie(cookieUrls.get(i), cookieKey + "=" + cookieValue);
                }

                cookieSyncManager.sync();
            } catch (Exception ex){
                LogUtils.error(logTag, "setUserCookie-json解析错误");
            }
        }
    }

    public static void clearUserCookie(Context context,  GBUserInfo userInfo){
        if(QbSdk.isTbsCoreInited() && userInfo != null){
            try{
                CookieSyncManager cookieSyncManager = null;
                //CookieSyncManager未实例化时创建实例
                try {
                    // Same lazy creation as in setUserCookie.
                    cookieSyncManager = CookieSyncManager.getInstance();
                } catch (IllegalStateException e){
                    cookieSyncManager = CookieSyncManager.createInstance(context);
                }
                cookieSyncManager.startSync();

                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                String cookieKey = userInfo.getCookieKey();

                List<String> cookieUrls = userInfo.getDomain();
                int urlSize = cookieUrls.size();
                for (int i = 0; i < urlSize; i++){
                    // An empty value blanks the login cookie for each listed domain before the
                    // store is wiped.
                    cookieManager.setCookie(cookieUrls.get(i), cookieKey + "=");
                }

                // Removes every cookie the manager holds, not only the user's.
                cookieManager.removeAllCookie();
                cookieSyncManager.sync();
            } catch (Exception ex){
                LogUtils.error(logTag, "clearUserCookie-json解析错误");
            }
        }
    }

}
