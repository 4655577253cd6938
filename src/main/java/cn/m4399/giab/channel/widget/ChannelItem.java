/*
 * Snapshot of one pay channel for the channel list. It copies display fields from a PayChannel and
 * works out, once, whether the channel accepts the current order's money and whether it is the
 * default. Items compare by rank, lower first.
 */
package cn.m4399.giab.channel.widget;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.m4399.giab.PayChannel;
import cn.m4399.giab.api.Giab;
import cn.m4399.giab.api.GiabOrder;
import cn.m4399.giab.main.RechargeManager;

public class ChannelItem implements Comparable<ChannelItem> {
    public final String id;
    public final String name;
    public final String url;
    public final String badge;
    final boolean supportMoney;
    final int weight;
    final boolean inMtState;
    final boolean defaultOne;

    public ChannelItem(PayChannel channel, String defaultChannel) {
        this.id = channel.channelId;
        this.name = channel.shortName;
        this.url = channel.icoUrl;
        this.badge = channel.cornerName;

        // Computed field.
        Giab giab = RechargeManager.getInstance().getGiab();
        GiabOrder order = giab.order();
        this.supportMoney = channel.isAvailable(order.money(), giab.supportExcess(), order.hasCommodity());

        this.weight = channel.rank;
        this.inMtState = channel.inMtState;
        // Matches by id; a null defaultChannel gives false.
        this.defaultOne = this.id.equals(defaultChannel);
    }

    boolean hasBadge() {
        return !TextUtils.isEmpty(badge);
    }

    @Override
    public String toString() {
        return "ChannelItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", icoWeight=" + weight +
                ", inMtState=" + inMtState +
                ", supportMoney=" + supportMoney +
                ", defaultOne=" + defaultOne +
                '}';
    }

    @Override
    public int compareTo(@NonNull ChannelItem o) {
        // Ascending by weight: a weight of 1 sorts before 5, since 1 - 5 = -4.
        return this.weight - o.weight;
    }
}
