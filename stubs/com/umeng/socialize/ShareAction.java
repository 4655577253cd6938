package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share's ShareAction (the share SDK is not served): hands the page's title
 * and link to the platform's app as plain text; without that app it reports an error.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException(platform + " app is not installed"));
            }
            return;
        }
        String text = web.getTitle() == null ? web.toUrl() : web.getTitle() + " " + web.toUrl();
        activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(platform.getAppPackage()).putExtra(Intent.EXTRA_TEXT, text));
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
