/*
 * Stand-in for Alipay's client SDK PayTask (com.alipay.sdk.app.PayTask; not served, and its payment
 * service can't be had here). A billing service is not rebuilt: every pay request answers "not paid",
 * i.e. the user cancelled (resultStatus 6001), in the SDK's ';'-separated result form.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={not paid};result={}";
    }
}
