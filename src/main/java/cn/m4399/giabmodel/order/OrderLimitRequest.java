/*
 * Asks the server whether the current user may pay a given amount, and turns the server's answer
 * into a Result for the observer handed to the constructor. The listener built in the constructor
 * is bound to that observer, and validateIdCardInfo fills in the user and amount parameters and
 * then enqueues this same request. Success, each known limit status and network errors each
 * produce one onFinished call with a distinct result code.
 */
package cn.m4399.giabmodel.order;

import cn.m4399.api.GiabContext;
import cn.m4399.api.GiabObserver;
import cn.m4399.giabmodel.R;
import cn.m4399.giabmodel.Result;
import cn.m4399.support.network.GRequest;
import cn.m4399.support.network.GRequestListener;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Checks whether user reaches the recharge limit for special payments.
 */
public class OrderLimitRequest extends GRequest {

    public OrderLimitRequest(final GiabObserver observer) {
        super(1,
                "https://pay.example/sdk_pay_notify.php?ac=check_idcard",
                new GRequestListener() {
                    @Override
                    public void onProgress(String message, int progress) {
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        // A successful response always gives code 256; the server's msg is passed
                        // along, or an empty string when it has none.
                        observer.onFinished(new Result(256, true,
                                response.optString("msg", "")));
                    }

                    @Override
                    public void onFailure(JSONObject response) {
                        // A missing stat reads as an empty string, which matches no branch below
                        // and ends in the unknown-limit result.
                        String stat = response.optString("stat", "");
                        Result result;
                        // This localized text is the fallback message for every branch except the
                        // idcard_false pair, which falls back to an empty string instead.
                        String unknown = GiabContext.getAppContext().
                                getString(R.string.m4399_giabmodel_prompt_unknown_limit);

                        // Even on the failure path a stat of "ok" gives the same code 256 as
                        // onSuccess, so callers can't tell the two paths apart by code.
                        if (stat.equals("ok")) {
                            // passed limit check
                            result = new Result(256, true,
                                    response.optString("msg", unknown));
                        } else if (stat.equals("idcard_none")) {
                            // IDCard not complete
                            result = new Result(35, false,
                                    response.optString("msg", unknown));

                        } else if (stat.equals("idcard_none_money")) {
                            // IDCard not complete, and money too high
                            result = new Result(36, false,
                                    response.optString("msg", unknown));

                        } else if (stat.equals("idcard_less_8_money") ||
                                stat.equals("idcard_less_8")) {
                            // limited for age under 8
                            result = new Result(32, false,
                                    response.optString("msg", unknown));

                        } else if (stat.equals("idcard_less_18_money") ||
                                stat.equals("idcard_less_18")) {
                            // limited for age under 18
                            result = new Result(33, false,
                                    response.optString("msg", unknown));

                        } else if (stat.equals("idcard_more_18_money") ||
                                stat.equals("idcard_more_18")) {
                            // limited for age over 18
                            result = new Result(34, false,
                                    response.optString("msg", unknown));

                        } else if (stat.equals("idcard_false") ||
                                stat.equals("idcard_false_money")) {
                            // IDCard cheat
                            result = new Result(37, false,
                                    response.optString("msg", response.optString("msg", "")));

                        } else {
                            // unknown limit
                            result = new Result(5, false, unknown);
                        }

                        // Exactly one branch above assigns result, so the observer is notified
                        // once per failure response.
                        observer.onFinished(result);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Transport-level failures carry no server stat, so they all get code 17
                        // with the network error text.
                        observer.onFinished(new Result(17, false,
                                R.string.m4399_giabmodel_iab_network_error));
                    }
                });
    }

    /**
     * The amount is sent as its decimal string, for example 30 becomes "30"; any unit conversion
     * is left to the caller.
     */
    public void validateIdCardInfo(int money) {
        // parameters
        Map<String, String> params = new HashMap<>();

        // The union, uid, token and uname values are read from the shared context when this method
        // is called, so a user must already be set there.
        GiabContext context = GiabContext.getInstance();
        params.put("game_union", context.getPayConfig().union());
        params.put("uid", context.getUser().id());
        params.put("token", context.getUser().accessToken());
        params.put("uname", context.getUser().name());
        params.put("pay_money", String.valueOf(money));

        addExtraParams(params);

        // The request enqueued is this object itself, so its results reach the observer given to
        // the constructor.
        GiabContext.getRequestQueue().enqueue(this);
    }
}
