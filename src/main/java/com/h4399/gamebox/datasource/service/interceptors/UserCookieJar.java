/*
 * Supplies cookies to OkHttp from two sources. saveFromResponse keeps received cookies in an
 * in-memory list, where a new cookie with the same name, domain and path replaces the old one.
 * loadForRequest first builds a user cookie from GBUserManager's user info for each listed domain
 * that equals the request host exactly. It then adds the stored cookies that are unexpired and
 * match the URL.
 */
package com.h4399.gamebox.datasource.service.interceptors;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class UserCookieJar implements CookieJar {
    private static final String TAG = UserCookieJar.class.getSimpleName();
    /**
     * Held only in memory, so stored cookies are lost with the jar; null until the first save.
     */
    private List<Cookie> cookies = null;

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A new list is built and assigned rather than editing the old one, so a reader holding
        // the old list sees no change.
        List<Cookie> merged = new ArrayList<>();
        if (this.cookies != null) {
            for (Cookie old : this.cookies) {
                boolean replaced = false;
                for (Cookie c : cookies) {
                    if (c.name().equals(old.name()) && c.domain().equals(old.domain()) && c.path().equals(old.path())) {
                        replaced = true;
                        break;
                    }
                }
                if (!replaced) {
                    merged.add(old);
                }
            }
        }
        // Incoming cookies go after the survivors; duplicates within one incoming list are all
        // kept.
        merged.addAll(cookies);
        this.cookies = merged;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();

        // No user cookie is added before the app instance exists or while getUserInfo returns
        // null.
        if (GBApp.getInstance() != null) {
            GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
            if (userInfo != null) {
                LogUtils.info(TAG, userInfo.getCookieKey());
                String host = url.host();
                for (String domain : userInfo.getDomain()) {
                    // Exact host comparison, so a subdomain of a listed domain gets no user
                    // cookie.
                    if (host.equals(domain)) {
                        Cookie cookie = new Cookie.Builder().domain(host).name(userInfo.getCookieKey()).value(userInfo.getValue()).build();
                        list.add(cookie);
                    }
                }
            }
        }
        // A local copy lets the loop run on one list even if saveFromResponse assigns a new one
        // meanwhile.
        List<Cookie> stored = cookies;
        if(stored != null && !stored.isEmpty()){
            long now = System.currentTimeMillis();
            for (Cookie c : stored) {
                // Expired cookies are skipped here but stay in the stored list.
                if (c.expiresAt() > now && c.matches(url)) {
                    list.add(c);
                }
            }
        }
        return list;

    }
}
