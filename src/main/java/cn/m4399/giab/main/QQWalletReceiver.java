/*
 * Receives QQ Wallet payment results sent as a local broadcast and applies them to the current
 * recharge. The broadcast carries a nested Intent, which is posted to a main-looper Handler and
 * then passed to QQWalletApi.handleIntent, but only while RechargeManager reports a ready order.
 * QQWalletResponseHandler turns the wallet response into a code and details on RechargeManager's
 * shared OrderStatus, then always calls finishPad so the app callback reads that status.
 * Registration is guarded by a static flag, so at most one receiver is registered per process.
 */
package cn.m4399.giab.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.m4399.giab.AppInfoHolder;
import cn.m4399.giab.GiabContext;
import cn.m4399.giab.Logger;
import cn.m4399.giab.QQBaseResponse;
import cn.m4399.giab.QQPayResponse;
import cn.m4399.giab.QQResponseListener;
import cn.m4399.giab.QQWalletApi;
import cn.m4399.giab.R;
import cn.m4399.giab.order.status.OrderStatus;

/**
 * Receives QQ Wallet callbacks through a local broadcast, and handles them in the main thread
 * with a {@link QQResponseListener}.
 */
class QQWalletReceiver {
    private static final int WHAT_QQWALLET_CALLBACK = 0x10;
    /**
     * Static, so it is shared by every instance of this class; nothing here sets it back to false
     * once registration has happened.
     */
    private static boolean registered;
    /**
     * Built on the main looper, so dispatch and all OrderStatus updates run on the main thread
     * whatever thread delivered the broadcast.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_QQWALLET_CALLBACK) {
                Intent intent = (Intent) msg.obj;
                dispatch(intent);
                return true;
            }
            // Returning false lets other message codes fall through to the Handler's default
            // handling.
            return false;
        }
    });

    void register(final Context context) {
        Logger.info("QQWalletReceiver already registered? %s", registered);
        // Stops a second receiver from being added, which would dispatch every wallet callback
        // twice.
        if (!registered) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The wallet result is a nested Intent under this extra; if the extra is
                    // absent it is null and is still posted and passed to handleIntent.
                    Intent data = intent.getParcelableExtra("cn.m4399.giab.api.QQWALLET_CALLBACK_DATA");
                    String info = String.format("****** [GIAB]\u3000Received QQWallet callback: %s, %s",
                            intent.getAction(), data);
                    Log.e("GIAB", info);
                    handler.obtainMessage(WHAT_QQWALLET_CALLBACK, data).sendToTarget();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.m4399.giab.api.ACTION_QQWALLET_CALLBACK");
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
            registered = true;
        }
    }

    private void dispatch(Intent resp) {
        // isOrderReady needs the held Giab, a non-null user, a mark or marker, a config and a
        // configured AppInfoHolder; without them the result is only logged and finishPad is never
        // called.
        if (RechargeManager.getInstance().isOrderReady()) {
            String mqAppId = AppInfoHolder.getInstance().getAppConfig().mqAppId;
            QQWalletApi.getInstance(GiabContext.getContext(), mqAppId).handleIntent(resp, new QQWalletResponseHandler());
        } else {
            Logger.error("##########: GIAB state error, and cannot callback QQWallet result");
        }
    }

    private static class QQWalletResponseHandler implements QQResponseListener {
        @Override
        public void onResponse(QQBaseResponse baseResp) {
            String info;
            // This is the same OrderStatus object RechargeManager holds; it is changed in place
            // and finishPad reads its code and details afterwards.
            OrderStatus status = RechargeManager.getInstance().getStatus();
            if (baseResp == null) {
                status.setStatus(3)
                        .setDetailsRes(R.string.impl_qq_error_no_response);
                info = "QQWallet BaseResponse is null.";
            } else if (baseResp instanceof QQPayResponse) {
                QQPayResponse payResp = (QQPayResponse) baseResp;
                info = " apiName:" + payResp.apiName;
                info += " serialnumber:" + payResp.serialNumber;
                info += " isSuccess:" + payResp.isSuccess();
                info += " retCode:" + payResp.retCode;
                info += " retMsg:" + payResp.retMsg;

                if (payResp.isSuccess()) {
                    // The transaction fields are only added to the log line when the response
                    // carries them; the status code does not depend on them.
                    if (!payResp.lacksDetails()) {
                        info += " transactionId:" + payResp.transactionId;
                        info += " payTime:" + payResp.payTime;
                        info += " callbackUrl:" + payResp.callbackUrl;
                        info += " totalFee:" + payResp.totalFee;
                        info += " spData:" + payResp.spData;
                    }
                    // Code 0 is the one finishPad reports as success, since it builds the result
                    // with status.code == 0.
                    status.setStatus(0).setDetails(payResp.retMsg);
                } else if (payResp.retCode == -1) {
                    status.setStatus(1)
                            .setDetailsRes(R.string.status_cancelled_details);
                } else {
                    status.setStatus(3).setDetails(payResp.retMsg);
                }
            } else {
                status.setStatus(3)
                        .setDetailsRes(R.string.impl_qq_error_invalid_response);
                info = "QQWallet BaseResponse is not PayResponse";
            }

            Logger.debug("^^^^^^^^^^: %s", info);
            // Reached on every branch, so the app always gets a finish call for a dispatched
            // response.
            RechargeManager.getInstance().finishPad();
        }
    }
}
