/*
 * Channel type 0 in PayChannel's table. It uses the same code rules as the cp and nse types and
 * creates a ChannelFragment through FragmentFactory with the se layout. It picks the panel by
 * channel code. It uses the normal card layout and supports every channel id.
 */
package cn.m4399.giab.channel;

import android.os.Bundle;
import android.view.View;

import cn.m4399.giab.DefaultPayHolder;
import cn.m4399.giab.FragmentFactory;
import cn.m4399.giab.HandyMoneyHolder;
import cn.m4399.giab.PayCodes;
import cn.m4399.giab.PayPanel;
import cn.m4399.giab.R;
import cn.m4399.giab.support.app.AbsFragment;

import java.util.HashSet;
import java.util.Set;

class SeChannel extends PayChannel {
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
        // Example: ("43998", "0") is false; ("12", "0") is true, since only the special app id
        // excludes "0".
        return SUPPORTED_CODES.contains(channelCode)
                // 特殊应用不支持代码 "0"
                && !(isSpecialApp(channelId) && "0".equals(channelCode));
    }

    @Override
    public int getLayoutId() {
        return R.layout.channel_fragment_se;
    }

    @Override
    public AbsFragment createFragment(String channelId, Bundle extras) {
        // If the factory returns null, null is returned and the extras are not modified.
        AbsPayFragment standardFragment = FragmentFactory.create(ChannelFragment.class);
        if (standardFragment != null) {
            extras.putInt(AbsPayFragment.KEY_FRAGMENT_LAYOUT, getLayoutId());
            standardFragment.setArguments(extras);
            return standardFragment;
        }
        return null;
    }

    @Override
    public PayPanel createPanel(String channelId, View contentView, ChannelFragment.ChannelHost host) {
        // The argument is the selected channel code from the config. Because ChannelHost calls
        // createPanel again after each selection, switching to or from a code that isCode222
        // accepts also switches the panel class.
        if (PayCodes.isCode222(channelId)) {
            return new HandyMoneyHolder(contentView, host);
        } else {
            return new DefaultPayHolder(contentView, host);
        }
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
