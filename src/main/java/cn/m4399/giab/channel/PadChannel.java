/*
 * Channel type 2 in PayChannel's table. It applies only to the special app id, and its code set
 * has no "0". It creates the ChannelFragment through FragmentFactory with the pad layout. It uses
 * a PadOrderHolder panel, the pad card layout and PayPanel.wrapPad.
 */
package cn.m4399.giab.channel;

import android.os.Bundle;
import android.view.View;

import cn.m4399.giab.FragmentFactory;
import cn.m4399.giab.PadOrderHolder;
import cn.m4399.giab.PayPanel;
import cn.m4399.giab.R;
import cn.m4399.giab.support.app.AbsFragment;

import java.util.HashSet;
import java.util.Set;

class PadChannel extends PayChannel {
    private static final Set<String> SUPPORTED_CODES = new HashSet<String>();

    static {
        SUPPORTED_CODES.add("77");
        SUPPORTED_CODES.add("222");
        SUPPORTED_CODES.add("54");
        SUPPORTED_CODES.add("55");
        SUPPORTED_CODES.add("39");
    }

    @Override
    public boolean supportsCode(String channelId, String channelCode) {
        // 仅对特殊应用生效
        return isSpecialApp(channelId) && SUPPORTED_CODES.contains(channelCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.channel_fragment_pad;
    }

    @Override
    public boolean supportsChannel(String channelId) {
        return isSpecialApp(channelId);
    }

    @Override
    public AbsFragment createFragment(String channelId, Bundle extras) {
        // If the factory returns null, null is returned and the extras are left untouched.
        AbsPayFragment pbbFragment = FragmentFactory.create(ChannelFragment.class);
        if (pbbFragment != null) {
            extras.putInt(AbsPayFragment.KEY_FRAGMENT_LAYOUT, getLayoutId());
            pbbFragment.setArguments(extras);
            return pbbFragment;
        }
        return null;
    }

    @Override
    public PayPanel createPanel(String channelId, View contentView, ChannelFragment.ChannelHost host) {
        return new PadOrderHolder(contentView, host);
    }

    @Override
    protected int getCardLayoutId() {
        return R.layout.card_fragment_pad;
    }

    @Override
    public PayPanel wrap(View contentView) {
        return PayPanel.wrapPad(contentView);
    }
}
