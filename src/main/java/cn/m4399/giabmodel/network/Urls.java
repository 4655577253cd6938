package cn.m4399.giabmodel.network;

/**
 * Addresses of the older payment SDK's server.
 */
public final class Urls {
    private static final String RESULT_URL = "https://pay.example/sdk_pay_notify.php?ac=result_tips";

    private Urls() {
    }

    /**
     * Where the tips for the result of the last order (hotline, help url, prompt) are asked.
     */
    public static String getResultUrl() {
        return RESULT_URL;
    }
}
