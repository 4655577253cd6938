/*
 * Strategy for the abnormal-status screen in this channel's still-processing case. It always shows
 * the processing icon and a fixed subject, hides the details line, and always shows the commodity
 * equivalent. bindView stores the fragment view and fills the status, user and order parts. setup
 * then appends numbered warm tips, a help link and a hotline from RechargeManager's status, so
 * bindView must have run first.
 */
package cn.m4399.giab;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.m4399.giab.api.GiabUser;
import cn.m4399.giab.main.RechargeManager;
import cn.m4399.giab.order.status.OrderStatus;

public class WechatMpPresenter implements PaymentStrategy {
    /**
     * Set by bindView and read by setup, so calling setup first fails on a null view.
     */
    View rootView;

    private void bindOrder() {
        PayParams payment = RechargeManager.getInstance().getPayment();

        final TextView amountView = rootView.findViewById(R.id.order_assign);
        // The order's amount, on pad as on phone (the pad checkout shows it unscaled too).
        amountView.setText(
                ResourceUtils.getFormattedString(R.string.order_assign_pretty_formatter_mp, payment.amount));

        final TextView orderNote = rootView.findViewById(R.id.giab_order_id);
        // An empty order note hides the whole order-id row rather than showing a blank value.
        if (!TextUtils.isEmpty(payment.orderNote)) {
            orderNote.setText(payment.orderNote);
        } else {
            rootView.findViewById(R.id.container_order_id).setVisibility(View.GONE);
        }

        final TextView price = rootView.findViewById(R.id.order_equal_commodity);
        // Unlike FlexPayStrategy, this line is not gated by a debug or needShowCommodity check.
        price.setText(new PriceCalculator().getDescription(payment.amount, payment.channelCode));
    }

    private void bindStatus() {
        // The status code is not read, so this screen always presents the order as processing.
        int icon = R.drawable.status_iv_indicator_processing;

        ((ImageView) rootView.findViewById(R.id.status_ico)).setImageResource(icon);
        ((TextView) rootView.findViewById(R.id.status_subject))
                .setText(R.string.status_processing_subject_wechat_mp);
        ((TextView) rootView.findViewById(R.id.status_details)).setVisibility(View.GONE);
    }

    private void bindUser() {
        GiabUser user = RechargeManager.getInstance().getGiab().user();

        final TextView userName = rootView.findViewById(R.id.tv_user_name);
        userName.setText(user.name());
    }

    @Override
    public int getLayoutType() {
        return R.layout.status_fragment_abnormal;
    }

    @Override
    public void bindView(Activity activity, View fragmentView) {
        rootView = fragmentView;

        bindStatus();

        bindUser();

        bindOrder();
    }

    @Override
    public void setup(final FragmentActivity activity) {
        final LinearLayout tipsContainer = rootView.findViewById(R.id.container_warm_tips);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                0,
                0,
                0,
                ResourceUtils.getDimensionPixelSize(R.dimen.warm_tips_item_spacing));

        final OrderStatus status = RechargeManager.getInstance().getStatus();
        String[] tips = status.warmTips;
        LayoutInflater inflater = UiUtils.createThemedInflater(activity);
        // warmTips must be non-null. An empty array still adds the help link as item 1 and the
        // hotline as item 2.
        for (String tip : tips) {
            TextView tipView = (TextView) inflater
                    .inflate(R.layout.status_warmtips_item, tipsContainer, false);
            tipView.setText(tip);
            tipsContainer.addView(tipView, layoutParams);
        }

        // Numbering continues after the tips: with 2 tips the help link is item 3 and the hotline
        // item 4.
        final String urlPrefix = ResourceUtils.getFormattedString(R.string.status_prefix_help_url, tips.length + 1);
        tipsContainer.addView(new HelpUrlItemView(activity, urlPrefix, status.helpUrl),
                layoutParams);

        final String hotlinePrefix = ResourceUtils.getFormattedString(R.string.status_prefix_hotline, tips.length + 2);
        tipsContainer.addView(new HotlineItemView(activity, hotlinePrefix, status.hotline),
                layoutParams);
    }
}
