/*
 * Shared log tag, SDK version text and a 45-second timeout.
 */
package cn.m4399.operate.b;

public class SdkConstants {
  public static final String TAG = "demoLoginSDK";
  public static final String VERSION = "1.7.1+52";
  public static final int TIMEOUT_MS = 45 * 1000;
}
