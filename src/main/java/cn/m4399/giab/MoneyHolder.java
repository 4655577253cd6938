/*
 * Base panel for choosing a recharge amount from preset items. bind and refresh both rebuild
 * moneyItems from the selected channel item's amounts and then call the subclass's renderItems,
 * which reads that list, so loading must come first. Selecting an amount stores it in pay params
 * and rewrites the commodity-equivalent text; the currency balance row is either hidden or filled
 * from the user's currency value.
 */
package cn.m4399.giab;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.m4399.giab.api.GiabOrder;
import cn.m4399.giab.channel.ChannelFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class MoneyHolder extends PayPanel {

    // Limited to 5 amount spans.
    public static final int MAX_ITEMS = 5;

    /**
     * Rebuilt on every bind and refresh; subclasses read it only after loadMoneyItems has run.
     */
    protected List<MoneyItem> moneyItems;

    public MoneyHolder(View rootView, ChannelFragment.ChannelHost host) {
        super(rootView, host);
    }

    private void loadMoneyItems() {
        int[] amounts = getSelectedItem().getAmounts();
        moneyItems = new ArrayList<>();
        int limit = getPayConfig().payUpperLimit;
        String code = getPayParams().channelCode;
        // Only the first MAX_ITEMS source amounts are looked at, and those above payUpperLimit are
        // dropped, so fewer than five items can result. With amounts {10,50,100,500,1000,2000} and
        // limit 600, indexes 0 to 4 give 10, 50, 100, 500; 1000 is dropped and 2000 is never
        // checked.
        for (int i = 0; i < amounts.length && i < MAX_ITEMS; i++) {
            int amount = amounts[i];
            if (amount <= limit) {
                // The third argument is true when the amount reaches computeMaxAmount, which is
                // recomputed for each item.
                moneyItems.add(new MoneyItem(
                        amount, calculator.getDescription(amount, code), amount >= computeMaxAmount()));
            }
        }
    }


    @Override
    public void bind(FragmentActivity activity) {
        super.bind(activity);

        setupKeyboardScroll(activity);
        updateCurrencyBalance();
        updateEqualCommodity();

        loadMoneyItems();
        renderItems();
    }

    protected void onMoneySelected(int amount) {
        getPayParams().setAmount(amount);
        updateEqualCommodity();
    }

    @Override
    public void refresh() {
        super.refresh();

        updateEqualCommodity();
        loadMoneyItems();
        renderItems();
    }

    protected int computeMinAmount() {
        GiabOrder order = getGiab().order();
        return getSelectedItem().checkAmount(order.money(), getGiab().supportExcess());
    }

    protected int computeMaxAmount() {
        GiabOrder order = getGiab().order();
        return getSelectedItem().validateAmount(order.money(), getGiab().supportExcess(), order.hasCommodity());
    }

    protected final void updateEqualCommodity() {
        int amount = getPayParams().amount;
        String commodityUpperRate = calculator.getPriceText((float) amount, getPayParams().channelCode);
        ((TextView) findView(R.id.order_equal_commodity)).setText(
                ResourceUtils.format(R.string.order_equal_commodity_formatter, amount, commodityUpperRate));
    }

    protected void updateCurrencyBalance() {
        long currency = getGiab().user().currency();
        // A currency of -1 hides the balance row instead of showing a value.
        if (currency == -1) {
            setVisible(R.id.container_currency_balance, false);
        } else {
            TextView tv = (TextView) findView(R.id.giab_currency_name);
            String name = getPayConfig().currency.name;
            tv.setText(ResourceUtils.format(R.string.currency_name_formatter, name));

            ((TextView) findView(R.id.giab_currency_amount)).setText(
                    ResourceUtils.format(R.string.currency_value_formatter, currency, name));
        }
    }

    protected abstract void renderItems();
}
