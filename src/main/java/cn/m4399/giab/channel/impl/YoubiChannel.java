/*
 * Implements the Youbi payment channel. pay first loads the balance for the current user, and
 * checkChannel refuses orders that the cached balance can't cover. requestPayment posts an
 * exchange request on a background AsyncTask. ExchangeTask turns the JSON reply into a Result, and
 * ExchangeCallback handles it on the main thread. The StatusParser from createResultParser maps
 * the reply's stat fields to code 0 or 2. The generic launch paths don't apply here: launchPayTask
 * fails with code 3 and launchWithOrder only logs.
 */
package cn.m4399.giab.channel.impl;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import cn.m4399.giab.AppInfoHolder;
import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.HttpClient;
import cn.m4399.giab.JsonChecker;
import cn.m4399.giab.Logger;
import cn.m4399.giab.ParamsHelper;
import cn.m4399.giab.PayParams;
import cn.m4399.giab.R;
import cn.m4399.giab.Result;
import cn.m4399.giab.StatusParser;
import cn.m4399.giab.order.status.OrderStatus;

import java.util.Map;

import org.json.JSONObject;

/**
 * Youbi channel, which pays by exchanging the user's Youbi balance.
 */
class YoubiChannel extends cn.m4399.giab.channel.impl.PayChannel {
    /**
     * Key of the order number in the exchange reply; on success it is stored as the order note.
     */
    private static final String orderNumKey = "ordernum";
    /**
     * Code that ExchangeTask returns for a request_unusual reply; ExchangeCallback answers it with
     * a captcha dialog.
     */
    private static final int unusualStatusCode = 400;

    @Override
    protected boolean isValidOrder(JSONObject order) {
        // The JsonChecker is set up to require a non-empty order field.
        return new JsonChecker().notEmpty("order").validate(order);
    }

    @Override
    public Result<Void> checkChannel() {
        // Runs before the superclass checks, so an unaffordable order fails with code 3 without
        // running them. It compares against the balance cached in AppInfoHolder: the phone
        // checkout's Youbi box loads it when shown, pay (the pad order) before it pays.
        if (AppInfoHolder.getInstance().getYoubiBalance() < getPayOrder().amount) {
            return new Result<>(3, false, R.string.impl_youbi_not_affordable);
        }
        return super.checkChannel();
    }

    @Override
    public void pay(final Activity activity, final ApiCallback<Void> callback) {
        // The balance result is not inspected: super.pay runs once loading finishes, whether it
        // succeeded or not, so later checks compare against whatever is cached by then.
        AppInfoHolder.getInstance().loadYoubiBalance(getGiab().user().id(), new ApiCallback<Double>() {
            @Override
            public void onResult(Result<Double> balance) {
                YoubiChannel.super.pay(activity, callback);
            }
        });
    }

    @Override
    public StatusParser createResultParser() {
        return new StatusParser() {
            @Override
            public Result<Void> parseStatus(@NonNull JSONObject data) {
                // A missing stat counts as error. Anything other than success yields processing
                // code 2 with the need-inquiry message, not a failure.
                if (!"success".equals(data.optString("stat", "error"))) {
                    return new Result<>(2, true, R.string.status_processing_details_need_inquiry);
                }

                // "1": exchanged, "0": still in process.
                String stat = data.optString("order_stat", "0");
                // Only order_stat 1 is success: the ordernum is saved as the order note and code 0
                // is returned. A value of 0, a missing field or any other value yields code 2.
                if ("1".equals(stat)) {
                    getPayOrder().setOrderNote(data.optString(orderNumKey));
                    return new Result<>(0, true, R.string.status_success_details);
                }
                if ("0".equals(stat)) {
                    return new Result<>(2, true, R.string.status_processing_details_need_inquiry);
                }

                return new Result<>(2, true, R.string.status_processing_details_need_inquiry);
            }
        };
    }

    @Override
    protected void requestPayment(Activity activity, PayParams payParams, ApiCallback<OrderStatus> callback) {
        // THREAD_POOL_EXECUTOR lets the request run in parallel instead of waiting behind other
        // tasks on AsyncTask's default serial executor.
        new ExchangeTask(payParams, new ExchangeCallback(this, callback, activity, payParams))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void launchPayTask(Activity activity, String data, ApiCallback<Void> callback) {
        // This channel has no plain pay task, so it reports code 3 at once.
        callback.onResult(new Result<Void>(3, false, R.string.error_channel_not_memorable));
    }

    @Override
    protected void launchWithOrder(Activity activity, JSONObject data, ApiCallback<Void> callback) {
        // Does not call the callback; it only logs.
        Logger.info("Youbi transaction integrated in Post Order Transaction...");
    }

    private static class ExchangeTask extends AsyncTask<Void, Void, Result<JSONObject>> {
        private final PayParams order;
        private final ApiCallback<JSONObject> callback;

        public ExchangeTask(PayParams order, ApiCallback<JSONObject> callback) {
            this.order = order;
            this.callback = callback;
        }

        @Override
        protected Result<JSONObject> doInBackground(Void... voids) {
            // Sends the order params plus ac=exchange. This runs off the main thread, so it must
            // not touch views.
            Map<String, String> params = ParamsHelper.toMap(order);
            params.put("ac", "exchange");

            JSONObject data = HttpClient.create()
                    .url("https://pay.my.4399.com/sdk_pay_notify.php")
                    .params(params).execute().asJson();

            // A null body gives code 3, and a request_unusual stat gives the 400 code. Any other
            // JSON, whatever its stat, is passed on as success for the parser to judge.
            if (null != data) {
                if ("request_unusual".equals(data.optString("stat"))) {
                    return new Result<>(unusualStatusCode, false, "UNUSUAL");
                }
                return new Result<>(Result.SUCCESS, data);
            }
            return new Result<>(3, false, R.string.status_failed_details_parse_data);
        }

        @Override
        protected void onPostExecute(Result<JSONObject> result) {
            // Runs on the main thread, where ExchangeCallback updates the order status, dialogs
            // and progress.
            callback.onResult(result);
        }
    }
}
