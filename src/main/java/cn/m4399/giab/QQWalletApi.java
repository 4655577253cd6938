package cn.m4399.giab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Reads the QQ app's callback intent for a QQ Wallet app id: a pay answer ("apiName" pay) becomes
 * a QQPayResponse, any other answer a QQBaseResponse; an intent without an answer gives null.
 */
public class QQWalletApi {
    private final String appId;

    private QQWalletApi(String appId) {
        this.appId = appId;
    }

    public static QQWalletApi getInstance(Context context, String appId) {
        return new QQWalletApi(appId);
    }

    public static QQWalletApi create(Context context, String appId) {
        return new QQWalletApi(appId);
    }

    public void handleIntent(Intent intent, QQResponseListener listener) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey("retCode")
                || (extras.containsKey("appId") && !appId.equals(extras.getString("appId")))) {
            listener.onResponse(null);
            return;
        }
        QQBaseResponse response = "pay".equals(extras.getString("apiName"))
                ? new QQPayResponse() : new QQBaseResponse();
        response.fromBundle(extras);
        listener.onResponse(response);
    }
}
