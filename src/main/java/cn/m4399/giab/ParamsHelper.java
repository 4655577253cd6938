package cn.m4399.giab;

import java.util.HashMap;
import java.util.Map;

import cn.m4399.giab.api.Giab;
import cn.m4399.giab.main.RechargeManager;

/**
 * The pay server's form for an order of the recharge in progress: amount, channel, mark, user, app
 * and the channel's extras.
 */
public class ParamsHelper {

    public static Map<String, String> toMap(PayParams params) {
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
        return form;
    }
}
