package cn.m4399.giab;

import android.app.Activity;

import org.json.JSONObject;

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
        Map<String, String> form = ParamsHelper.toMap(params);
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
