/*
 * Captcha dialog that ExchangeCallback opens when the exchange request comes back with code 400.
 * Its outcome either ends the order with status 1 or sends the payment request again through the
 * owning channel.
 */
package cn.m4399.giab.channel.impl;

import android.content.Context;

import cn.m4399.giab.R;
import cn.m4399.giab.Result;
import cn.m4399.giab.order.OrderCaptcha;

class CaptchaDialog extends OrderCaptcha {
    final ExchangeCallback owner;

    CaptchaDialog(ExchangeCallback owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onCaptchaResult(int result) {
        // Result 1 marks the order status and reports a failure with code 1. Any other value
        // repeats requestPayment with the same activity, params and callback, so a second 400
        // opens a new dialog.
        if (result == 1) {
            owner.channel.getOrderStatus().setStatus(1)
                    .setDetailsRes(R.string.captcha_msg_validate_evaded);
            owner.callback.onResult(new Result<Void>(1, false,
                    R.string.captcha_msg_validate_evaded));
        } else {
            owner.channel.requestPayment(owner.activity, owner.payParams, owner.callback);
        }
    }
}
