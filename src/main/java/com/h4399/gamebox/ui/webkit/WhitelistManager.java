package com.h4399.gamebox.ui.webkit;

import android.net.Uri;

/**
 * 链接白名单：只有本应用自己的域名（及本机）的链接可信
 */
public class WhitelistManager {

    private static final String[] TRUSTED_HOST_SUFFIXES = {".example", "localhost", "127.0.0.1"};

    public static boolean isTrustedUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String suffix : TRUSTED_HOST_SUFFIXES) {
            if (host.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
