/*
 * Channel type 3 in PayChannel's table. It accepts the listed channel codes except "0" for the
 * special app id. It builds a ChannelFragment with the cp layout and an AssignOrderHolder panel
 * with the cp confirm label. It uses the normal card layout and supports every channel id.
 */
package cn.m4399.giab.channel;

import android.os.Bundle;
import android.view.View;

import cn.m4399.giab.AssignOrderHolder;
import cn.m4399.giab.PayPanel;
import cn.m4399.giab.R;
import cn.m4399.giab.support.app.AbsFragment;

import java.util.HashSet;
import java.util.Set;

class CpChannel extends PayChannel {
    private static final Set<String> SUPPORTED_CODES = new HashSet<String>();

    static {
        SUPPORTED_CODES.add("77");
        SUPPORTED_CODES.add("222");
        SUPPORTED_CODES.add("54");
        SUPPORTED_CODES.add("55");
        SUPPORTED_CODES.add("0");
        SUPPORTED_CODES.add("39");
    }

    @Override
    public boolean supportsCode(String channelId, String channelCode) {
        // Example: ("43998", "0") is false; any other id with "0" is true; any id with "1" is
        // false, since "1" is not in the set.
        return SUPPORTED_CODES.contains(channelCode)
                // 特殊应用不支持代码 "0"
                && !(isSpecialApp(channelId) && "0".equals(channelCode));
    }

    @Override
    public int getLayoutId() {
        return R.layout.channel_fragment_cp;
    }

    @Override
    public AbsFragment createFragment(String channelId, Bundle extras) {
        // The layout id is written into the caller's bundle, and AbsPayFragment.getLayoutId reads
        // it back from the arguments.
        extras.putInt(AbsPayFragment.KEY_FRAGMENT_LAYOUT, getLayoutId());
        return AbsFragment.createFragment(ChannelFragment.class, extras);
    }

    @Override
    public PayPanel createPanel(String channelId, View contentView, ChannelFragment.ChannelHost host) {
        return new AssignOrderHolder(contentView, host, R.string.action_confirm_pay_cp);
    }

    @Override
    protected int getCardLayoutId() {
        return R.layout.card_fragment_normal;
    }

    @Override
    public PayPanel wrap(View contentView) {
        return PayPanel.wrap(contentView);
    }

    @Override
    public boolean supportsChannel(String channelId) {
        return true;
    }
}
