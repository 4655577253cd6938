/*
 * Fills the order panel for a plain payment: channel name, formatted amount and, when the order
 * asks for it, the amount's price text, then refreshes the confirm button.
 */
package cn.m4399.giab;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.m4399.giab.main.RechargeManager;

class PayOrderView extends PayPanel {

    public PayOrderView(View container) {
        super(container, null);
    }

    @Override
    public void bind(FragmentActivity activity) {
        bindInfo();

        refreshConfirmButton();
    }

    private void bindInfo() {
        PayChannel channel = getSelectedItem();
        setText(R.id.tv_channel_name, channel.shortName);

        int money = getPayParams().amount;
        setText(R.id.order_assign, ResourceUtils.formatString(R.string.order_assign_pretty_formatter, money));

        // The price text is computed even when it stays hidden; when needShowCommodity is false
        // the whole container is hidden, not only the text.
        String equalPrice = calculator.getPriceText((float) money, channel.channelId);
        boolean showEqualPrice = RechargeManager.getInstance().getGiab().order().needShowCommodity();
        if (showEqualPrice)
            setText(R.id.order_equal_currency, equalPrice);
        else
            setVisible(R.id.order_equal_currency_container, false);
    }

    @Override
    public int getButtonTextRes() {
        return R.string.action_confirm_pay;
    }
}
