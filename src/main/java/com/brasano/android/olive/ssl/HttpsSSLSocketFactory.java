/*
 * Builds an SSLSocketFactory from an "SSL" SSLContext initialized with no key managers, a single
 * HttpsX509TrustManager and a new SecureRandom. The server certificates its sockets accept are
 * decided by that trust manager.
 */
package com.brasano.android.olive.ssl;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * https的sslSocket生成
 **/
public class HttpsSSLSocketFactory {

  /**
   * 创建SSLSocketFactory
   **/
  public static SSLSocketFactory createSocketFactory() {

    SSLContext sslContext = null;
    try {
      sslContext = SSLContext.getInstance("SSL");
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    TrustManager tm[] = {new HttpsX509TrustManager()};
    try {
      sslContext.init(null, tm, new SecureRandom());
    } catch (KeyManagementException e) {
      e.printStackTrace();
    }
    return sslContext.getSocketFactory();
  }

}
