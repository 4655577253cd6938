package cn.m4399.giab;

/**
 * One amount offered on the money panel: the amount, what it equals in the channel's currency,
 * and whether it may be picked.
 */
public class MoneyItem {
    public final int handyMoney;
    public final String equivalentCurrency;
    public final boolean enabled;

    public MoneyItem(int handyMoney, String equivalentCurrency, boolean exceedsMax) {
        this.handyMoney = handyMoney;
        this.equivalentCurrency = equivalentCurrency;
        this.enabled = !exceedsMax;
    }
}
