package cn.m4399.giab.api;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * <code>GiabResult</code> represents the operation result of recharging.
 * <li>You can check whether the payment is successful by examing boolean type of
 * filed named <code>isSuccess</code>.</li>
 *
 */
public class GiabResult implements Serializable {
    /**
     * Codes 0 to 6 describe general outcomes, and the codes below them name specific failures.
     */
    public static final int SUCCESS = 0;
    public static final int CANCELLED = 1;
    public static final int PROCESSING = 2;
    public static final int FAILED = 3;
    public static final int TIMEOUT = 4;
    public static final int ABORT = 5;
    public static final int UNKNOWN = 6;
    public static final int NETWORK_ERROR = 188;
    public static final int USER_INFO_MISS = 30;
    public static final int MARK_ERROR = 19;
    public static final int ORDER_ID_MISS = 21;
    public static final int EXCEED_UPPER_LIMIT = 22;
    public static final int IN_MAINTENANCE = 23;
    public static final int GIAB_MSG = 311;
    public static final int PAD_INTERUPTED = 33;

    /**
     * This one shared instance stands for success with an empty message. Marking a static field
     * transient has no effect, because static fields are never serialized.
     */
    public static final transient GiabResult OK = new GiabResult(SUCCESS, true, "");

    private final int mCode;
    private final String mMessage;
    private final boolean mSuccess;

    /**
     * The success flag is set separately from the code, so callers should check isSuccess() rather
     * than test the code against SUCCESS.
     */
    public GiabResult(int code, boolean success, String msg) {
        this.mCode = code;
        this.mMessage = msg;
        this.mSuccess = success;
    }

    /**
     * @return the code of this result.
     */
    public int getCode() {
        return mCode;
    }

    /**
     * @return the message of this result.
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * @return true when the payment is successful, otherwise false.
     */
    public boolean isSuccess() {
        return mSuccess;
    }

    @NonNull
    @Override
    public String toString() {
        return "GiabResult{" +
                "mCode=" + mCode +
                ", mMessage='" + mMessage + '\'' +
                ", mSuccess=" + mSuccess +
                '}';
    }
}
