/*
 * Receives the result of the Youbi balance refresh that ExchangeCallback starts after a successful
 * exchange, and only logs it at debug level.
 */
package cn.m4399.giab.channel.impl;

import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.Logger;
import cn.m4399.giab.Result;

class BalanceRefreshCallback implements ApiCallback<Double> {
    final ExchangeCallback owner;

    BalanceRefreshCallback(ExchangeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Result<Double> result) {
        Logger.debug("Refresh youbi: %s", result);
    }
}
