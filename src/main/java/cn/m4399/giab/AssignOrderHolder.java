/*
 * Shows a pay panel for a fixed order amount: on bind it writes the assigned amount and its
 * commodity equivalent, and on refresh it recomputes only the commodity text from the current pay
 * params. The confirm button label comes from the constructor unless the channel code passes
 * PayCodes.isCode222.
 */
package cn.m4399.giab;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.m4399.giab.channel.ChannelFragment;
import cn.m4399.giab.main.RechargeManager;

public class AssignOrderHolder extends PayPanel {

    /**
     * String resource for the button label on channels where isCode222 is false.
     */
    private final int nextStepTextRes;

    public AssignOrderHolder(View rootView, ChannelFragment.ChannelHost host, int nextStepTextRes) {
        super(rootView, host);
        this.nextStepTextRes = nextStepTextRes;
    }

    private void refreshOrderAssign() {
        int amount = getPayParams().amount;
        setText(R.id.order_assign, ResourceUtils.format(R.string.order_assign_simple_formatter, amount));
        showCommodityPrice(calculator.getDescription(amount, getPayParams().channelCode));
    }

    @Override
    public void bind(FragmentActivity activity) {
        super.bind(activity);
        refreshOrderAssign();
    }

    @Override
    public int getButtonTextRes() {
        return PayCodes.isCode222(getPayParams().channelCode) ?
                R.string.action_next_step : nextStepTextRes;
    }

    @Override
    public void refresh() {
        super.refresh();
        PayParams params = getPayParams();
        showCommodityPrice(calculator.getDescription(
                params.amount, params.channelCode));
    }

    /**
     * Hides the commodity container when the order says not to show it; nothing here makes it
     * visible again, so it stays hidden across later refreshes.
     */
    protected final void showCommodityPrice(String commodityUpperPrice) {
        if (RechargeManager.getInstance().getGiab().order().needShowCommodity()) {
            setText(R.id.order_equal_commodity, commodityUpperPrice);
        } else {
            setVisible(R.id.order_equal_commodity_container, false);
        }
    }
}
