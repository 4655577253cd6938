/*
 * Network helpers: a connectivity check that uses the session's context, and a lookup of one query
 * value in a URL string.
 */
package cn.m4399.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.m4399.operate.b.SdkSession;

/**
 * 网络相关工具
 */

public class NetworkUtils {

    /**
     * Returns true while the active network is connected or connecting. It returns false when
     * there is no connectivity service, no active network, or a SecurityException, which the
     * platform throws without the network state permission.
     */
    public static boolean isNetworkAvailable() {
        Context context = SdkSession.getInstance().getContext();
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            try {
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnectedOrConnecting();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String extractQueryParam(String url, String name) {
        try {
            // The whole URL is decoded before matching, so an encoded "&" inside a value splits
            // that value.
            String decodeURL = URLDecoder.decode(url, "UTF-8");
            Pattern pattern = Pattern.compile("(?:^|[?&#])" + name + "=([^&]*)(&|$)");
            Matcher matcher = pattern.matcher(decodeURL);
            if (matcher.find()) {
                return matcher.group(1);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
