package cn.m4399.giabmodel.order;

/**
 * An order of the older payment SDK: the amount to pay (in yuan) for a commodity.
 */
public class Order {
    private final int money;
    private final String commodity;

    public Order(int money, String commodity) {
        this.money = money;
        this.commodity = commodity;
    }

    public int getMoney() {
        return money;
    }

    public String getCommodity() {
        return commodity;
    }
}
