package cn.m4399.giab.api;

import android.text.TextUtils;

/**
 * <code>GiabApp</code> holds all information needed.
 *
 */
public final class GiabApp {
    public static final String TYPE_APP = "app";
    public static final String TYPE_H5 = "h5";
    /**
     * key starts as "" but union starts as null. isNull() treats both the same through
     * TextUtils.isEmpty.
     */
    private String key = "";
    private String union;
    private String wechatAppId;
    /**
     * The default is the same value as TYPE_APP. type(...) stores any string without checking it
     * against TYPE_APP or TYPE_H5.
     */
    private String appType = "app";
    private String bizId;
    private String name;

    /**
     * Constructs the app info, using APP recharging by default.
     */
    public GiabApp() {
    }

    public GiabApp bizId(String bizId) {
        this.bizId = bizId;
        return this;
    }

    /**
     * This is true only when both key and union are null or empty, so setting either one is
     * enough.
     */
    public boolean isNull() {
        return TextUtils.isEmpty(key) && TextUtils.isEmpty(union);
    }

    /**
     * Set the app key.
     *
     * @param key will be stored
     */
    public GiabApp key(String key) {
        this.key = key;
        return this;
    }

    public GiabApp name(String appName) {
        this.name = appName;
        return this;
    }

    public GiabApp type(String type) {
        this.appType = type;
        return this;
    }

    /**
     * Set joint appid.
     *
     * @param union id will be stored
     */
    public GiabApp union(String union) {
        this.union = union;
        return this;
    }

    /**
     * Set weixin appid.
     *
     * @param appid will be stored
     */
    public GiabApp wechatAppId(String appid) {
        this.wechatAppId = appid;
        return this;
    }

    public String bizId() {
        return bizId;
    }

    /**
     * Obtain the application app key.
     *
     * @return a String
     */
    public String key() {
        return key;
    }

    public String name() {
        return name;
    }

    /**
     * Obtain the application joint appid.
     *
     * @return a unique string for joint id
     */
    public String union() {
        return union;
    }

    /**
     * Obtain the application weixin appid.
     *
     * @return a unique string for weixin id
     */
    public String wechatAppId() {
        return wechatAppId;
    }

    @Override
    public String toString() {
        return "GiabApp{" +
                "key='" + key + '\'' +
                ", union='" + union + '\'' +
                ", wechatAppId='" + wechatAppId + '\'' +
                ", appType='" + appType + '\'' +
                ", name='" + name + '\'' +
                ", bizId='" + bizId + '\'' +
                '}';
    }
}
