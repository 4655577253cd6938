/*
 * Base type for a channel kind, chosen by a type number. It supplies that kind's layouts, payment
 * panels and fragments, and its filters for channel ids and codes. forType maps the number to a
 * subclass and instantiates it through FragmentFactory. findImpl hands a channel code to the
 * implementation layer. createCardFragment and isSpecialApp are final, so they are shared by every
 * subclass.
 */
package cn.m4399.giab.channel;

import android.os.Bundle;
import android.view.View;

import cn.m4399.giab.FragmentFactory;
import cn.m4399.giab.PayCodes;
import cn.m4399.giab.PayPanel;
import cn.m4399.giab.support.app.AbsFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付渠道类型：按类型号创建，提供各类型的布局、支付面板、Fragment 以及渠道代码的过滤规则。
 */
public abstract class PayChannel {
    /**
     * Type numbers 0 to 3 map to the Se, Nse, Pad and Cp channel types.
     */
    private static final Map<Integer, Class<? extends PayChannel>> CHANNEL_TYPES = new HashMap<Integer, Class<? extends PayChannel>>();
    static {
        CHANNEL_TYPES.put(0, SeChannel.class);
        CHANNEL_TYPES.put(1, NseChannel.class);
        CHANNEL_TYPES.put(2, PadChannel.class);
        CHANNEL_TYPES.put(3, CpChannel.class);
    }

    public static PayChannel forType(int channelType) {
        // Each call goes through the factory rather than returning a shared instance.
        return FragmentFactory.create(CHANNEL_TYPES.get(channelType));
    }

    /**
     * 根据渠道 id 查找渠道实现。
     *
     * @param channelCode
     *            具体渠道的接口实现者 id
     *
     * @return null 或者渠道接口实现者
     */
    public cn.m4399.giab.channel.impl.PayChannel findImpl(String channelCode) {
        return cn.m4399.giab.channel.impl.PayChannel.create(channelCode);
    }

    /**
     * 包装页面 view 生成支付面板。
     * 
     * @param view
     *            要渲染的页面 view
     * @return 支付面板
     */
    public abstract PayPanel wrap(View view);

    public abstract PayPanel createPanel(String channelId, View contentView, ChannelFragment.ChannelHost channelUI);

    /**
     * 创建一个渠道对应的 Fragment
     *
     * @param channelId
     *            渠道 id
     * @param fragmentArgs
     *            Bundle 类型的 Fragment 参数
     *
     * @return 由 PayChannel 的实现者创建的 AbsFragment 实例，可能为 null
     */
    public abstract AbsFragment createFragment(String channelId, Bundle fragmentArgs);

    /**
     * 获取卡券输入界面，仅对特定渠道生效。
     *
     * @return 卡券输入界面，不需要时返回 null
     */
    public final AbsFragment createCardFragment(String channelId) {
        // Callers pass the channel code from the config. Only codes accepted by PayCodes.isCode222
        // get a card screen, and its layout comes from the subclass. For example, PadChannel gives
        // card_fragment_pad, and the other types give card_fragment_normal.
        if (PayCodes.isCode222(channelId)) {
            Bundle args = new Bundle();
            args.putInt(AbsPayFragment.KEY_FRAGMENT_LAYOUT, getCardLayoutId());
            return AbsFragment.createFragment(CardFragment.class, args);
        }
        return null;
    }

    public abstract int getLayoutId();

    protected abstract int getCardLayoutId();

    public abstract boolean supportsChannel(String channelId);

    public abstract boolean supportsCode(String channelId, String channelCode);

    protected final boolean isSpecialApp(String channelId) {
        // equals is called on the literal, so a null id gives false instead of throwing.
        return "43998".equals(channelId);
    }
}
