/*
 * Payment strategy for the abnormal-status screen, used when an order is still processing or has
 * failed. bindView stores the fragment view and fills the status, user and order parts from
 * RechargeManager. setup then appends the numbered warm tips, a help link and a hotline to the
 * tips container. setup reads rootView, so bindView must run first or setup fails on a null view.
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

class FlexPayStrategy implements PaymentStrategy {
    /**
     * Set by bindView and shared by every bind method and by setup.
     */
    View rootView;

    private void bindOrder() {
        PayParams payment = RechargeManager.getInstance().getPayment();

        // Set the amount would be charged.
        final TextView amountView = rootView.findViewById(R.id.order_assign);
        amountView.setText(
                ResourceUtils.getFormattedString(R.string.order_assign_pretty_formatter, payment.amount));

        // Set the order id, or hide the order id view if there is none.
        final TextView orderNote = rootView.findViewById(R.id.giab_order_id);
        if (!TextUtils.isEmpty(payment.orderNote)) {
            orderNote.setText(payment.orderNote);
        } else {
            rootView.findViewById(R.id.container_order_id).setVisibility(View.GONE);
        }

        // Set the equivalent commodity.
        final TextView price = rootView.findViewById(R.id.order_equal_commodity);
        // The commodity line needs both the debug flag and the order's needShowCommodity flag, so
        // in a non-debug build it stays hidden even when the order asks for it.
        boolean show = RechargeManager.getInstance().getGiab().order().needShowCommodity();
        // Only show if debug
        if (AppInfoHolder.get().isDebug() && show) {
            price.setText(new PriceCalculator().getDescription(payment.amount, payment.channelCode));
        } else {
            rootView.findViewById(R.id.order_equal_commodity_container).setVisibility(View.GONE);
        }
    }

    private void bindStatus() {
        OrderStatus status = RechargeManager.getInstance().getStatus();

        // Status code 2 picks the processing icon; every other code, including unknown ones, picks
        // the failed icon.
        int icon = status.code == 2 ?
                R.drawable.status_iv_indicator_processing :
                R.drawable.status_iv_indicator_failed;
        ((ImageView) rootView.findViewById(R.id.status_ico)).setImageResource(icon);

        // Set the status for display.
        ((TextView) rootView.findViewById(R.id.status_subject)).setText(status.subject);
        ((TextView) rootView.findViewById(R.id.status_details)).setText(status.details);
    }

    private void bindUser() {
        GiabUser user = RechargeManager.getInstance().getGiab().user();

        // Set the operating user.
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
        // Make display tips.
        final LinearLayout tipsContainer = rootView.findViewById(R.id.container_warm_tips);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                0,
                0,
                0,
                ResourceUtils.getDimensionPixelSize(R.dimen.warm_tips_item_spacing));

        final OrderStatus status = RechargeManager.getInstance().getStatus();
        // warmTips must be non-null because the loop iterates it directly; an empty array is fine.
        String[] tips = status.warmTips;
        LayoutInflater inflater = UiUtils.createThemedInflater(activity);
        for (String tip : tips) {
            TextView tipView = (TextView) inflater
                    .inflate(R.layout.status_warmtips_item, tipsContainer, false);
            tipView.setText(tip);
            // The same LayoutParams object is shared by every added child, so all children get the
            // full width and the same bottom spacing.
            tipsContainer.addView(tipView, layoutParams);
        }

        // The help link and hotline continue the tip numbering: with 3 tips the help link is item
        // 4 and the hotline item 5, and with none they are 1 and 2.
        final String urlPrefix = ResourceUtils.getFormattedString(R.string.status_prefix_help_url, tips.length + 1);
        tipsContainer.addView(new HelpUrlItemView(activity, urlPrefix, status.helpUrl),
                layoutParams);

        final String hotlinePrefix = ResourceUtils.getFormattedString(R.string.status_prefix_hotline, tips.length + 2);
        tipsContainer.addView(new HotlineItemView(activity, hotlinePrefix, status.hotline),
                layoutParams);
    }
}
