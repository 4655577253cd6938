/*
 * Carries the outcome of an operation: a numeric code, a success flag set independently of that
 * code, a message and optional data. A message given as a string resource id is resolved through
 * GiabContext at construction. The copy constructors take the code, message and flag from another
 * Result, so a typed result can reuse SUCCESS, FAILED or a request's outcome with new data. data
 * is transient, so a serialized Result keeps only the code, message and flag.
 */
package cn.m4399.giab;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class Result<Data> implements Serializable {

  public static final long serialVersionUID = 0L;

  /**
   * Shared instances with no data; Result has no setter, so their data stays null.
   */
  public static final transient Result<Void> SUCCESS = new Result<>(0, true, "success");
  public static final transient Result<Void> FAILED = new Result<>(3, false, "failed");

  public static final int CODE_0 = 0;
  public static final int CODE_1 = 1;
  public static final int CODE_2 = 2;
  public static final int CODE_3 = 3;
  public static final int CODE_4 = 4;
  public static final int CODE_5 = 5;
  public static final int CODE_6 = 6;
  public static final int CODE_181 = 181;
  public static final int CODE_182 = 182;
  public static final int CODE_183 = 183;
  public static final int CODE_184 = 184;
  public static final int CODE_185 = 185;
  public static final int CODE_186 = 186;
  public static final int CODE_187 = 187;
  public static final int CODE_188 = 188;

  private final int code;
  private final String message;
  private final boolean success;
  private transient Data data;

  public Result(int code, boolean success, int msgId) {
    this(code, success, resolveMessage(msgId));
  }

  public Result(int code, boolean success, String message) {
    this.code = code;
    this.message = message;
    this.success = success;
  }

  public Result(Result<?> result, Data data) {
    this(result);
    this.data = data;
  }

  /**
   * Leaves data null; use the two-argument form to attach data.
   */
  public Result(Result<?> result) {
    this.code = result.code;
    this.message = result.message;
    this.success = result.success;
  }

  private static String resolveMessage(int resId) {
    Context context = GiabContext.getContext();
    // Without a context, the resource id is not looked up and the message becomes "Unknown
    // result".
    return null != context ? context.getString(resId) : "Unknown result";
  }

  public Result(int code, boolean success, String message, Data data) {
    this(code, success, message);
    this.data = data;
  }

  public Result(int code, boolean success, int messageId, Data data) {
    this(code, success, messageId);
    this.data = data;
  }

  public final Data getData() {
    return data;
  }

  public boolean isFailureCode() {
    // Inclusive range: 181 and 188 count, while 180 and 189 do not.
    return code >= CODE_181 && code <= CODE_188;
  }

  public String getMessage() {
    return message;
  }

  public boolean isSuccess() {
    return success;
  }

  @NonNull
  @Override
  public String toString() {
    return "Result{"
        + "mCode=" + code
        + ", mMessage='" + message + '\''
        + ", mSuccess=" + success
        + ", mData=" + data
        + '}';
  }

  public int getCode() {
    return code;
  }
}
