package cn.m4399.giabmodel.payimpl;

import android.content.Context;

import cn.m4399.api.GiabObserver;
import cn.m4399.giabmodel.R;
import cn.m4399.giabmodel.Result;
import cn.m4399.giabmodel.order.Order;
import cn.m4399.giabmodel.order.OrderInquiry;

import org.json.JSONObject;

/**
 * The base of a pay channel of the older payment SDK. After the server answers an order,
 * {@link #transact} checks the order and the answer; a failed check ends the transaction with its
 * result, otherwise the channel goes on, and its {@link #createRule()} reads the order status.
 */
public abstract class PayImpl {
    protected final Context mContext;
    protected final String mChannelId;
    protected GiabObserver mObserver;

    public PayImpl(Context context, String channelId) {
        mContext = context;
        mChannelId = channelId;
    }

    /**
     * The base has no checks of its own on the order.
     */
    protected Result checkOrder(Order order) {
        return Result.OK;
    }

    protected Result checkResponse(JSONObject response) {
        return response != null ? Result.OK
                : new Result(3, false, R.string.m4399_giabmodel_result_failed_data_miss);
    }

    /**
     * @return true when the transaction ended here (a failed check, reported to the observer),
     * false when the channel goes on with it.
     */
    public boolean transact(GiabObserver observer, Order order, JSONObject response) {
        mObserver = observer;
        Result result = checkOrder(order);
        if (result.isSuccess()) {
            result = checkResponse(response);
        }
        if (!result.isSuccess()) {
            observer.onFinished(result);
            return true;
        }
        return false;
    }

    public abstract OrderInquiry.Rule createRule();
}
