/*
 * Receives the QQ Wallet SDK's result intents in a transparent activity. Each intent is handled
 * the same way, whether it starts the activity or arrives through onNewIntent. It is first
 * rebroadcast locally under the ACTION_QQWALLET_CALLBACK action, with the original intent as an
 * extra, and then parsed by QQWalletApi using the app's mqAppId. ResultListener turns the parsed
 * response into the shared OrderStatus held by RechargeManager, logs it and closes the activity.
 */
package cn.m4399.giab.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.m4399.giab.AppInfoHolder;
import cn.m4399.giab.QQBaseResponse;
import cn.m4399.giab.Logger;
import cn.m4399.giab.QQPayResponse;
import cn.m4399.giab.QQWalletApi;
import cn.m4399.giab.R;
import cn.m4399.giab.QQResponseListener;
import cn.m4399.giab.main.RechargeManager;
import cn.m4399.giab.order.status.OrderStatus;

public class QQWalletCallback extends Activity {
    private void dispatchCallback(Intent intent) {
        // Send broadcast.
        Intent injectedIntent = new Intent();
        // The incoming intent is carried unchanged as an extra under the QQWALLET_CALLBACK_DATA
        // key.
        injectedIntent.putExtra("cn.m4399.giab.api.QQWALLET_CALLBACK_DATA", intent);
        injectedIntent.setAction("cn.m4399.giab.api.ACTION_QQWALLET_CALLBACK");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(injectedIntent);

        // Parse the result from SDK.
        QQWalletApi.create(this, AppInfoHolder.get().getAppConfig().mqAppId).handleIntent(intent,
                new ResultListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giab_activity_transparent);

        dispatchCallback(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this latest result rather than the intent
        // that created the activity.
        setIntent(intent);

        dispatchCallback(intent);
    }

    private class ResultListener implements QQResponseListener {
        @Override
        public void onResponse(QQBaseResponse baseResponse) {
            OrderStatus status = RechargeManager.getInstance().getStatus();
            String logMsg;
            // Three cases: a missing response and a response of another type each record failure
            // (3) with their own text; a QQPayResponse maps to success (0), to cancel (1) for
            // retCode -1, or to failure (3) with retMsg.
            if (baseResponse == null) {
                status.setStatus(3).setDetailsRes(R.string.impl_qq_error_no_response);
                logMsg = "QQWallet BaseResponse is null.";
            } else if (baseResponse instanceof QQPayResponse) {
                QQPayResponse payResponse = (QQPayResponse) baseResponse;
                logMsg =
                        " apiName:" + payResponse.apiName + " serialnumber:"
                                + payResponse.serialNumber + " isSuccess:"
                                + payResponse.isSuccess() + " retCode:" + payResponse.retCode
                                + " retMsg:" + payResponse.retMsg;
                if (payResponse.isSuccess()) {
                    // Transaction fields are added to the log only when the response carries them.
                    if (!payResponse.lacksDetails()) {
                        logMsg +=
                                " transactionId:" + payResponse.transactionId + " payTime:"
                                        + payResponse.payTime + " callbackUrl:"
                                        + payResponse.callbackUrl + " totalFee:"
                                        + payResponse.totalFee + " spData:" + payResponse.spData;
                    }

                    // On success the SDK's retMsg becomes the details text.
                    status.setStatus(0).setDetails(payResponse.retMsg);
                } else {
                    if (payResponse.retCode == -1) {
                        status.setStatus(1)
                                .setDetailsRes(R.string.status_cancelled_details);
                    } else {
                        status.setStatus(3).setDetails(payResponse.retMsg);
                    }
                }
            } else {
                status.setStatus(3)
                        .setDetailsRes(R.string.impl_qq_error_invalid_response);
                logMsg = "QQWallet BaseResponse is not PayResponse";
            }

            Logger.error("^^^^^^^^^^: %s", logMsg);
            // Reached on every branch, so the activity always closes whatever the response. The
            // app hears the answer once, from QQWalletReceiver, which gets the broadcast above.
            finish();
        }
    }
}
