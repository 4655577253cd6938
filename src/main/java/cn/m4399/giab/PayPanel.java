/*
 * Base for a payment screen that fills an existing view tree with the user name, a grid of payable
 * channels, the order description and an optional pay-protocol checkbox and link, then enables the
 * confirm button. Data come from RechargeManager (the Giab and the payment parameters) and from
 * AppInfoHolder's app config. bind runs the steps in a fixed order, while refresh redoes only the
 * button. Subclasses supply the button label, and every view is looked up under rootView, so the
 * ids used here must exist in the wrapped layout.
 */
package cn.m4399.giab;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.m4399.giab.api.Giab;
import cn.m4399.giab.channel.ChannelFragment;
import cn.m4399.giab.channel.widget.ChannelItem;
import cn.m4399.giab.channel.widget.ChannelItemBox;
import cn.m4399.giab.component.widget.URLTextView;
import cn.m4399.giab.main.RechargeManager;
import cn.m4399.giab.support.app.HtmlFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PayPanel {
    protected final ChannelFragment.ChannelHost callback;
    protected final View rootView;
    protected final PriceCalculator calculator = new PriceCalculator();
    /**
     * Null until bind builds the grid; ChannelAdapter reads this list for its count and items.
     */
    protected List<ChannelItem> channelItems;

    public PayPanel(View view, ChannelFragment.ChannelHost callback) {
        this.rootView = view;
        this.callback = callback;
    }

    public static PayPanel wrap(View panel) {
        return new PayOrderView(panel);
    }

    public static PayPanel wrapPad(View panel) {
        return new PadOrderView(panel);
    }

    protected abstract int getButtonTextRes();

    protected Giab getGiab() {
        return RechargeManager.getInstance().getGiab();
    }

    protected final void bindUserName() {
        // Not null-checked, so the layout must contain tv_user_name.
        TextView tvTip = findView(R.id.tv_user_name);
        tvTip.setText(getGiab().user().name());
    }

    protected final void refreshConfirmButton() {
        TextView btn = findView(R.id.btn_confirm);
        btn.setText(getButtonTextRes());
        // Sets the label again and re-enables the button on every refresh.
        btn.setEnabled(true);
    }

    public void refresh() {
        refreshConfirmButton();
    }

    protected PayParams getPayParams() {
        return RechargeManager.getInstance().getPayment();
    }

    protected AppConfig getPayConfig() {
        return AppInfoHolder.getInstance().appConfig();
    }

    public void bind(FragmentActivity activity) {
        // Channel items must exist before the grid adapter is set, and the button is enabled only
        // after the other views are filled.
        bindUserName();
        buildChannelGrid();
        bindProtocol(activity);
        refreshConfirmButton();
        setupKeyboardScroll(activity);
    }

    protected void bindProtocol(FragmentActivity activity) {
        String msg = RechargeManager.getInstance().getGiab().order().description();
        // A null or empty order description hides tv_order_desc.
        boolean hasMessage = !TextUtils.isEmpty(msg);
        TextView order = findView(R.id.tv_order_desc);
        if (hasMessage) {
            order.setText(msg);
        } else {
            order.setVisibility(View.GONE);
        }

        AppConfig config = getPayConfig();
        // hasLink depends only on the config, not on showPayProtocol, and is reused below to
        // decide whether the extra-text area stays.
        boolean hasLink = !TextUtils.isEmpty(config.protocolLink);
        if (getGiab().config().showPayProtocol() && hasLink) {
            // 有客户端协议链接时显示/隐藏
            final ImageView payIcon = findView(R.id.iv_pay_protocol);
            // The checkbox starts from the choice stored in ChannelResolver.
            boolean checked = ChannelResolver.isProtocolChecked(false);
            payIcon.setSelected(checked);
            // check pay protocol checkbox
            ViewGroup iconContainer = findView(R.id.container_iv_protocol);
            // If the config already marks the protocol as accepted, the checkbox is hidden;
            // otherwise each tap flips the selection and stores it, so later ChannelResolver reads
            // see the user's choice.
            if (!config.protocolChecked) {
                iconContainer.setVisibility(View.VISIBLE);
                iconContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payIcon.setSelected(!payIcon.isSelected());
                        ChannelResolver.setProtocolChecked(payIcon.isSelected());
                    }
                });
            } else {
                iconContainer.setVisibility(View.GONE);
            }
            URLTextView protocolLink = findView(R.id.tv_pay_protocol);
            protocolLink.setViewHtmlText(config.protocolLink);
            protocolLink.setEnablePressStatus(true);
            protocolLink.setTextClickListener(new URLTextView.OnLinkClickListener() {
                @Override
                public void onLinkClick(String url, String text) {
                    // Links with an empty URL are ignored; others open an HtmlFragment titled with
                    // the config's protocolName.
                    if (!TextUtils.isEmpty(url)) {
                        HtmlFragment.builder().setEntryUrl(url).setTitle(config.protocolName).start(activity);
                    }
                }
            });
        } else {
            setVisible(R.id.container_iv_pay_protocol, false);
        }

        // The whole extra area is hidden only when there is neither a message nor a link; if a
        // link exists but showPayProtocol is off, the area stays.
        if (!hasMessage && !hasLink) {
            setVisible(R.id.giab_container_extra_text, false);
        }
    }

    private void buildChannelGrid() {
        List<PayChannel> channels = getPayConfig().channels;
        // Fully qualified because the simple name PayChannel resolves to cn.m4399.giab.PayChannel
        // inside this package.
        cn.m4399.giab.channel.PayChannel ownChannels = AppInfoHolder.getInstance().currentPayChannel();
        String appUnion = getPayConfig().appUnion;

        channelItems = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            PayChannel channel = channels.get(i);
            // Keeps only config channels whose channelId the current pay channel supports under
            // appUnion; the config order is then replaced by the sort below.
            if (ownChannels.supportsCode(appUnion, channel.channelId)) {
                // Each item also receives the channel code currently chosen in the payment
                // parameters.
                ChannelItem item = new ChannelItem(channel, getPayParams().channelCode);
                channelItems.add(item);
            }
        }

        // Uses ChannelItem's natural ordering, so ChannelItem must be Comparable.
        Collections.sort(channelItems);
        GridView grid = findView(R.id.channel_grid);
        if (null != grid) {
            // Clears old child views before the new adapter fills the grid.
            grid.removeAllViewsInLayout();
            grid.setAdapter(new ChannelAdapter());
        }
    }

    protected final void setupKeyboardScroll(final Activity activity) {
        final View container = findView(R.id.container_adaptive_scrollview);
        if (null != container) {
            // resize the window when the soft keyboard shows
            activity.getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // -1 means no layout pass has been measured yet; the first pass's gap, such as
                // system bars, becomes the baseline.
                private int baseHeightDiff = -1;

                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    View decorView = activity.getWindow().getDecorView();
                    decorView.getWindowVisibleDisplayFrame(r);

                    int visibleHeight = r.bottom;
                    int rootViewHeight = decorView.getRootView().getHeight();
                    // Example: root height 2000 and visible bottom 1880 give a baseline of 120;
                    // with the keyboard up the bottom drops to 1100, giving 900, which exceeds 120
                    // and triggers the scroll.
                    int heightDiff = rootViewHeight - visibleHeight;
                    if (baseHeightDiff < 0) {
                        baseHeightDiff = heightDiff;
                    }
                    if (heightDiff > baseHeightDiff) {
                        View scrollView = findView(R.id.container_adaptive_scrollview);
                        // Scrolls 1000 px down only if the view is really a ScrollView; other
                        // container types are left as they are.
                        if (scrollView instanceof ScrollView) {
                            ((ScrollView) scrollView).smoothScrollBy(0, 1000);
                        }
                    }
                }
            });
        }
    }

    protected final <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    protected final void setVisible(int id, boolean show) {
        View v = findView(id);
        if (null != v) {
            v.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected final void setText(int id, CharSequence msg) {
        // Null-safe, unlike the unchecked lookups used in bindUserName and bindProtocol.
        TextView view = rootView.findViewById(id);
        if (null != view) {
            view.setText(msg);
        }
    }

    protected PayChannel getSelectedItem() {
        // Maps the currently chosen channel code to the config's channel entry.
        return getPayConfig().findChannel(getPayParams().channelCode);
    }

    private class ChannelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return channelItems.size();
        }

        @Override
        public Object getItem(int i) {
            return channelItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every position reports id 0.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled box of another channel is replaced by a box of item i.
            if (null == view || view.getTag() != channelItems.get(i)) {
                view = new ChannelItemBox(viewGroup, channelItems.get(i), callback);
                view.setTag(channelItems.get(i));
            }
            // Every returned box is disabled, whether it was new or reused.
            view.setEnabled(false);
            return view;
        }
    }
}
