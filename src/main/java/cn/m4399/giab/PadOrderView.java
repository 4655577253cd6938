/*
 * Fills the order panel for paying a difference: channel name, the amount and its price text, then
 * the gap between the amount and the order price converted to points. bind fills the texts first,
 * then the confirm button, then keyboard scrolling.
 */
package cn.m4399.giab;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

class PadOrderView extends PayPanel {

    public PadOrderView(View container) {
        super(container, null);
    }

    @Override
    public void bind(FragmentActivity activity) {
        bindUserName();

        bindInfo();

        refreshConfirmButton();

        setupKeyboardScroll(activity);
    }

    private void bindInfo() {
        PayParams payParams = getPayParams();
        PayChannel channel = getSelectedItem();
        setText(R.id.tv_channel_name, channel.shortName);

        ((TextView) findView(R.id.order_assign)).setText(
            ResourceUtils.formatString(R.string.order_assign_simple_formatter, payParams.amount));
        ((TextView) findView(R.id.order_equal_commodity)).setText(
            calculator.getPriceText(payParams.amount, payParams.channelCode));

        // The gap is the paid amount minus the order's price; amount 50 and price 30 give 20,
        // which calcPoints converts into points for the channel.
        float diff = payParams.amount - getGiab().order().price();
        int calcDiff = calculator.calcPoints(diff, payParams.channelCode);
        // A zero point value hides both the currency line and the balance hint instead of showing
        // zero.
        if (calcDiff != 0)
            setText(R.id.order_equal_currency, ResourceUtils.formatString(R.string.pad_equ_currency_formatter, calcDiff));
        else {
            // 如果差价为 0，取消显示。
            setVisible(R.id.order_equal_currency, false);
            setVisible(R.id.pad_balance_hint, false);
        }
    }

    @Override
    public int getButtonTextRes() {
        return R.string.action_confirm_pad;
    }
}
