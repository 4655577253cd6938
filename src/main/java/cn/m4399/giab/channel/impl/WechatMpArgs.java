/*
 * Holds the parameters for opening a WeChat mini program, parsed once from cashier JSON, together
 * with the two ways to open it. When is_client_jump is 1, the open-SDK fields (appId, ghId, path,
 * env) are filled and launchMiniProgram sends a WXLaunchMiniProgram request. Otherwise only scheme
 * is set, and canLaunchWechat opens it in the WeChat package. The class is Serializable so
 * WechatMpChannel can put it into the pad screen's start arguments.
 */
package cn.m4399.giab.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.m4399.giab.Logger;
import cn.m4399.giab.StringUtils;
import cn.m4399.giab.UiUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 微信小程序支付所需参数信息
 */
public class WechatMpArgs implements Serializable {
    String scheme;
    String path;
    String appId;
    String ghId;
    int env;
    /**
     * Fixed at construction and decides which fields mean anything: in SDK mode scheme stays null,
     * otherwise appId, ghId and path stay null.
     */
    final boolean useOpenSdk;

    WechatMpArgs(JSONObject cashier) {
        useOpenSdk = 1 == cashier.optInt("is_client_jump");
        if (useOpenSdk) {
            appId = cashier.optString("client_appid");
            ghId = cashier.optString("gn_appid");
            path = cashier.optString("url");
            // Maps env_version to the miniprogramType value: "release" gives 0, "develop" gives 1,
            // "trial" gives 2, and anything else, including a missing field (default "0"), gives
            // 0.
            String version = cashier.optString("env_version", "0");
            if (version.equals("release")) {
                env = 0;
            } else if (version.equals("develop")) {
                env = 1;
            } else if (version.equals("trial")) {
                env = 2;
            } else {
                env = 0;
            }
        } else {
            // A missing url gives an empty scheme, which isWeixinScheme rejects.
            scheme = cashier.optString("url", "");
        }
    }

    /**
     * Checks only the SDK-mode fields.
     */
    boolean isValid() {
        return StringUtils.allNotEmpty(appId, ghId, path);
    }

    boolean isWeixinScheme() {
        return scheme != null && scheme.startsWith(WechatBaseChannel.weixinScheme);
    }

    @Override
    public String toString() {
        return "MpArgs{" +
                "useOpenSDK=" + useOpenSdk +
                ", scheme='" + scheme + '\'' +
                ", path='" + path + '\'' +
                ", appId='" + appId + '\'' +
                ", ghId='" + ghId + '\'' +
                ", env=" + env +
                '}';
    }

    public boolean canLaunchWechat(Activity activity, String urlScheme) {
        Intent launchIntent = new Intent(Intent.ACTION_VIEW);
        launchIntent.setPackage("com.tencent.mm");
        launchIntent.setData(Uri.parse(urlScheme));
        // Starts WeChat rather than only probing for it, so true means the activity was launched.
        return UiUtils.startActivitySafely(activity, launchIntent);
    }

    public void launchMiniProgram(Activity activity, WechatMpArgs args) {
        Logger.debug("****** %s", args);

        // Every request field is read from args, not from this.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, args.appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = args.ghId;
        req.path = args.path;
        req.miniprogramType = args.env;
        api.sendReq(req);
    }
}
