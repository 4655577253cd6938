package cn.m4399.giabmodel;

import cn.m4399.api.GiabContext;

/**
 * The outcome of a step of the older payment SDK: its code (0 paid, 2 still in progress, the
 * others a failure or a limit), whether it went through, and the message for the user.
 */
public class Result {
    public static final Result OK = new Result(0, true, "");

    private final int code;
    private final boolean success;
    private final String message;

    public Result(int code, boolean success, String message) {
        this.code = code;
        this.success = success;
        this.message = message;
    }

    public Result(int code, boolean success, int messageRes, Object... formatArgs) {
        this(code, success, GiabContext.getAppContext().getString(messageRes, formatArgs));
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", success=" + success + ", message='" + message + "'}";
    }
}
