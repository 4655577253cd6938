/*
 * Holds the app-wide payment settings read from a server response. accept decides whether a
 * response is usable, and parse then fills the scalar fields, falling back to defaults for missing
 * keys. The channel list is supplied separately through setChannels and searched by findChannel.
 */
package cn.m4399.giab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Config for the application.
 */
public class AppConfig implements ResponseParser {

  private static final int SUCCESS_CODE = 200;

  public String appUnion;
  public String appType;
  public Currency currency;
  public boolean hasPoundage;
  public int payUpperLimit;
  public String mqAppId;
  public String protocolName;
  public String protocolLink;
  public boolean protocolChecked;
  /**
   * Starts as an empty list, so findChannel returns null rather than failing if setChannels has
   * not been called.
   */
  public List<PayChannel> channels = new ArrayList<>();

  /**
   * Scans the list in order and returns the first channel whose id equals payChannelId, or null if
   * none matches; a null payChannelId never matches.
   */
  public PayChannel findChannel(String payChannelId) {
    for (PayChannel channel : channels) {
      if (channel.channelId.equals(payChannelId)) {
        return channel;
      }
    }

    return null;
  }

  @Override
  public boolean accept(int httpCode, JSONObject json) {
    // Requires HTTP 200, JsonChecker's check that "code" holds "100", and a non-empty "result".
    return SUCCESS_CODE == httpCode && new JsonChecker().hasValue("100", new String[]{"code"})
        .notEmpty("result")
        .validate(json);
  }

  @Override
  public void parse(JSONObject json) {
    appUnion = json.optString("app_union");
    appType = json.optString("app_type", "app");
    payUpperLimit = json.optInt("pay_upper_limit", 200);
    hasPoundage = json.optBoolean("app_have_poundage", true);
    currency = new Currency(
        json.optString("app_currency_name", "GC"),
        json.optInt("app_currency_rate", 100)
    );
    mqAppId = json.optString("mq_app_id", "YOUR_MQ_APP_ID");
    protocolName = json.optString("pay_protocol_name", "");
    protocolLink = json.optString("pay_protocol_link", "");
    protocolChecked = json.optBoolean("pay_protocol_checked", false);
  }

  public void setChannels(List<PayChannel> channels) {
    this.channels = channels;
  }

  public static final class Currency {
    public final String name;
    public final int rate;

    Currency(String name, int rate) {
      this.name = name;
      this.rate = rate;
    }
  }
}
