package cn.m4399.api;

/**
 * The bill of a recharge in the older API: commodity, amount and whether paying more than the
 * amount is allowed. cn.m4399.gdui.api.Giab turns it into the payment SDK's GiabOrder.
 */
public class GiabBill {
    private final String commodity;
    private final int money;
    private final boolean supportExcess;
    private String description;

    public GiabBill(String commodity, int money, boolean supportExcess) {
        this.commodity = commodity;
        this.money = money;
        this.supportExcess = supportExcess;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSupportExcess() {
        return supportExcess;
    }

    public cn.m4399.giab.api.GiabOrder toOrder() {
        return new cn.m4399.giab.api.GiabOrder(money).commodity(commodity).description(description);
    }
}
