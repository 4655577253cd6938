/*
 * Shows a confirmation panel for a fixed amount: the assigned amount, its commodity description,
 * and the change from paying more than the order price, converted to points. The confirm button
 * label depends on whether the channel code passes isCode222.
 */
package cn.m4399.giab;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.m4399.giab.channel.ChannelFragment;

public class PadOrderHolder extends PayPanel {

    public PadOrderHolder(View rootView, ChannelFragment.ChannelHost host) {
        super(rootView, host);
    }

    private void refreshPadOrder() {
        PayParams params = getPayParams();
        // Current amount.
        ((TextView) findView(R.id.order_assign)).setText(
                ResourceUtils.format(R.string.order_assign_simple_formatter, getPayParams().amount)
        );

        // To units of commodity.
        ((TextView) findView(R.id.order_equal_commodity)).setText(
                calculator.getDescription(params.amount, params.channelCode));

        // Exchange currency.
        int currency = calculator.calcPoints(
                params.amount - getGiab().order().price(),
                params.channelCode
        );
        // The change passed to calcPoints is the amount minus the order price; for amount 100 and
        // price 60 it converts 40. A zero result hides the whole change row.
        if (0 != currency) {
            setText(R.id.order_equal_currency,
                    ResourceUtils.format(R.string.pad_equ_currency_formatter, currency));
        } else {
            setVisible(R.id.pad_change_container, false);
        }
    }

    @Override
    public void bind(FragmentActivity activity) {
        super.bind(activity);

        refreshPadOrder();
    }

    @Override
    public int getButtonTextRes() {
        return PayCodes.isCode222(getPayParams().channelCode) ?
                R.string.action_next_step : R.string.action_confirm_pad;
    }
}
