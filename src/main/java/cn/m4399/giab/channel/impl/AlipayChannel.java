/*
 * Pays through the Alipay SDK on behalf of PayChannel. After PayChannel obtains an order,
 * launchWithOrder hands the payload to a PaymentStrategy picked once per instance: the signed form
 * assembles a query string with a quoted, URL-encoded signature, and the pad form uses the params
 * value as is. Either way, launchPayTask runs PayTask.pay on a worker thread and posts the raw
 * result string to a main-looper Handler, where parseResult turns it into a Result that is written
 * into the shared OrderStatus before the callback fires. The strategy also supplies the
 * StatusParser used when PayChannel later queries the order.
 */
package cn.m4399.giab.channel.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.AppInstallChecker;
import cn.m4399.giab.GiabContext;
import cn.m4399.giab.JsonChecker;
import cn.m4399.giab.Logger;
import cn.m4399.giab.R;
import cn.m4399.giab.Result;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.StatusParser;
import cn.m4399.giab.UrlEncoder;

import com.alipay.sdk.app.PayTask;

import org.json.JSONObject;

class AlipayChannel extends PayChannel {
    /**
     * The only message kind the result Handler reacts to.
     */
    private static final int MSG_RESULT = 1;
    /**
     * Cached by getStrategy; null until first needed.
     */
    private PaymentStrategy strategy;

    /**
     * Reads the resultStatus code from an SDK result made of semicolon-separated key={value}
     * chunks. For example, "resultStatus={6001};memo={};result={}" yields 6001 and a cancelled
     * Result with code 1; a string with no resultStatus chunk leaves code at 0, which falls to the
     * default processing case.
     */
    private Result<Void> parseResult(String tradeResult) {
        String[] chunk = tradeResult.split(";");

        int code = 0;
        for (String pair : chunk) {
            if (pair.startsWith("resultStatus")) {
                code = Integer.parseInt(pair.substring(pair.indexOf("{") + 1, pair.lastIndexOf("}")));
            }
        }

        Result<Void> poll;
        // 9000 is the only success (0); 6001 is cancelled (1); 6002, 4000 and 4001 are failures
        // (3) with their own texts; every other code is reported as processing (2) with its
        // success flag true, so the order must be inquired.
        switch (code) {
            case 9000:
                poll = new Result<>(0, true, R.string.status_success_details);
                break;
            case 6001:
                poll = new Result<>(1, false,
                        R.string.status_cancelled_details);
                break;
            case 6002:
                poll = new Result<>(3, false, R.string.impl_alipay_network_error);
                break;
            case 4000:
                poll = new Result<>(3, false,
                        R.string.impl_alipay_system_abnormal);
                break;
            case 4001:
                poll = new Result<>(3, false,
                        R.string.status_failed_details_parse_data);
                break;
            default:
                poll = new Result<>(2, true,
                        R.string.status_processing_details_need_inquiry);
        }

        return poll;
    }

    private PaymentStrategy getStrategy() {
        // Chosen on first use from whether the Giab is in pad mode, then kept, so a later change
        // of isPad does not switch strategies for this instance; a null Giab selects
        // SignedPayment.
        if (strategy == null) {
            strategy = (getGiab() != null && getGiab().isPad())
                    ? new PadPayment() : new SignedPayment();
        }
        return strategy;
    }

    @Override
    public StatusParser createResultParser() {
        return getStrategy().createResultParser();
    }

    @Override
    protected boolean isValidOrder(JSONObject candidate) {
        // Alipay payloads need non-empty params and order, instead of the order and url the base
        // class checks.
        return new JsonChecker().notEmpty("params").notEmpty("order").validate(candidate);
    }

    @Override
    protected void launchWithOrder(final Activity activity, JSONObject data,
            final ApiCallback<Void> callback) {
        // The waiting dialog is closed before the strategy hands over to the Alipay SDK.
        dismissProgress();
        getStrategy().launch(activity, data, callback);
    }

    @Override
    protected void launchPayTask(final Activity activity, final String payUrl,
            final ApiCallback<Void> callback) {
        // Created before the worker thread starts and bound to the activity's main looper, so
        // status updates and the callback run on the main thread.
        final Handler handler = new Handler(activity.getMainLooper(),
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        if (msg.what == MSG_RESULT) {
                            // If the activity has died while Alipay was open, the result is only
                            // logged; neither OrderStatus nor the callback is touched.
                            if (AppInstallChecker.isActivityAlive(activity)) {
                                Result<Void> poll = parseResult((String) msg.obj);
                                // OrderStatus is written before the callback because
                                // PayChannel.requestPayment builds its reply from OrderStatus, not
                                // from the Result passed in.
                                getOrderStatus().setStatus(poll.getCode()).setDetails(poll.getMessage());
                                callback.onResult(poll);
                            } else {
                                Logger.checkpoint("After AliPay callback, %s is not valid. WHY?",
                                        activity.getClass().getName());
                            }
                        }
                        return false;
                    }
                });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow returns, so it runs off the main thread
                // and its result is handed back through the handler.
                PayTask payTask = new PayTask(activity);
                String result = payTask.pay(payUrl, true);
                Logger.error("AliPay result: %s", result);

                // Switch to main thread.
                handler.obtainMessage(MSG_RESULT, result).sendToTarget();
            }
        }).start();
    }

    /**
     * Splits, between phone and pad modes, how an order payload becomes a pay string and how later
     * order queries are judged.
     */
    private interface PaymentStrategy {
        void launch(Activity activity, JSONObject data, ApiCallback<Void> callback);

        StatusParser createResultParser();
    }

    private class SignedPayment implements PaymentStrategy {
        @Override
        public void launch(Activity activity, JSONObject data, final ApiCallback<Void> callback) {
            // For params "a=1" and sign "xy" the string becomes a=1&sign="xy"&sign_type="RSA",
            // with the sign value passed through UrlEncoder first.
            StringBuilder builder = new StringBuilder();
            builder.append(data.optString("params"))
                    .append("&sign=\"")
                    .append(UrlEncoder.urlEncode(data.optString("sign")))
                    .append("\"&sign_type=\"RSA\"");

            launchPayTask(activity, builder.toString(), callback);
        }

        @Override
        public StatusParser createResultParser() {
            return new StatusParser() {
                @Override
                public Result<Void> parseStatus(@NonNull JSONObject data) {
                    // Success needs stat "success" and upstat 1; a missing stat counts as "error"
                    // and a missing upstat as 0, and either gives processing (2). Within that,
                    // order_stat "1" is success (0) and anything else is failure (3) with the
                    // server msg or the generic unknown-failure text.
                    if ("success".equals(data.optString("stat", "error")) && 1 == data.optInt(
                            "upstat", 0)) {
                        if ("1".equals(data.optString("order_stat", "0"))) {
                            return new Result<Void>(0, true,
                                    R.string.status_success_details);
                        } else {
                            String msg = data.optString("msg",
                                    GiabContext.getContext().getString(
                                            R.string.status_failed_details_unknown));
                            return new Result<Void>(3, false, msg);
                        }
                    } else {
                        return new Result<Void>(2, true,
                                R.string.status_processing_details_need_inquiry);
                    }
                }
            };
        }
    }

    private class PadPayment implements PaymentStrategy {
        @Override
        public void launch(Activity activity, JSONObject data, final ApiCallback<Void> callback) {
            // In pad mode the params value is itself the URL handed to the SDK; it is also passed
            // to getGiab().channel with this channel's id before launching.
            String url = data.optString("params");
            getGiab().channel("77", url);
            launchPayTask(activity, url, callback);
        }

        @Override
        public StatusParser createResultParser() {
            return new StatusParser() {
                @Override
                public Result<Void> parseStatus(@NonNull JSONObject data) {
                    // Like the signed parser but without the upstat gate: stat "success" with
                    // status 1 is success, another status is failure (3), and no success stat
                    // means processing (2).
                    if ("success".equals(data.optString("stat", "error"))) {
                        if (1 == data.optInt("status", 0)) {
                            return new Result<Void>(0, true,
                                    R.string.status_success_details);
                        } else {
                            String msg = data.optString("msg", ResourceUtils.getString(
                                    R.string.status_failed_details_unknown));
                            return new Result<Void>(3, false, msg);
                        }
                    } else {
                        return new Result<Void>(2, true,
                                R.string.status_processing_details_need_inquiry);
                    }
                }
            };
        }
    }
}
