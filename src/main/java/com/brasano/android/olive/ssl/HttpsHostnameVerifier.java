/*
 * Delegates each hostname check to the platform's default HttpsURLConnection verifier, so it
 * accepts exactly the hosts that verifier accepts.
 */
package com.brasano.android.olive.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * https主机验证
 **/
public class HttpsHostnameVerifier implements HostnameVerifier {
  @Override
  public boolean verify(String s, SSLSession sslSession) {
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
  }
}
