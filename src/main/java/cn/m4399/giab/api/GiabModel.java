/*
 * Describes what a checkout can offer: the payment channels, the recommended one and the pay
 * protocol, delivered through Callback together with a GiabResult. Channel takes a snapshot of a
 * PayChannel and sorts by rank, with channels in maintenance pushed back. Protocol keeps its
 * checked state in step with ChannelResolver. ChannelMemo pairs a channel id with an argument for
 * that channel.
 */
package cn.m4399.giab.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.m4399.giab.AppInfoHolder;
import cn.m4399.giab.ChannelResolver;
import cn.m4399.giab.PayChannel;

import java.util.List;

/**
 * <code>GiabModel</code> contains all the method and resources
 * to describe the recharging model. The rechargeable channels are
 * in {@link #channels}.
 *
 *
 */
public class GiabModel {
    /**
     * These are string channel ids, in the same form as Channel.id and the id passed to
     * Giab.channel.
     */
    public static final String AliPay = "77";
    public static final String WechatMg = "55";
    public static final String WechatH5 = "54";
    public static final String YouBi = "0";
    public static final String QQWallet = "39";
    public static final String YiKaTong = "222";

    @NonNull
    public final List<Channel> channels;
    @NonNull
    public final Channel recommend;
    @NonNull
    public final Protocol protocol;

    /**
     * The fields are stored as given: the list reference is kept as is, and nothing here checks
     * that recommend is among the channels.
     */
    public GiabModel(@NonNull List<Channel> channels, @NonNull Channel recommend,
              @NonNull Protocol protocol) {
        this.channels = channels;
        this.recommend = recommend;
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return "GiabModel{" +
                "channels=" + channels +
                ", recommend='" + recommend + '\'' +
                ", protocol=" + protocol +
                '}';
    }

    public interface Callback {
        void onResult(GiabResult result, GiabModel model);
    }

    public static class Protocol {
        public final String name;
        public final String link;
        public final boolean defaultChecked;
        public boolean checked;

        /**
         * defaultChecked keeps the argument, while checked starts from
         * ChannelResolver.isProtocolChecked(false), so the two can differ right after
         * construction.
         */
        public Protocol(String name, String link, boolean checked) {
            this.name = name;
            this.link = link;
            this.defaultChecked = checked;
            this.checked = ChannelResolver.isProtocolChecked(false);
        }

        /**
         * A protocol counts as present only when both name and link are non-empty.
         */
        public boolean isNull() {
            return TextUtils.isEmpty(name) || TextUtils.isEmpty(link);
        }

        public void setChecked(boolean checked) {
            // This writes to ChannelResolver and updates this object's checked field.
            this.checked = checked;
            ChannelResolver.setProtocolChecked(checked);
        }

        @Override
        public String toString() {
            return "Protocol{" +
                    "name='" + name + '\'' +
                    ", link='" + link + '\'' +
                    ", defaultChecked=" + defaultChecked +
                    ", checked=" + checked +
                    '}';
        }
    }

    public static class Channel implements Comparable<Channel> {
        public final String id;
        public final String name;
        public final String iconUrl;
        public final boolean inMtState;
        private final int rank;

        public Channel(PayChannel channel) {
            id = channel.channelId;
            name = channel.shortName;
            iconUrl = channel.icoUrl;
            inMtState = channel.inMtState;
            // Channels in maintenance get an extra weight of 100.
            rank = (inMtState ? 1 : 0) * 100 + channel.rank;
        }

        /**
         * Looks the id up in the current app config on each call. The result can be false even
         * when the snapshot inMtState is false, and it is false when the id is no longer found.
         */
        public boolean available() {
            PayChannel channel = AppInfoHolder.getInstance().appConfig().findChannel(id);
            return channel != null && !channel.inMtState;
        }

        @Override
        public String toString() {
            return "Channel{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", inMtState=" + inMtState +
                    '}';
        }

        @Override
        public int compareTo(@NonNull Channel another) {
            // Sorting is ascending by rank, so lower ranks come first, and open channels precede
            // maintenance ones when base ranks stay below 100.
            return this.rank - another.rank;
        }
    }

    public static class ChannelMemo {
        public String id;
        public String arg3rd;

        /**
         * Package-private, so it is built only through Giab.channel(id, arg).
         */
        ChannelMemo(String id, String arg) {
            this.id = id;
            this.arg3rd = arg;
        }

        public boolean nonNull() {
            // A memo with either part null or empty counts as absent.
            return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(arg3rd);
        }

        @Override
        public String toString() {
            return "{" +
                    "id='" + id + '\'' +
                    ", arg3rd='" + arg3rd + '\'' +
                    '}';
        }
    }
}
