/*
 * Carries one order's amount and display data as a serializable builder. money is fixed at
 * construction, and the other fields are set through chained setters. pid() and mark() are not
 * plain fields: they read from the payment that RechargeManager currently holds.
 */
package cn.m4399.giab.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.m4399.giab.PayParams;
import cn.m4399.giab.main.RechargeManager;

import java.io.Serializable;

/**
 * <code>GiabOrder</code> holds the recharging order information.
 *
 */
public final class GiabOrder implements Serializable {
    // The money that user need pay
    private final int money;

    /**
     * Whether {@link #commodity} is shown.
     */
    private boolean showCommodity = true;

    private String commodity;
    private String description;
    private String passthrough;
    private String source;

    /**
     * pid() caches this once it has read a non-empty value.
     */
    private String pid;
    private float price;

    public GiabOrder(int money) {
        this.money = money;
    }

    public GiabOrder commodity(String commodity) {
        if (commodity != null) {
            // Strips every whitespace character, so "60 Gems\n" becomes "60Gems". A null argument
            // keeps the previous value.
            this.commodity = commodity.replaceAll("\\s*|\t|\r|\n", "");
        }
        return this;
    }

    public GiabOrder description(String description) {
        this.description = description;
        return this;
    }

    public GiabOrder passthrough(String passthrough) {
        this.passthrough = passthrough;
        return this;
    }

    @Deprecated
    public GiabOrder price(float price) {
        this.price = price;
        return this;
    }

    public GiabOrder showCommodity(boolean shown) {
        this.showCommodity = shown;
        return this;
    }

    public GiabOrder source(String source) {
        this.source = source;
        return this;
    }

    public boolean hasCommodity() {
        return !TextUtils.isEmpty(commodity);
    }

    public String mark() {
        // The value comes from the current payment, not from Giab.mark, and is an empty string
        // when no payment is held.
        PayParams payParams = RechargeManager.getInstance().getPayment();
        return payParams != null ? payParams.mark : "";
    }

    public int money() {
        return money;
    }

    public boolean needShowCommodity() {
        return showCommodity;
    }

    public String pid() {
        // A cached non-empty pid is returned without asking RechargeManager again.
        if (!TextUtils.isEmpty(pid)) {
            return pid;
        }

        PayParams payParams = RechargeManager.getInstance().getPayment();
        // Storing "" when no payment exists still lets a later call retry, because the empty check
        // above fails for it.
        pid = payParams != null ? payParams.orderNote : "";
        return pid;
    }

    public String commodity() {
        return commodity;
    }

    public String description() {
        return description;
    }

    public String passthrough() {
        return passthrough;
    }

    public float price() {
        return price;
    }

    public String source() {
        return source;
    }

    @NonNull
    @Override
    public String toString() {
        return "GiabOrder{" +
                "money=" + money +
                ", price=" + price +
                ", showCommodity=" + showCommodity +
                ", commodity='" + commodity + '\'' +
                ", description='" + description + '\'' +
                ", passthrough='" + passthrough + '\'' +
                ", source='" + source + '\'' +
                ", pid='" + pid + '\'' +
                '}';
    }
}
