/*
 * Wraps a header map whose default User-Agent is the system http.agent value, with the SDK channel
 * id appended after a space when one is set; the add methods delegate to HttpClient and return
 * this for chaining.
 */
package cn.m4399.giab;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpHeaders {
  /**
   * Assigned only in createDefault; an instance built with the constructor has a null map.
   */
  private HashMap<String, String> headers;

  static HttpHeaders createDefault() {
    HttpHeaders headers = new HttpHeaders();

    headers.headers = new HashMap<>();
    String originalUA = System.getProperty("http.agent");
    String channelId = GiabContext.getChannelId();
    String ua = !TextUtils.isEmpty(channelId) ? originalUA + " " + channelId : originalUA;
    headers.addHeader("User-Agent", ua);

    return headers;
  }

  HashMap<String, String> getHeaders() {
    return headers;
  }

  public HttpHeaders addHeader(String key, String value) {
    HttpClient.putHeader(headers, key, value);
    return this;
  }

  public HttpHeaders addHeaders(Map<String, String> headers) {
    HttpClient.putHeaders(this.headers, headers);
    return this;
  }
}
