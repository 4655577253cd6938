/*
 * Pays with a prepaid card whose serial and password come from the order extras. validateOrder
 * enforces both lengths before an order exists. launchWithOrder then loads the cashier URL in an
 * AlWebView whose handlers turn pages into results. An error page or the pay-info page fails the
 * order, and the display page is replaced by a server query whose payload goes through
 * createResultParser. Each path sets the order status before calling back, then releases the web
 * view; launchPayTask always answers with the not-memorable error.
 */
package cn.m4399.giab.channel.impl;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.HttpClient;
import cn.m4399.giab.Logger;
import cn.m4399.giab.OrderPayload;
import cn.m4399.giab.PayChannel;
import cn.m4399.giab.PayParams;
import cn.m4399.giab.R;
import cn.m4399.giab.Result;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.StatusParser;
import cn.m4399.giab.StringPairCallback;
import cn.m4399.giab.WebHandler;
import cn.m4399.giab.order.status.OrderStatus;
import cn.m4399.giab.support.component.webview.AlWebView;

import org.json.JSONObject;

/**
 * 卡易通支付
 */
class YikatongChannel extends cn.m4399.giab.channel.impl.PayChannel {
    /**
     * Both lengths are exact, not maximums: a 15- or 17-character value fails validateOrder.
     */
    private static final int cipherLength = 16;  // 充值密码长度
    private static final int serialLength = 16;  // 卡号长度

    @Override
    protected StatusParser createResultParser() {
        return new StatusParser() {

            @Override
            public Result<Void> parseStatus(@NonNull JSONObject status) {
                // Only stat decides success. For example, {"stat":"success","order_stat":"0"}
                // gives code 2 with true (still processing), not a failure.
                boolean orderSuccessful = "success".equals(status.optString("stat", "error"));
                if (orderSuccessful) {
                    if ("1".equals(status.optString("order_stat", "0"))) {
                        return new Result<>(0, true, R.string.status_success_details);
                    }
                    return new Result<>(2, true, R.string.status_processing_details_need_inquiry);
                }

                // The failure text joins msg and error_msg, so {"stat":"error","msg":"Card
                // ","error_msg":"used"} gives "Card used". Both absent gives "", which becomes the
                // unknown-failure text, and the literal "null" is treated the same way.
                String errMsg = status.optString("msg", "") + status.optString("error_msg", "");
                if (TextUtils.isEmpty(errMsg) || errMsg.equals("null")) {
                    errMsg = ResourceUtils.getString(R.string.status_failed_details_unknown);
                }
                return new Result<>(3, false, errMsg);
            }
        };
    }

    /**
     * Only logs. Card results come from the web-view flow in launchWithOrder.
     */
    @Override
    public void inquiry(ApiCallback<Void> callback) {
        // 卡易通不在此处查单，只记录日志
        Logger.info("YiKaTong already inquiry order...");
    }

    @Override
    public Result<Void> validateOrder(PayParams payParam) {
        // The card serial and password arrive under kastr and kapwd. Either missing fails before
        // any length check, while empty strings reach the length checks and fail there.
        String serial = payParam.extras.get("kastr");
        String cipher = payParam.extras.get("kapwd");
        if (serial == null || cipher == null) {
            return new Result<>(3, false,
                    R.string.impl_card_empty_serial_or_cipher);
        }

        // channel is the config's entry of type cn.m4399.giab.PayChannel, not this class's
        // superclass. Its shortName names the card in the messages, and the expected length is
        // passed twice to the format.
        PayChannel channel = getConfig().findChannel(payParam.channelCode);
        if (serialLength != serial.length()) {
            String err = ResourceUtils.getFormattedString(
                    R.string.impl_card_error_serial, channel.shortName,
                    serialLength, serialLength);
            return new Result<>(3, false, err);
        }
        if (cipherLength != cipher.length()) {
            String err = ResourceUtils.getFormattedString(
                    R.string.impl_card_error_cipher, channel.shortName,
                    cipherLength, cipherLength);
            return new Result<>(3, false, err);
        }

        return Result.SUCCESS;
    }

    /**
     * Registers four listeners on one web view, keyed "error", "pay_info_display" and "ac=display"
     * plus a StringPairCallback, and each ends by releasing the view. The StringPairCallback
     * reports code 2 processing rather than a failure.
     */
    @Override
    protected void launchWithOrder(final Activity activity, JSONObject cashier, final ApiCallback<Void> callback) {
        final AlWebView webView = new AlWebView(activity);
        String url = cashier.optString("url");
        webView.load(url, new StringPairCallback() {
            @Override
            public void onResult(String key, String value) {
                OrderStatus status = getOrderStatus().setStatus(2);
                status.setDetailsRes(R.string.status_processing_details);
                callback.onResult(new Result<Void>(
                        2, true, R.string.status_processing_details));

                webView.release();
            }
        }, new WebHandler() {
            @Override
            public void loadInto(WebView view, String url) {
                // The error page carries its message as a msg query parameter, so
                // …/error?msg=Expired gives code 3 with "Expired"; with no msg the generic
                // card-failure text is used.
                String msg = Uri.parse(url).getQueryParameter("msg");
                if (TextUtils.isEmpty(msg)) {
                    msg = ResourceUtils.getString(R.string.impl_card_failed_details_card);
                }
                dispatchResult(new Result<Void>(3, false, msg), callback);

                webView.release();
            }

            @NonNull
            @Override
            public String getUrl() {
                return "error";
            }
        }, new WebHandler() {
            @Override
            public void loadInto(WebView view, String url) {
                // Reaching the pay-info display page counts as a card failure with the fixed
                // card-failure text.
                dispatchResult(new Result<Void>(
                        3, false, R.string.impl_card_failed_details_card), callback);

                webView.release();
            }

            @NonNull
            @Override
            public String getUrl() {
                return "pay_info_display";
            }
        }, new CardInterceptClient(callback, webView));
    }

    @Override
    protected void launchPayTask(Activity activity, String str, ApiCallback<Void> callback) {
        // Card payments cannot be relaunched from a stored string, and the order status is not
        // changed here.
        callback.onResult(new Result<Void>(3, false, R.string.error_channel_not_memorable));
    }

    /**
     * On success the payload is parsed by createResultParser(). On a request error the order stays at
     * processing, and processing is passed on: the card's outcome is not known.
     */
    private void queryOrder(final String payUrl, final ApiCallback<Void> callback) {
        HttpClient.instance().url(payUrl).execute(OrderPayload.class, new ApiCallback<OrderPayload>() {
            @Override
            public void onResult(Result<OrderPayload> result) {
                if (result.isSuccess()) {
                    JSONObject status = result.getData().getPayload();
                    // A new parser is made for each response, so the queried payload follows the
                    // same rules as createResultParser.
                    callback.onResult(createResultParser().parseStatus(status));
                } else {  // 查单过程出错
                    OrderStatus status = getOrderStatus().setStatus(2);
                    status.setDetailsRes(R.string.status_processing_details);
                    callback.onResult(new Result<Void>(2, true, R.string.status_processing_details));
                }
            }
        });
    }

    /**
     * Writes code and message onto the order before the callback runs. queryOrder's failure path
     * also arrives here through CardInterceptCallback, so its status 2 is set a second time.
     */
    private void dispatchResult(Result<Void> result, ApiCallback<Void> callback) {
        getOrderStatus().setStatus(result.getCode()).setDetails(result.getMessage());
        callback.onResult(result);
    }

    /**
     * 拦截到展示页时，改用查单地址查询结果
     */
    private class CardInterceptClient implements WebHandler {
        /**
         * Kept so the nested CardInterceptCallback can report to the game's callback and release
         * the same web view once the query answers.
         */
        private final ApiCallback<Void> callback;
        private final AlWebView webView;

        CardInterceptClient(ApiCallback<Void> callback, AlWebView webView) {
            this.callback = callback;
            this.webView = webView;
        }

        @Override
        public void loadInto(WebView view, String url) {
            // The intercepted URL is only logged; the query goes to queryUrl() of the enclosing
            // channel instead.
            String queryUrl = YikatongChannel.this.queryUrl();
            Logger.debug("To be intercepted: %s, but actually use: %s", url, queryUrl);

            // Send the request when intercepted.
            queryOrder(queryUrl, new CardInterceptCallback());
        }

        @NonNull
        @Override
        public String getUrl() {
            return "ac=display";
        }

        private class CardInterceptCallback implements ApiCallback<Void> {
            @Override
            public void onResult(Result<Void> result) {
                dispatchResult(result, callback);
                // Released only after the query result arrives, so the web view outlives loadInto.
                webView.release();
            }
        }
    }
}
