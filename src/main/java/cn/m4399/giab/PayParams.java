/*
 * Mutable values for one payment request: amount, channel code, mark, order note and string
 * extras. The constructor takes its mark from the current Giab. setChannelCode recomputes the
 * amount from the current order for that channel and clears the extras, so any extras must be put
 * after the channel is chosen.
 */
package cn.m4399.giab;

import cn.m4399.giab.api.Giab;
import cn.m4399.giab.api.GiabOrder;
import cn.m4399.giab.main.RechargeManager;

import java.util.HashMap;
import java.util.Map;

public class PayParams {

    public String channelCode;

    public static final String KEY_ACCOUNT = "kastr";
    public static final String KEY_PASSWORD = "kapwd";

    public int amount;
    public String mark;
    public String orderNote;
    public final Map<String, String> extras = new HashMap<>();

    public PayParams(int amount) {
        this.amount = amount;
        mark = RechargeManager.getInstance().getGiab().mark();
    }

    public PayParams setChannelCode(String channelCode) {
        this.channelCode = channelCode;

        Giab giab = RechargeManager.getInstance().getGiab();
        PayChannel channel = AppInfoHolder.getInstance().appConfig().findChannel(channelCode);
        GiabOrder order = giab.order();

        // In pad mode the order's money is used as is; otherwise the channel derives the amount
        // from the money, whether excess is supported and whether the order has a commodity.
        this.amount = giab.isPad() ? order.money() : channel.resolveAmount(
                order.money(), giab.supportExcess(), order.hasCommodity());
        extras.clear();
        return this;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public PayParams putExtra(String key, CharSequence value) {
        // A null key or value is dropped silently; the value is stored as a String copy, so later
        // edits to a mutable CharSequence do not show up.
        if (null != key && null != value) {
            extras.put(key, String.valueOf(value));
        }
        return this;
    }
}
