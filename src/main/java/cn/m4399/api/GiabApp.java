package cn.m4399.api;

/**
 * The game being paid for, in the older API: its name, key and union (co-operation platform).
 * cn.m4399.gdui.api.Giab turns it into the payment SDK's cn.m4399.giab.api.GiabApp.
 */
public class GiabApp {
    private final String name;
    private final String key;
    private final String union;

    public GiabApp(String name, String key, String union) {
        this.name = name;
        this.key = key;
        this.union = union;
    }

    public cn.m4399.giab.api.GiabApp toApp() {
        return new cn.m4399.giab.api.GiabApp().name(name).key(key).union(union);
    }
}
