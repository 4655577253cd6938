package cn.m4399.operate;

import cn.m4399.common.util.ResourceHelper;

/**
 * A base class of ope result, provides the basic function of result compared with
 * other login types of result.
 */
public abstract class SDKResult {
  protected int resultCode;
  protected String resultMsg;

  public int getResultCode() {
    return resultCode;
  }

  public String getResultMsg() {
    return resultMsg;
  }

  public SDKResult(int code, String message) {
    resultCode = code;
    resultMsg = message;
  }

  /**
   * The message text is looked up once, when the result is constructed.
   */
  public SDKResult(int code, int messageId) {
    resultCode = code;
    resultMsg = ResourceHelper.getStringById(messageId);
  }

  public abstract String getUID();
  public abstract String getRefreshToken();
  public abstract String getExtNick();
  public abstract String getAccountType();
  public abstract String getAuthCode();

  /**
   * Each subclass decides which result codes count as success.
   */
  public abstract boolean isSuccessful();
}
