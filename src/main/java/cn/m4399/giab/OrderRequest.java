package cn.m4399.giab;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.m4399.giab.api.Giab;
import cn.m4399.giab.main.RechargeManager;

/**
 * Places the order of the recharge in progress with the pay server (amount, channel, mark, user
 * and app). The answer's payload is handed on when its "code" is 100; any other answer fails with
 * code 3 and the server's message.
 */
public class OrderRequest {

    public void request(Activity activity, PayParams params, final ApiCallback<OrderPayload> callback) {
        Giab giab = RechargeManager.getInstance().getGiab();
        Map<String, String> form = new HashMap<>();
        form.put("money", String.valueOf(params.amount));
        form.put("channel", String.valueOf(params.channelCode));
        form.put("mark", String.valueOf(params.mark));
        form.put("uid", giab.user().id());
        form.put("token", giab.user().accessToken());
        form.put("app_key", giab.app().key());
        form.put("app_union", String.valueOf(giab.app().union()));
        form.put("commodity", String.valueOf(giab.order().commodity()));
        form.putAll(params.extras);
        HttpClient.getInstance().url(PayUrls.getPayApiUrl(giab.isPad())).params(form)
                .request(OrderPayload.class, new ApiCallback<OrderPayload>() {
                    @Override
                    public void onResult(Result<OrderPayload> result) {
                        if (result.isSuccess()) {
                            JSONObject payload = result.getData().getPayload();
                            if (!"100".equals(payload.optString("code"))) {
                                result = new Result<>(Result.CODE_3, false,
                                        payload.optString("msg", payload.optString("message")));
                            }
                        }
                        callback.onResult(result);
                    }
                });
    }
}
