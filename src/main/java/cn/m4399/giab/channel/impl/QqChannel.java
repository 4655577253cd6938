/*
 * Adapts QQ payment to the shared PayChannel flow by forwarding each channel hook to one strategy
 * picked on first use. The hooks are the install check, order validation, launch from cashier JSON
 * or from a stored string, and result parsing. When getGiab() is null or not a pad, the strategy
 * opens the cashier's URL with an ACTION_VIEW intent bound to the QQ package. On a pad, it builds
 * a QqPayRequest from the cashier fields and hands it to QQWalletApi. Launch failures in both
 * strategies go through reportError, and each strategy supplies its own status parser for the
 * fields its route reads.
 */
package cn.m4399.giab.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.AppInstallChecker;
import cn.m4399.giab.GiabContext;
import cn.m4399.giab.JsonChecker;
import cn.m4399.giab.QQWalletApi;
import cn.m4399.giab.QqPayRequest;
import cn.m4399.giab.R;
import cn.m4399.giab.Result;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.StatusParser;
import cn.m4399.giab.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

class QqChannel extends cn.m4399.giab.channel.impl.PayChannel {
    /**
     * Null until strategy() first runs; read it only through strategy().
     */
    private QqStrategy strategy;

    /**
     * Created on first use and then kept, so a later change to getGiab().isPad() does not affect
     * this instance.
     */
    private QqStrategy strategy() {
        if (strategy == null) {
            // Example: getGiab() null gives the app strategy; getGiab().isPad() true gives the
            // wallet strategy.
            strategy = getGiab() == null || !getGiab().isPad()
                    ? new QqAppStrategy() : new QqWalletStrategy();
        }
        return strategy;
    }

    @Override
    public Result<Void> checkChannel() {
        return strategy().checkInstalled();
    }

    @Override
    public StatusParser createResultParser() {
        return strategy().resultParser();
    }

    @Override
    protected boolean isValidOrder(JSONObject params) {
        return strategy().validateParams(params);
    }

    @Override
    protected void launchWithOrder(Activity activity, JSONObject cashier, ApiCallback<Void> callback) {
        strategy().launchFromJson(activity, cashier, callback);
    }

    @Override
    protected void launchPayTask(Activity activity, String str, ApiCallback<Void> callback) {
        strategy().launchFromUrl(activity, str, callback);
    }

    /**
     * Code 3 is set on the order with the message before the callback runs, so a listener reading
     * getOrderStatus() inside onResult already sees the failure; the Result carries the same
     * string resource.
     */
    private void reportError(@StringRes int errMsg, ApiCallback<Void> callback) {
        getOrderStatus().setStatus(3).setDetailsRes(errMsg);
        callback.onResult(new Result<>(3, false, errMsg));
    }

    private interface QqStrategy {
        boolean validateParams(JSONObject params);

        Result<Void> checkInstalled();

        void launchFromJson(Activity act, JSONObject cashier, ApiCallback<Void> callback);

        void launchFromUrl(Activity act, String str, ApiCallback<Void> callback);

        StatusParser resultParser();
    }

    /**
     * Pad route through the QQ wallet SDK. One QQWalletApi is built with the configured mqAppId,
     * and it and the serial counter live as long as this strategy, which the channel keeps.
     */
    private class QqWalletStrategy implements QqStrategy {
        private final QQWalletApi payApi;
        private long sequence = 1;

        QqWalletStrategy() {
            payApi = QQWalletApi.create(GiabContext.getContext(), getConfig().mqAppId);
        }

        @Override
        public boolean validateParams(JSONObject params) {
            // tokenId, nonce and sig must all be non-empty here; the remaining cashier fields are
            // only checked later by QqPayRequest.isValid().
            return new JsonChecker().notEmpty("tokenId").notEmpty("nonce").notEmpty("sig").validate(params);
        }

        @Override
        public Result<Void> checkInstalled() {
            // The checks run in order, so a missing QQ app is reported before an unsupported pay
            // API.
            if (!payApi.isQqInstalled()) {
                return new Result<>(3, false, R.string.impl_qq_error_app_not_installed);
            }
            if (!payApi.isApiSupported("pay")) {
                return new Result<>(3, false, R.string.impl_qq_error_api_not_supported);
            }
            return Result.SUCCESS;
        }

        @Override
        public StatusParser resultParser() {
            return new StatusParser() {
                @Override
                public Result<Void> parseStatus(@NonNull JSONObject status) {
                    // A missing stat falls back to "error" and a missing status to 0, so an empty
                    // payload is not success. Anything other than stat "success" with status 1
                    // yields code 2 (inquire) rather than a failure; for example,
                    // {"stat":"success","status":0} gives code 2.
                    boolean orderSuccessful = "success".equals(status.optString("stat", "error"))
                            && 1 == status.optInt("status", 0);

                    if (orderSuccessful) {
                        return new Result<>(0, true, R.string.status_success_details);
                    }
                    return new Result<>(2, true, R.string.status_processing_details_need_inquiry);
                }
            };
        }

        @Override
        public void launchFromJson(Activity act, JSONObject cashier, ApiCallback<Void> callback) {
            // The order is pending: the QQ wallet's answer (QQWalletCallback) tells the game, so the
            // game's return asks nothing; the channel's spinner ends here, and an invalid note below
            // still reaches the caller.
            dismissProgress();
            QqPayRequest params = new QqPayRequest();

            params.appId = cashier.optString("appId");
            // 每次拉起使用递增的序号
            params.serialNumber = String.valueOf(this.sequence++);
            params.callbackScheme = "qwalletYOUR_QQ_APP_ID";
            params.tokenId = cashier.optString("tokenId");
            params.pubAcc = cashier.optString("pubAcc");
            params.pubAccHint = cashier.optString("pubAccHint");
            params.nonce = cashier.optString("nonce");
            // optLong yields 0 when timeStamp is absent or not numeric.
            params.timeStamp = cashier.optLong("timeStamp");
            params.bargainorId = cashier.optString("bargainorId");
            params.sig = cashier.optString("sig");
            params.sigType = cashier.optString("sigType");

            // The raw cashier JSON goes to getGiab().channel("39", …) only for a valid request,
            // right before execute hands the request to QQWalletApi.
            if (params.isValid()) {
                getGiab().channel("39", cashier.toString());
                payApi.execute(params);
            } else {
                reportError(R.string.impl_qq_error_invalid_params, callback);
            }
        }

        @Override
        public void launchFromUrl(Activity act, String str, ApiCallback<Void> callback) {
            try {
                // On this route the stored string is the cashier JSON itself, not a URL; a string
                // that fails to parse ends in the invalid-memo error and never reaches
                // launchFromJson.
                launchFromJson(act, new JSONObject(str), callback);
            } catch (JSONException e) {
                e.printStackTrace();
                reportError(R.string.impl_qq_error_invalid_memo, callback);
            }
        }
    }

    /**
     * Phone route: QQ is driven only by deep links opened in the com.tencent.mobileqq package, and
     * no SDK object is held.
     */
    private class QqAppStrategy implements QqStrategy {
        private static final String qqScheme = "mqqapi://";

        @Override
        public boolean validateParams(JSONObject params) {
            // QqChannel.super reaches PayChannel's own isValidOrder; calling isValidOrder on
            // QqChannel would route back through strategy() into this method and recurse without
            // end.
            return QqChannel.super.isValidOrder(params);
        }

        @Override
        public Result<Void> checkInstalled() {
            Intent intent = new Intent();
            intent.setData(Uri.parse(qqScheme));
            intent.setPackage("com.tencent.mobileqq");
            if (!AppInstallChecker.canResolve(intent)) {
                return new Result<>(3, false, R.string.impl_qq_error_app_not_installed);
            }
            return Result.SUCCESS;
        }

        @Override
        public void launchFromJson(Activity act, JSONObject payJson, ApiCallback<Void> callback) {
            // The cashier's url field is launched as-is; a missing field becomes an empty string.
            launchFromUrl(act, payJson.optString("url"), callback);
        }

        @Override
        public void launchFromUrl(Activity act, String str, ApiCallback<Void> callback) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
            intent.setPackage("com.tencent.mobileqq");
            if (!UiUtils.startActivitySafely(act, intent)) {
                reportError(R.string.impl_qq_error_app_not_launched, callback);
            } else {
                // destroyed and startTime are set only when the activity actually started.
                destroyed = true;
                startTime = System.currentTimeMillis();
            }
        }

        @Override
        public StatusParser resultParser() {
            return new StatusParser() {
                @Override
                public Result<Void> parseStatus(@NonNull JSONObject status) {
                    // Unlike the wallet parser, this one reads upstat and order_stat. For example,
                    // {"stat":"success","upstat":1,"order_stat":"0","msg":"Declined"} gives code 3
                    // with "Declined", order_stat "1" gives code 0, and upstat other than 1 gives
                    // code 2 with false.
                    boolean orderSuccessful = "success".equals(status.optString("stat", "error"))
                            && 1 == status.optInt("upstat", 0);
                    if (orderSuccessful) {
                        if ("1".equals(status.optString("order_stat", "0"))) {
                            return new Result<>(0, true, R.string.status_success_details);
                        }
                        String errMsg = status.optString("msg",
                                ResourceUtils.getString(R.string.status_failed_details_unknown));
                        return new Result<>(3, false, errMsg);
                    }

                    return new Result<>(2, false, R.string.status_processing_details_need_inquiry);
                }
            };
        }
    }
}
