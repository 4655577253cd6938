package cn.m4399.giab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Reads the QQ app's callback intent for a QQ Wallet app id: a pay answer ("apiName" pay) becomes
 * a QQPayResponse, any other answer a QQBaseResponse; an intent without an answer gives null.
 * A pay request is handed to the QQ app (package com.tencent.mobileqq) as a view intent.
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

    public boolean isQqInstalled() {
        return AppInstallChecker.canResolve(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://"))
                .setPackage("com.tencent.mobileqq"));
    }

    public boolean isApiSupported(String api) {
        return "pay".equals(api) && isQqInstalled();
    }

    public boolean execute(QqPayRequest request) {
        Uri uri = Uri.parse("mqqapi://wallet/pay").buildUpon()
                .appendQueryParameter("appId", request.appId)
                .appendQueryParameter("serialNumber", request.serialNumber)
                .appendQueryParameter("callbackScheme", request.callbackScheme)
                .appendQueryParameter("tokenId", request.tokenId)
                .appendQueryParameter("pubAcc", request.pubAcc)
                .appendQueryParameter("pubAccHint", request.pubAccHint)
                .appendQueryParameter("nonce", request.nonce)
                .appendQueryParameter("timeStamp", String.valueOf(request.timeStamp))
                .appendQueryParameter("bargainorId", request.bargainorId)
                .appendQueryParameter("sig", request.sig)
                .appendQueryParameter("sigType", request.sigType).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage("com.tencent.mobileqq")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!isQqInstalled()) {
            return false;
        }
        GiabContext.getContext().startActivity(intent);
        return true;
    }
}
