package cn.m4399.giab.channel.impl;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.R;
import cn.m4399.giab.Result;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.StatusParser;
import cn.m4399.giab.main.GiabActivity;
import cn.m4399.giab.order.status.WechatMpFragment;

import org.json.JSONException;
import org.json.JSONObject;

class WechatMpChannel extends WechatBaseChannel {
    private WechatMpStrategy strategy;

    private WechatMpStrategy strategy() {
        if (strategy == null) {
            if (getGiab() == null || !getGiab().isPad()) {
                strategy = new WechatMpPhoneStrategy();
            } else {
                strategy = new WechatMpPadStrategy();
            }
        }
        return strategy;
    }

    @Override
    public StatusParser createResultParser() {
        return new StatusParser() {
            @Override
            public Result<Void> parseStatus(@NonNull JSONObject status) {
                // Example: {"stat":"success","upstat":1,"order_stat":"2","msg":"Closed"} gives
                // code 3 with "Closed"; without msg the unknown-failure text is used; upstat not 1
                // or stat not "success" gives code 2.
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

    @Override
    protected void launchWithOrder(Activity activity, JSONObject cashier, ApiCallback<Void> callback) {
        strategy().launchFromJson(activity, cashier, callback);
    }

    @Override
    protected void launchPayTask(Activity activity, String wechatUrl, ApiCallback<Void> callback) {
        try {
            // The stored string is parsed as cashier JSON and re-enters the strategy. On a parse
            // error only the callback hears of it, and the order status is left as it is.
            launchWithOrder(activity, new JSONObject(wechatUrl), callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(new Result<Void>(
                    3, false, R.string.status_failed_details_parse_data));
        }
    }

    /**
     * Sets code 3 on the order before the callback, so the order and the Result carry the same
     * message.
     */
    private void reportError(@StringRes int errMsg, ApiCallback<Void> callback) {
        getOrderStatus().setStatus(3).setDetailsRes(errMsg);
        callback.onResult(new Result<Void>(3, false, errMsg));
    }

    private interface WechatMpStrategy {
        void launchFromJson(Activity activity, JSONObject cashier, ApiCallback<Void> callback);
    }

    private class WechatMpPhoneStrategy implements WechatMpStrategy {
        @Override
        public void launchFromJson(Activity activity, JSONObject cashier, ApiCallback<Void> callback) {
            WechatMpArgs args = new WechatMpArgs(cashier);
            // Open-SDK jump: only appId, ghId and path are checked before the mini program request
            // is sent.
            if (args.useOpenSdk) {
                if (args.isValid()) {
                    args.launchMiniProgram(activity, args);
                    showProcessing(activity);
                } else {
                    reportError(R.string.status_failed_details_parse_data, callback);
                }
            } else {
                if (args.isWeixinScheme()) {
                    if (args.canLaunchWechat(activity, args.scheme)) {
                        // startTime is set only on this branch; the open-SDK branch leaves it
                        // unchanged.
                        startTime = System.currentTimeMillis();

                        // 展示查询中
                        showProcessing(activity);
                    } else {
                        reportError(R.string.impl_wechat_error_launch_wechat, callback);
                    }
                } else {
                    reportError(R.string.status_failed_details_parse_data, callback);
                }
            }
        }

        private void clearEditFocus(Activity activity) {
            // Moving focus to the money box container and clearing its selection takes focus off
            // any edit field; skipped when the current layout has no such view.
            RelativeLayout focusView = activity.findViewById(R.id.container_editable_money_box);
            if (focusView != null) {
                focusView.requestFocus();
                focusView.setSelected(false);
            }
        }

        /**
         * Precondition: activity must be a GiabActivity, because the last step casts it to switch
         * to WechatMpFragment; any other Activity type makes that cast throw ClassCastException.
         */
        private void showProcessing(Activity activity) {
            // Pending: the processing page asks for the order on its own resumes, so the checkout's
            // return asks nothing; the channel's spinner ends here.
            dismissProgress();
            getOrderStatus().setStatus(2).setDetailsRes(R.string.status_processing_details);
            clearEditFocus(activity);
            // 切到处理中
            ((GiabActivity) activity).switchFragment(new WechatMpFragment(), false);
        }
    }

    private class WechatMpPadStrategy implements WechatMpStrategy {
        @Override
        public void launchFromJson(Activity activity, JSONObject cashier, ApiCallback<Void> callback) {
            // 展示查询中: the pad page asks for the order on its own returns and tells the game as
            // it closes, so the game's return asks nothing; the channel's spinner ends here.
            dismissProgress();
            getOrderStatus().setStatus(2).setDetailsRes(R.string.status_processing_details);

            // The args are built without isValid or scheme checks, and the pad page receives them
            // as parsed.
            WechatMpArgs args = new WechatMpArgs(cashier);
            GiabActivity.builder(activity)
                    .setEntryFragment(WechatMpFragmentPad.class)
                    .putSerializable("WechatMpFragment.KEY_MP_ARGS", args)
                    .start();
        }
    }
}
