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
    private List<Cookie> cookies = null;

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        this.cookies = cookies;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();

        if (GBApp.getInstance() != null) {
            GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
            if (userInfo != null) {
                LogUtils.info(TAG, userInfo.getCookieKey());
                String host = url.host();
                for (String domain : userInfo.getDomain()) {
                    if (host.equals(domain)) {
                        Cookie cookie = new Cookie.Builder().domain(host).name(userInfo.getCookieKey()).value(userInfo.getValue()).build();
                        list.add(cookie);
                    }
                }
            }
        }
        if(cookies != null && !cookies.isEmpty()){
            list.addAll(cookies);
        }
        return list;

    }
}
