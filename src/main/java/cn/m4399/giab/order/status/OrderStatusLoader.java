/*
 * Fetches the status page's texts for the current order and merges them into the OrderStatus held
 * by RechargeManager. The request carries the payment channel code and the current status code.
 * After any response, successful or not, it sets started and passes the outcome to the listener,
 * so callers use started to avoid a second load.
 */
package cn.m4399.giab.order.status;

import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.HttpClient;
import cn.m4399.giab.JsonChecker;
import cn.m4399.giab.PayParams;
import cn.m4399.giab.Result;
import cn.m4399.giab.ResultListener;
import cn.m4399.giab.ResponseParser;
import cn.m4399.giab.main.RechargeManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderStatusLoader {
    private static final String PAYRESULT_URL =
            "https://m.payapi.example/paysdk/pay-payResult.html";

    /**
     * Set only once a response has arrived, never when the request is sent.
     */
    boolean started;

    void load(final ResultListener<Void> listener) {
        final PayParams payParams = RechargeManager.getInstance().getPayment();
        final OrderStatus orderStatus = RechargeManager.getInstance().getStatus();

        Map<String, String> params = new HashMap<>();
        params.put("channel_id", payParams.channelCode);
        params.put("status", String.valueOf(orderStatus.code));

        HttpClient.getInstance().url(PAYRESULT_URL).params(params).request(RemoteStatus.class, new ApiCallback<RemoteStatus>() {
            @Override
            public void onResult(Result<RemoteStatus> result) {
                // On failure the status keeps its default hotline, help URL, tips and details.
                if (result.isSuccess()) {
                    RemoteStatus remoteStatus = result.getData();
                    orderStatus
                            .setHelpUrl(remoteStatus.helpUrl)
                            .setHotline(remoteStatus.hotline)
                            .setWarmTips(remoteStatus.warmTips);

                    // For the failed code the server prompt is put in front of the existing
                    // details, so "Payment failed. " plus "Card declined" gives "Payment failed.
                    // Card declined".
                    if (orderStatus.code == 3) {
                        orderStatus.setDetails(remoteStatus.details + orderStatus.details);
                    } else {
                        orderStatus.setDetails(remoteStatus.details);
                    }
                }

                started = true;
                // The listener gets a Result built from the RemoteStatus result, without its data.
                listener.onResult(new Result<>(result));
            }
        });

    }

    private static class RemoteStatus implements ResponseParser {
        String hotline;
        String helpUrl;
        String details;
        /**
         * Stays an empty array unless the payload has tips, so setWarmTips never gets null from
         * this class.
         */
        String[] warmTips = new String[0];

        @Override
        public boolean accept(int status, JSONObject payload) {
            // Acceptance looks only at the payload, through a JsonChecker built from the "code"
            // and "result" fields; the status argument is not used.
            return new JsonChecker()
                    .hasValue("100", "code").notEmpty("result")
                    .validate(payload);
        }

        @Override
        public void parse(JSONObject payload) {
            // Missing keys fall back to the same constants OrderStatus starts with.
            hotline = payload.optString("hotline", OrderStatus.HOTLINE);
            helpUrl = payload.optString("helpurl", OrderStatus.HELP_URL);
            details = payload.optString("prompt", details);

            final JSONArray warmtips = payload.optJSONArray("warmtips");
            final int tipsCount = warmtips == null ? 0 : warmtips.length();
            // A missing or empty "warmtips" leaves the empty array, which then replaces the
            // default tips on the shared status; two entries give an array of length 2.
            if (tipsCount > 0) {
                warmTips = new String[tipsCount];

                for (int i = 0; i < tipsCount; i++) {
                    // optString gives a string form for non-string elements and an empty string
                    // for null ones.
                    warmTips[i] = warmtips.optString(i);
                }
            }
        }

        @Override
        public String toString() {
            return "RemoteStatus{" +
                    "hotline='" + hotline + '\'' +
                    ", helpUrl='" + helpUrl + '\'' +
                    ", details='" + details + '\'' +
                    ", warmTips=" + Arrays.toString(warmTips) +
                    '}';
        }
    }
}
