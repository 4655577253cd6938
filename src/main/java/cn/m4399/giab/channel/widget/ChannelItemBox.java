/*
 * One tappable cell in the channel list. The constructor inflates the layout and binds click
 * handling, name, icon and badge from a ChannelItem. A click passes three gates: maintenance
 * disables the cell, an unsupported amount shows a hint, and the Youbi item (id "0") needs a
 * loaded balance that covers the order money. After that, the cell clears the selection of every
 * sibling in the parent and reports its id to the ChannelHost. balanceLoaded links the name
 * binding, the balance refresh and the click gate.
 */
package cn.m4399.giab.channel.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.AppInfoHolder;
import cn.m4399.giab.GiabContext;
import cn.m4399.giab.R;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.Result;
import cn.m4399.giab.ToastHelper;
import cn.m4399.giab.UiUtils;
import cn.m4399.giab.channel.ChannelFragment;
import cn.m4399.giab.main.RechargeManager;
import cn.m4399.giab.support.network.NetworkImageView;

/**
 * A single item of the channel list.
 *
 * 渠道列表单项。
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class ChannelItemBox extends LinearLayout {
    // May be null; clicks then only change the selection state.
    private ChannelFragment.ChannelHost channelListener;
    private TextView nameView;

    // Becomes true once a Youbi balance has been displayed and is never reset. While it is false,
    // a Youbi click starts a refresh instead of selecting.
    private boolean balanceLoaded = false;

    public ChannelItemBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelItemBox(final ViewGroup parent, ChannelItem item, ChannelFragment.ChannelHost listener) {
        super(parent.getContext());
        this.channelListener = listener;

        // Inflated into this box, so the bind methods can find the child views by id.
        UiUtils.createThemedInflater(getContext()).inflate(R.layout.channel_item, this);

        bindClick(parent, item);
        bindName(item);
        bindIcon(item);
        bindBadge(item);
    }

    private void bindClick(final ViewGroup parent, final ChannelItem item) {
        final RelativeLayout container = (RelativeLayout) this.findViewById(R.id.container_channel_item);

        // Channels in maintenance state would be disabled.
        //
        // 如果当前渠道维护中，直接禁用单击监听和单击样式。
        if (item.inMtState) {
            // Disabled and given no listener, so a maintenance item can't be selected, not even as
            // the default.
            container.setEnabled(false);
            return;
        }

        // Dim channels that don't support the order money; they stay clickable to show a hint.
        if (!item.supportMoney) {
            container.setAlpha(0.5F);
        }

        container.setEnabled(true);
        // it's a channel in working state.
        container.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The channel does not support the order money.
                //
                // 当前渠道不支持订单金额的支付。
                if (!item.supportMoney) {
                    ToastHelper.show(R.string.channel_state_money_invalid);
                    return;
                }

                if (isYoubi(item)) {
                    // A tap before any balance is known only starts a refresh; the user taps again
                    // once the name shows the balance.
                    if (!balanceLoaded) {
                        refreshBalance();
                        return;
                    }

                    // Compares the cached balance with the current order money, a test like the
                    // one YoubiChannel.checkChannel makes against the pay order amount.
                    if (AppInfoHolder.getInstance().getYoubiBalance() < RechargeManager.getInstance().getGiab().order().money()) {
                        ToastHelper.show(R.string.impl_youbi_not_affordable);
                        return;
                    }
                }

                // Clear other selected state in the parent.
                //
                // 清除父容器中可能存在的所有已选中项。
                int index = parent.getChildCount();
                // Walks the children from last to first; the null check skips any child without
                // the channel item container.
                while (index > 0) {
                    View child = parent.getChildAt(index - 1);
                    View wrapper = child.findViewById(R.id.container_channel_item);

                    if (null != wrapper) {
                        wrapper.setSelected(false);
                    }
                    index--;
                }
                // Notify that the item is clicked.
                //
                // 指示当前项被选中。
                container.setSelected(true);
                if (null != channelListener) {
                    channelListener.onSelected(item.id);
                }
            }
        });
        // The default item starts selected without calling onSelected.
        if (item.defaultOne) {
            container.setSelected(true);
        }
    }

    // Youbi shows its balance; a balance > -1 is loaded, otherwise check again after a delay.
    private void bindName(ChannelItem item) {
        nameView = (TextView) findViewById(R.id.tv_channel_name);
        if (isYoubi(item)) {
            // Placeholder text, shown until a balance is known.
            nameView.setText(R.string.youbi_balance_in_refreshing);
            double balance = AppInfoHolder.getInstance().getYoubiBalance();
            // Only one delayed recheck is made. If the balance is still unloaded then, the name
            // asks for a refresh, and a tap calls refreshBalance.
            if (balance > -1) {
                balanceLoaded = true;
                setYoubiText(balance);
            } else {
                nameView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        double balance = AppInfoHolder.getInstance().getYoubiBalance();
                        if (balance > -1) {
                            balanceLoaded = true;
                            setYoubiText(balance);
                        } else {
                            nameView.setText(R.string.youbi_balance_to_refresh);
                        }
                    }
                }, refreshDelayMillis());
            }
        } else {
            nameView.setText(item.name);
            // Names of five or more characters get 12sp text.
            if (item.name.length() >= 5) {
                nameView.setTextSize(12.0F);
            }
        }
    }

    private void setYoubiText(double balance) {
        // The formatted text's length picks the size: 7 or more characters get 12sp, 5 or 6 get
        // 13sp, and shorter text keeps the layout's size.
        final String YoBi = ResourceUtils.getFormattedString(R.string.youbi_balance_formatter, balance);
        if (YoBi.length() >= 7) {
            nameView.setTextSize(12.0F);
        } else if (YoBi.length() >= 5) {
            nameView.setTextSize(13.0F);
        }
        nameView.setText(YoBi);
    }

    private void bindIcon(ChannelItem item) {
        NetworkImageView iconView = (NetworkImageView) findViewById(R.id.iv_channel_ico);
        iconView.setDefaultImageResId(R.drawable.channel_item_ico_placeholder);
        // The placeholder drawable shows while the image loads.
        iconView.setImageUrl(item.url, GiabContext.getImageLoader());
        if (item.inMtState) {
            iconView.setAlpha(0.5f);
        }
    }

    private long refreshDelayMillis() {
        // Waits 1200 ms on API 22 and up and 3000 ms below it before rechecking the balance.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? 1200L : 3000L;
    }

    private boolean isYoubi(ChannelItem item) {
        // Youbi is identified by channel id "0".
        return item.id.equals("0");
    }

    private void refreshBalance() {
        nameView.setText(R.string.youbi_balance_in_refreshing);
        // On failure the name shows the to-refresh text and balanceLoaded stays false, so the next
        // tap tries again.
        AppInfoHolder.getInstance().refreshYoubiBalance(new ApiCallback<Double>() {
            @Override
            public void onResult(Result<Double> status) {
                if (status.isSuccess()) {
                    balanceLoaded = true;
                    setYoubiText(status.getData());
                } else {
                    nameView.setText(R.string.youbi_balance_to_refresh);
                }
            }
        }, false);
    }

    private void bindBadge(ChannelItem item) {
        final TextView badge = (TextView) findViewById(R.id.tv_channel_badge);
        // Maintenance state takes precedence over the badge.
        if (item.inMtState) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(R.string.channel_state_badge_in_mt);
            badge.setBackgroundResource(R.drawable.channel_item_badge_bg_mt);
        } else if (item.hasBadge()) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(item.badge);
            // The badge background comes from the theme attribute, with the default drawable as
            // fallback.
            badge.setBackgroundResource(UiUtils.getThemedResourceId(getContext(),
                    R.attr.channel_item_badge_bg_mp, R.drawable.channel_item_badge_bg_mp_default)
            );
        } else {
            // INVISIBLE keeps the badge's layout space reserved.
            badge.setVisibility(View.INVISIBLE);
        }
    }
}
