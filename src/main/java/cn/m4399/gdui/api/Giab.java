package cn.m4399.gdui.api;

import android.app.Activity;
import android.content.Context;

import cn.m4399.api.GiabApp;
import cn.m4399.api.GiabBill;
import cn.m4399.api.GiabCallback;
import cn.m4399.api.GiabResult;
import cn.m4399.api.GiabUser;
import cn.m4399.giab.api.GiabConfig;
import cn.m4399.giab.api.GiabOrder;

/**
 * The older recharge entry: it sets up the payment SDK once and starts its checkout
 * (cn.m4399.giab.api.Giab) for the given user, app and bill.
 */
public class Giab {
    private static final Giab INSTANCE = new Giab();
    private boolean inited;

    public static Giab getInstance() {
        return INSTANCE;
    }

    public boolean isInited() {
        return inited;
    }

    public void init(Context context) {
        cn.m4399.giab.api.Giab.init(new GiabConfig().appContext(context.getApplicationContext()));
        cn.m4399.api.GiabContext.init(context);
        inited = true;
    }

    public void recharge(Activity activity, GiabUser user, GiabApp app, final GiabBill bill, String mark,
                         final GiabCallback callback) {
        cn.m4399.api.GiabContext.getInstance().setUser(user);
        cn.m4399.api.GiabContext.getInstance().setPayConfig(app.toApp());
        new cn.m4399.giab.api.Giab()
                .user(user)
                .app(app.toApp())
                .order(bill.toOrder())
                .mark(mark)
                .mode(bill.isSupportExcess() ? cn.m4399.giab.api.Giab.Mode_SE : cn.m4399.giab.api.Giab.Mode_NSE)
                .callback(new cn.m4399.giab.api.GiabCallback() {
                    @Override
                    public void onRechargeFinished(cn.m4399.giab.api.GiabResult result, GiabOrder order) {
                        callback.onRechargeFinished(
                                new GiabResult(result.getCode(), result.isSuccess(), result.getMessage()), bill);
                    }
                })
                .start(activity);
    }
}
