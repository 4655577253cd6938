/*
 * Groups server result codes as string constants; isCode222 calls equals on the constant, so a
 * null code gives false.
 */
package cn.m4399.giab;

public final class PayCodes {
  public static final String CODE_0 = "0";
  public static final String CODE_222 = "222";
  public static final String CODE_39 = "39";
  public static final String CODE_77 = "77";
  public static final String CODE_54 = "54";
  public static final String CODE_55 = "55";

  public static boolean isCode222(String code) {
    return CODE_222.equals(code);
  }
}
