package cn.m4399.giab.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.R;
import cn.m4399.giab.Result;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.StatusParser;
import cn.m4399.giab.StringPairCallback;
import cn.m4399.giab.UiUtils;
import cn.m4399.giab.WebHandler;
import cn.m4399.giab.order.status.OrderStatus;
import cn.m4399.giab.support.component.webview.AlWebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class WechatH5Channel extends WechatBaseChannel {
    private WechatH5Strategy strategy;

    private WechatH5Strategy strategy() {
        if (strategy == null) {
            // hostApp only selects the strategy: 1 when getGiab() is null or not a pad, 2
            // otherwise.
            int hostApp = getGiab() == null || !getGiab().isPad()
                    ? 1  // 手机
                    : 2; // Pad
            if (hostApp == 1) {
                strategy = new WechatH5PayStrategy();
            } else {
                strategy = new WechatH5JumpStrategy();
            }
        }
        return strategy;
    }

    @Override
    public StatusParser createResultParser() {
        return strategy().resultParser();
    }

    @Override
    protected void launchWithOrder(Activity activity, JSONObject jsonPay, ApiCallback<Void> callback) {
        strategy().launchFromJson(activity, jsonPay, callback);
    }

    /**
     * Builds a fresh AlWebView per call and sends the given Referer header; each of the two
     * listeners releases the view after reporting, so a view serves a single load.
     */
    private void loadWithReferer(final Activity activity, String url, String referer,
                                 final ApiCallback<Void> callback) {
        final AlWebView webView = new AlWebView(activity);
        final Map<String, String> headers = new HashMap<>();
        headers.put("Referer", referer);
        webView.load(url, headers, new StringPairCallback() {
            @Override
            public void onResult(String key, String value) {
                // Reports the missing-protocol error, with code 3 set on the order before the
                // caller is told.
                OrderStatus status = getOrderStatus().setStatus(3);
                status.setDetailsRes(R.string.impl_wechat_error_miss_protocol);
                callback.onResult(new Result<Void>(3, false,
                        R.string.impl_wechat_error_miss_protocol));

                webView.release();
            }
        }, new WebHandler() {
            @Override
            public void loadInto(WebView view, String url) {
                // 拉起微信
                strategy().launchFromUrl(activity, url, callback);

                // Released after the launch attempt, whether WeChat opened or the launch error was
                // reported.
                webView.release();
            }

            @NonNull
            @Override
            public String getUrl() {
                return weixinScheme;
            }
        });
    }

    /**
     * Opens the URL in the WeChat package only. destroyed and startTime are set only on success;
     * otherwise the order is marked with code 3 and the launch error.
     */
    @Override
    protected void launchPayTask(Activity activity, String weixinUrl, ApiCallback<Void> callback) {
        Intent launchIntent = new Intent(Intent.ACTION_VIEW);
        launchIntent.setPackage("com.tencent.mm");
        launchIntent.setData(Uri.parse(weixinUrl));
        if (UiUtils.startActivitySafely(activity, launchIntent)) {
            destroyed = true;
            startTime = System.currentTimeMillis();
        } else {
            OrderStatus status = getOrderStatus().setStatus(3);
            status.setDetailsRes(R.string.impl_wechat_error_launch_wechat);
            callback.onResult(new Result<Void>(3, false,
                    R.string.impl_wechat_error_launch_wechat));
        }
    }

    private interface WechatH5Strategy {
        void launchFromJson(Activity activity, JSONObject cashier, ApiCallback<Void> callback);

        void launchFromUrl(Activity activity, String url, ApiCallback<Void> callback);

        StatusParser resultParser();
    }

    /**
     * Off-pad route: the cashier URL is never opened directly; it always passes through the web
     * view with payReferer.
     */
    private class WechatH5PayStrategy implements WechatH5Strategy {
        private static final String payReferer = "https://pay.example";

        @Override
        public void launchFromJson(final Activity activity, JSONObject cashier,
                                   final ApiCallback<Void> callback) {
            String url = cashier.optString("url");
            loadWithReferer(activity, url, payReferer, callback);
        }

        @Override
        public void launchFromUrl(Activity activity, String url, ApiCallback<Void> callback) {
            WechatH5Channel.this.launchPayTask(activity, url, callback);
        }

        @Override
        public StatusParser resultParser() {
            return new StatusParser() {
                @Override
                public Result<Void> parseStatus(@NonNull JSONObject status) {
                    // Reads upstat and order_stat. For example, stat "success" with upstat 1 and
                    // order_stat "1" gives code 0, the same with order_stat "0" and msg "x" gives
                    // code 3 with "x", and a missing upstat gives code 2.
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

    private class WechatH5JumpStrategy implements WechatH5Strategy {
        @Override
        public void launchFromJson(final Activity activity, JSONObject cashier,
                                   final ApiCallback<Void> callback) {
            String url = cashier.optString("url");
            if (url.startsWith(weixinScheme)) {
                launchFromUrl(activity, url, callback);
            } else {
                loadWithReferer(activity, url, czHost, callback);
            }
        }

        @Override
        public void launchFromUrl(Activity activity, String urlScheme, ApiCallback<Void> callback) {
            // This strategy is only created when getGiab() was non-null and isPad() held at
            // selection. The URL is passed to getGiab().channel("54", …) before the launch,
            // whether or not the launch then succeeds.
            getGiab().channel("54", urlScheme);
            WechatH5Channel.this.launchPayTask(activity, urlScheme, callback);
        }

        @Override
        public StatusParser resultParser() {
            return new StatusParser() {
                @Override
                public Result<Void> parseStatus(@NonNull JSONObject status) {
                    // Reads status, not upstat: anything other than stat "success" with status 1
                    // gives code 2 with true, never a failure.
                    boolean orderSuccessful = "success".equals(status.optString("stat", "error"))
                            && 1 == status.optInt("status", 0);

                    if (orderSuccessful) {
                        return new Result<>(0, true, R.string.status_success_details);
                    }
                    return new Result<>(2, true, R.string.status_processing_details_need_inquiry);
                }
            };
        }
    }
}
