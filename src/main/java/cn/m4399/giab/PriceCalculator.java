/*
 * Converts prices into displayed amounts and builds price descriptions through one of four
 * strategies chosen by the current Giab mode. Each call builds a fresh strategy array and indexes
 * it with the mode: 0 is excess, 1 proportional, 2 commodity and 3 fallback, and any other mode
 * throws ArrayIndexOutOfBoundsException. Strategies read the currency rate and name from the app
 * config, a per-channel tip from the matching channel, and the commodity and money from the
 * current order.
 */
package cn.m4399.giab;

import android.text.TextUtils;

import cn.m4399.giab.api.GiabOrder;
import cn.m4399.giab.main.RechargeManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PriceCalculator {

    public int calcPoints(float price, String channelCode) {
        return createCalculator().convert(price, channelCode);
    }

    public String getDescription(int amount, String channelCode) {
        return createCalculator().describe(amount, channelCode);
    }

    public String getPriceText(float price, String channelCode) {
        // Appends the currency name to the converted number, for example 60 followed by the name.
        return createCalculator().convert(price, channelCode) + getRate().name;
    }

    private double getRateOf(String source) {
        AppConfig config = AppInfoHolder.getInstance().appConfig();
        PayChannel channel = config.findChannel(source);
        // The channel's tip applies only when the channel exists and the config has poundage;
        // otherwise 1.0 leaves the value unscaled.
        return null != channel && config.hasPoundage ? channel.tip : 1.0;
    }

    private AppConfig.Currency getRate() {
        return AppInfoHolder.getInstance().appConfig().currency;
    }

    private GiabOrder getOrder() {
        return RechargeManager.getInstance().getGiab().order();
    }

    private PriceStrategy createCalculator() {
        int i = RechargeManager.getInstance().getGiab().mode();
        return new PriceStrategy[]{
                new ExcessCalculator(),
                new ProportionalCalculator(),
                new CommodityCalculator(),
                new FallbackCalculator()
        }[i];
    }

    private interface PriceStrategy {

        int convert(float price, String channelCode);

        String describe(int amount, String channelCode);
    }

    private class ExcessCalculator implements PriceStrategy {

        @Override
        public int convert(float price, String channelCode) {
            // Truncates toward zero: price 6.0 with rate 10 and tip 1.05 gives 63.
            return (int) (price * getRate().rate * getRateOf(channelCode));
        }

        @Override
        public String describe(int amount, String channelCode) {
            AppConfig.Currency currency = getRate();
            GiabOrder order = getOrder();
            String commodity = getOrder().commodity();
            double rate = getRateOf(channelCode);

            if (!TextUtils.isEmpty(commodity)) {
                // Example: amount 12 and money 10 give an excess of 2; with rate 10 and tip 1.0
                // the text is the commodity, " + 20" and the currency name. An excess of zero or
                // less shows the commodity alone.
                int excess = amount - order.money();
                if (excess > 0) {
                    return commodity + " + " + (int) (excess * currency.rate * rate) + currency.name;
                } else {
                    return commodity;
                }
            } else {
                return (int) (amount * currency.rate * rate) + currency.name;
            }
        }
    }

    private class ProportionalCalculator implements PriceStrategy {

        @Override
        public int convert(float price, String channelCode) {
            return (int) (price * getRate().rate * getRateOf(channelCode));
        }

        @Override
        public String describe(int amount, String channelCode) {
            AppConfig.Currency currency = getRate();
            String commodity = getOrder().commodity();
            double rate = getRateOf(channelCode);

            if (!TextUtils.isEmpty(commodity)) {
                // A commodity name takes precedence; the converted amount is shown only when there
                // is no commodity.
                return commodity;
            } else {
                return (int) (amount * currency.rate * rate) + currency.name;
            }
        }
    }

    private class CommodityCalculator implements PriceStrategy {

        @Override
        public int convert(float price, String channelCode) {
            AppConfig.Currency currency = getRate();
            // Rounding to three decimals before ceil keeps float noise from adding a point:
            // 1.0000001 becomes "1.000" and then 1, not 2, while 1.2004 becomes 2. Values below 1
            // format as ".500", which still parses to 0.5 and ceils to 1. No channel tip is
            // applied here.
            return (int) Math.ceil(Float.parseFloat(
                    new DecimalFormat(".000", DecimalFormatSymbols.getInstance(Locale.US))
                            .format(price * currency.rate).replaceAll(",", "")));
        }

        @Override
        public String describe(int amount, String channelCode) {
            // Ignores the amount and the channel and shows only the order's commodity.
            return getOrder().commodity();
        }
    }

    /**
     * Behaves exactly like the proportional strategy.
     */
    private class FallbackCalculator extends ProportionalCalculator {
    }
}
