/*
 * Holds what the status page shows for an order: a numeric code, its subject text, details, warm
 * tips, a hotline and a help URL. The constructor fills the subject from the code and takes the
 * other fields from constants and a string array resource. The public setters return this for
 * chaining, and the package-private ones let the loader replace the defaults with server values.
 */
package cn.m4399.giab.order.status;

import cn.m4399.giab.R;
import cn.m4399.giab.ResourceUtils;

import java.util.Arrays;

public class OrderStatus {
    /**
     * Indexed by status code: 0 success, 1 cancelled, 2 processing, 3 failed, 4 timeout.
     */
    private static final int[] SUBJECT_RES_IDS =
            new int[]{
                    R.string.status_success_subject,
                    R.string.status_cancelled_subject,
                    R.string.status_processing_subject,
                    R.string.status_failed_subject,
                    R.string.status_timeout_subject,
            };
    /**
     * Also used by the loader's parser as fallbacks when the server omits these keys.
     */
    static final String HOTLINE = "400-555-0100";
    static final String HELP_URL = "https://www.help.example/help/paysdkInfoHelp.html";

    public int code;
    public String details;
    /**
     * Subject text for the status code; unknown codes use the failed subject.
     */
    public String subject;
    public String[] warmTips;
    public String hotline;
    public String helpUrl;

    public OrderStatus(int status) {
        this.code = status;
        // Codes outside the array fall back to the failed subject: -1 or 5 gives the failed text,
        // 2 gives the processing text.
        subject = ResourceUtils.getString(status > -1 && status < SUBJECT_RES_IDS.length ? SUBJECT_RES_IDS[status] : R.string.status_failed_subject);
        hotline = HOTLINE;
        helpUrl = HELP_URL;
        warmTips = ResourceUtils.getResources().getStringArray(R.array.default_warm_tips);
    }

    public OrderStatus setStatus(int status) {
        this.code = status;
        // Same mapping as the constructor; details, tips, hotline and help URL are left as they
        // are.
        subject = ResourceUtils.getString(status > -1 && status < SUBJECT_RES_IDS.length ? SUBJECT_RES_IDS[status] : R.string.status_failed_subject);
        return this;
    }

    public OrderStatus setDetailsRes(int detailsRes) {
        this.details = ResourceUtils.getString(detailsRes);
        return this;
    }

    public OrderStatus setDetails(String details) {
        this.details = details;
        return this;
    }

    OrderStatus setWarmTips(String[] warmTips) {
        this.warmTips = warmTips;
        return this;
    }

    OrderStatus setHotline(String hotline) {
        this.hotline = hotline;
        return this;
    }

    OrderStatus setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
        return this;
    }

    public boolean isSuccessOrProcessing() {
        // These two codes are the indices of the success and processing subjects.
        return code == 0 || code == 2;
    }

    @Override
    public String toString() {
        return "OrderStatus{" +
                "status=" + code +
                ", subject='" + subject + '\'' +
                ", details='" + details + '\'' +
                ", warmTips=" + Arrays.toString(warmTips) +
                ", hotline='" + hotline + '\'' +
                ", helpUrl='" + helpUrl + '\'' +
                '}';
    }
}
