/*
 * Stores cookie strings in the private SharedPreferences file CookiePersistence, keyed by the MD5
 * hex of each string, so saving the same string twice keeps one entry. loadCookies returns every
 * stored value. clearCookies wipes the file, which ReceivedCookieInterceptor does before saving a
 * new batch.
 */
package com.h4399.gamebox.datasource.service.cookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.h4399.robot.tools.Md5Util;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import okhttp3.Cookie;

public class SharedPrefsCookiePersistor {

    private SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public HashSet<String> loadCookies() {
        HashSet<String> cookies = new HashSet<>();

        Map<String, ?> prefsMap = prefs.getAll();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            // Each value is cast to String, which holds as long as only saveCookies writes to this
            // file.
            cookies.add((String) entry.getValue());
        }

        return cookies;
    }

    public void saveCookies(Collection<String> cookies) {
        SharedPreferences.Editor prefsWriter = prefs.edit();


        for (String cookie : cookies) {
            prefsWriter.putString(Md5Util.md5Hex(cookie), cookie);
        }

        prefsWriter.apply();
        // 用来保存Cookie
        prefsWriter.commit();
    }

    public void clearCookies() {
        SharedPreferences.Editor prefsWriter = prefs.edit();
        prefsWriter.clear();
        // commit applies the clear before returning, so cookies saved right after it are not
        // wiped.
        prefsWriter.commit();
    }


    private static String cookieUrl(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain();
    }

}
