/*
 * Handles the exchange reply for YoubiChannel on the main thread. It first records the reply's
 * code and message in the channel's order status. It then parses a successful body, opens a
 * captcha dialog on code 400, or forwards the failure to the caller's callback. It keeps the
 * activity, params and callback so CaptchaDialog can resend the same request. dismissProgress runs
 * at the end of every branch, the captcha one included.
 */
package cn.m4399.giab.channel.impl;

import android.app.Activity;

import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.AppInfoHolder;
import cn.m4399.giab.ChannelResolver;
import cn.m4399.giab.PayParams;
import cn.m4399.giab.R;
import cn.m4399.giab.Result;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.order.status.OrderStatus;

import org.json.JSONObject;

class ExchangeCallback implements ApiCallback<JSONObject> {
    final YoubiChannel channel;
    final ApiCallback callback;
    final Activity activity;
    final PayParams payParams;

    ExchangeCallback(YoubiChannel channel, ApiCallback callback, Activity activity, PayParams payParams) {
        this.channel = channel;
        this.callback = callback;
        this.activity = activity;
        this.payParams = payParams;
    }

    @Override
    public void onResult(Result<JSONObject> status) {
        OrderStatus orderStatus = channel.getOrderStatus()
                .setStatus(status.getCode()).setDetails(status.getMessage());

        if (status.isSuccess()) {
            JSONObject data = status.getData();

            // A success without ordernum is reported as code 3 with the data-missing message. With
            // ordernum, the channel's result parser chooses between code 0 and code 2.
            if (data.has("ordernum")) {
                Result<Void> r = channel.createResultParser().parseStatus(data);
                callback.onResult(new Result<>(r,
                        channel.getOrderStatus().setStatus(r.getCode()).setDetails(r.getMessage())));

                // Called only after a parsed status has been delivered; the branch without
                // ordernum does not reach it.
                ChannelResolver.reset(channel.getPayOrder().channelCode);

            } else {
                String msg = ResourceUtils.getString(R.string.impl_youbi_exchange_error_data_miss);
                callback.onResult(new Result<OrderStatus>(3, false, msg, orderStatus.setStatus(3).setDetails(msg)));
            }
            // Refresh the Youbi balance after the request succeeded.
            AppInfoHolder.getInstance().refreshYoubiBalance(new BalanceRefreshCallback(this), true);

        } else if (status.getCode() == 400) {
            // The dialog gets this callback as its owner, so it can reach the channel, activity,
            // params and callback for a retry.
            new CaptchaDialog(this, activity).show();
        } else {
            // Any other failure, including code 3 from a null reply body, is passed on with the
            // order status already set above.
            callback.onResult(new Result<>(status, orderStatus));
        }
        channel.dismissProgress();
    }

}
