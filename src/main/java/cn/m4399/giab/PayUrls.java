/*
 * Builds pay server URLs: when supportFallbackURLs is true, each one is a path under the checkout
 * base, otherwise all of them are the same notify URL.
 */
package cn.m4399.giab;

import java.util.Locale;

public class PayUrls {

  private static final String CZ_BASE_URL = "https://checkout.example/v2/";

  public static final String PAYSDK_BASE_URL = "https://api.example/paysdk/";
  public static final String PAY_NOTIFY_URL = "https://payments.example/sdk_pay_notify.php";

  public static String buildOrderDisplayUrl(String porder, boolean supportFallbackURLs) {
    String base = supportFallbackURLs ? CZ_BASE_URL + "order/display" : PAY_NOTIFY_URL;

    if (supportFallbackURLs) {
      // Seconds since the epoch; the digest covers this timestamp followed by porder, and
      // characters 8 to 23 of the encoded digest are sent as sdk_sign.
      String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
      String sign = SignUtils.encode(SignUtils.digest((CharSequence) (timestamp + porder))).substring(8, 24);

      return String.format(Locale.US, "%s?order=%s&time=%s&sdk_sign=%s", base, porder, timestamp,
          sign);
    }

    // Without fallback, the order goes in porder together with ac=display, and no time or
    // signature is added.
    return String.format(Locale.US, "%s?ac=display&porder=%s", base, porder);
  }

  public static String getCaptchaUrl(boolean supportFallbackURLs) {
    return supportFallbackURLs ? CZ_BASE_URL + "captcha" : PAY_NOTIFY_URL;
  }

  public static String getCaptchaCheckUrl(boolean supportFallbackURLs) {
    return supportFallbackURLs ? CZ_BASE_URL + "captcha/check" : PAY_NOTIFY_URL;
  }

  public static String getPayApiUrl(boolean supportFallbackURLs) {
    return supportFallbackURLs ? CZ_BASE_URL + "pay/api" : PAY_NOTIFY_URL;
  }
}
