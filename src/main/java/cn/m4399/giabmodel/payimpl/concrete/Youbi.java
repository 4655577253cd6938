/*
 * Pays an order from the user's in-app currency balance. checkOrder rejects an order the balance
 * can't cover before deferring to the base checks, and checkResponse accepts only a response
 * carrying a Location. When the base transact leaves the order unhandled, transact fetches that
 * Location as text, scrapes the line holding sdkResultJson into a JSONObject and passes it to the
 * same rule that createRule supplies for OrderInquiry. So the exchange page and the periodic
 * inquiry map order states to results the same way.
 */
package cn.m4399.giabmodel.payimpl.concrete;

import android.content.Context;
import android.text.TextUtils;

import cn.m4399.api.GiabContext;
import cn.m4399.api.GiabObserver;
import cn.m4399.giabmodel.R;
import cn.m4399.giabmodel.Result;
import cn.m4399.giabmodel.order.Order;
import cn.m4399.giabmodel.order.OrderInquiry;
import cn.m4399.giabmodel.payimpl.PayImpl;
import cn.m4399.support.ULog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;

public class Youbi extends PayImpl {

    public Youbi(Context context, String channelId) {
        super(context, channelId);
    }

    @Override
    protected Result checkOrder(Order order) {
        // Check balance
        if (GiabContext.getInstance().getUser().currency()
                < order.getMoney()) {
            // The comparison is strict: with a balance of 50 and money of 100 this gives code 29,
            // while a balance equal to the money goes on to the base checks.
            return new Result(29, false,
                    R.string.m4399_giabmodel_youbi_unavailable);
        } else {
            return super.checkOrder(order);
        }
    }

    @Override
    protected Result checkResponse(JSONObject response) {

        // Only the presence of the Location key is checked here; its value is read later in
        // transact.
        return response != null && response.has("Location") ? Result.OK :
                new Result(3, false,
                        R.string.m4399_giabmodel_result_failed_data_miss);
    }

    @Override
    public boolean transact(GiabObserver observer, Order order, JSONObject response) {
        // The exchange request is sent only when the base class did not handle the transaction,
        // yet the method returns true in both cases.
        if (!super.transact(observer, order, response)) {
            String url = response.optString("Location");

            // Volley errors are logged and reported to the observer as a failed exchange.
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ULog.v("Unhandled volley error: %s", error);
                    mObserver.onFinished(new Result(3, false,
                            R.string.m4399_giabmodel_result_youbi_exchange_failed));
                }
            };
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    Result parsedResult = null;
                    // Parse result from location
                    if (TextUtils.isEmpty(result)) {
                        parsedResult = new Result(3, false,
                                R.string.m4399_giabmodel_result_youbi_exchange_failed);

                    } else {
                        StringReader stringReader = new StringReader(result);
                        BufferedReader mBufReader = new BufferedReader(stringReader);
                        String str = null;
                        // msg is preset to an empty string, so the object always has it even when
                        // the page supplies none.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.putOpt("msg", "");
                            while ((str = mBufReader.readLine()) != null) {
                                if (str.contains("sdkResultJson")) {
                                    ULog.v("==============> %s", str);
                                    // For a line such as sdkResultJson =
                                    // {stat:success,order_stat:1,ordernum:7}, this takes the text
                                    // between the first braces and splits it into stat:success,
                                    // order_stat:1 and ordernum:7; a line with no opening brace
                                    // throws ArrayIndexOutOfBoundsException, which is caught
                                    // below.
                                    String temps[] = str.split("\\{")[1].split("\\}")[0].split(",");
                                    for (String temp : temps) {
                                        String kv[] = temp.split(":");
                                        // A pair whose value itself holds a colon splits into more
                                        // than two parts and is skipped.
                                        if (kv.length == 2) {
                                            jsonObject.putOpt(kv[0], kv[1]);
                                        }
                                    }
                                    // Without an ordernum the rule is not applied and parsedResult
                                    // stays null.
                                    if (jsonObject.has("ordernum")) {
                                        parsedResult = createRule().rule(jsonObject);
                                    }
                                    // Only the first line that contains the marker is parsed.
                                    break;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                        // Empty input, a parse exception, a missing marker line or a missing
                        // ordernum all end here as code 3.
                        if (null == parsedResult) {
                            parsedResult = new Result(3, false,
                                    R.string.m4399_giabmodel_result_youbi_exchange_failed);
                        }
                    }
                    mObserver.onFinished(parsedResult);
                }
            };

            // The two-listener StringRequest constructor sends a GET to the Location url.
            StringRequest req = new StringRequest(url, listener, errorListener);

            GiabContext.getRequestQueue().getQueue().add(req);
        }
        return true;
    }

    @Override
    public OrderInquiry.Rule createRule() {
        return new OrderInquiry.Rule() {
            @Override
            public Result rule(JSONObject response) {

                // The stat defaults to "error", so a response lacking it never counts as success.
                if (response != null
                        && "success".equals(response.optString("stat", "error"))) {
                    final String orderState = response.optString("order_stat", "0");

                    // Only an order_stat of "1" ends in code 0 with the order number attached.
                    if ("1".equals(orderState)) {
                        return new Result(0, true,
                                R.string.m4399_giabmodel_result_tip_success,
                                response.optString("ordernum"));

                    } else if ("0".equals(orderState)) {
                        return new Result(2, true,
                                R.string.m4399_giabmodel_result_common_progress);
                    }
                }
                // Every other case gives code 2, which OrderInquiry treats as still in progress
                // and retries after a second while its timeout lasts.
                return new Result(2, true,
                        R.string.m4399_giabmodel_result_common_progress);
            }
        };
    }
}
