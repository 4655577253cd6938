package cn.m4399.giab;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Describe pay channel in detail.
 */
public class PayChannel {

  private static final int STAT_TIMED = 0;
  private static final int STAT_CLOSED = 1;
  static final int INVALID_VALUE = -1;

  public static final int DEFAULT_FINISH_TIME = 3;

  // Static definitions
  public final String channelId;
  public final String shortName;
  public final String icoUrl;
  public final String cornerName;
  public final AmountRange handyMoney;
  public final AmountRange allowMoney;
  public final double tip;
  public final int rank;
  public final String helpUrl;
  public final int inquiryDuration;

  // Dynamic parameters.
  public final String mtShutdown;
  public final boolean inMtState;
  /** The channel's kind in the pay server's order queries ("type"). */
  public final int type;

  public PayChannel(String channelId, JSONObject json) {
    this.channelId = channelId;
    shortName = json.optString("sdk_name", "");
    icoUrl = json.optString("ico_url", "");
    cornerName = json.optString("corner_name", "");
    tip = json.optDouble("tip", 0.5);

    // sdk_hand_money = "30,50" or "30"
    // sdk_allow_money = "30-500"
    handyMoney = new AmountRange(json.optString("sdk_hand_money", "0"));
    // Malformed amount text makes AmountRange throw NumberFormatException out of this constructor.
    // The "0" defaults only cover a missing key.
    allowMoney = new AmountRange(json.optString("sdk_allow_money", "0"));
    rank = json.optInt("sdk_rank");
    type = json.optInt("type");
    helpUrl = json.optString("helpurl");
    inquiryDuration = json.optInt("sdk_finish_time", DEFAULT_FINISH_TIME);

    mtShutdown = json.optString("shutdown");
    // Evaluated once at construction, so inMtState does not follow the clock afterwards.
    inMtState = isOpenNow(json);
  }

  /**
   * Returns epoch millis in the default time zone, or 0 for empty or malformed text. isOpenNow
   * treats 0 as "not set". Timestamp.valueOf expects "yyyy-[m]m-[d]d hh:mm:ss[.f...]".
   */
  public static long parseTime(String t) {
    long time = 0;
    if (!TextUtils.isEmpty(t)) {
      try {
        time = Timestamp.valueOf(t).getTime();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
    }
    return time;
  }

  /**
   * Parsed from a list such as "30,50" (exact amounts only) or a range such as "30-500" (any
   * amount between the bounds, inclusive).
   */
  private static class AmountRange {
    private static final int INVALID = -1;

    private final String text;
    private final int min;
    private final int max;
    private final int[] values;

    AmountRange(String amounts) {
      text = amounts.replace(" ", "");
      // Splitting on '-' means a negative amount cannot be written.
      final String[] range = text.split("[,\\-]");
      // 不要出现类似 xx-xx,xx 的情况
      int[] values = new int[range.length];
      for (int i = 0; i < range.length; i++) {
        values[i] = Integer.parseInt(range[i]);
      }
      // Sorted so that min and max come from the ends, whatever order the text used.
      Arrays.sort(values);
      this.values = values;
      min = values[0];
      max = values[values.length - 1];
    }

    private boolean isRange() {
      // A range is recognised only by the hyphen. "30,50" is a list even though min and max are
      // set.
      return text.contains("-");
    }

    boolean isAllowed(int amount) {
      if (isRange()) {
        return amount >= min && amount <= max;
      }
      for (int v : values) {
        if (amount == v) {
          return true;
        }
      }
      return false;
    }

    /**
     * Rounds up to the nearest allowed amount. With list {30,50}, 10 gives 30, 40 gives 50 and 60
     * gives INVALID. With range 30-500, 40 gives 40.
     */
    final int ceilValue(int input) {
      if (input > max) return INVALID;
      if (input < min) return min;
      if (isRange()) return input;

      for (int v : values) {
        if (input <= v) {
          return v;
        }
      }
      return INVALID;
    }

    /**
     * Returns the largest allowed amount not above payUpperLimit; input only guards the upper
     * bounds. List {30,50,100} with limit 80 gives 50. Range 30-500 with limit 200 gives 200.
     */
    final int floorValue(int input, int payUpperLimit) {
      if (input > max || input > payUpperLimit) return INVALID;
      if (isRange()) return Math.min(max, payUpperLimit);

      if (isAllowed(payUpperLimit)) return payUpperLimit;
      if (max <= payUpperLimit) return max;
      for (int i = values.length - 1; i > -1; --i) {
        if (values[i] <= payUpperLimit) {
          return values[i];
        }
      }
      return INVALID;
    }
  }

  /**
   * Verify the money is available
   *
   * @param money     Input of the recharge amount
   * @param usingGold Whether to pay through Youbi balance
   * @param needPige  Whether to pay through Pige
   * @return <code>true</code> - Available, otherwise unavailable.
   */
  public boolean isAvailable(int money, boolean usingGold, boolean needPige) {
    // The money is available by calculating it
    return validateAmount(money, usingGold, needPige) > INVALID_VALUE
        && checkAmount(money, usingGold) > INVALID_VALUE;
  }

  private AppConfig getAppConfig() {
    return AppInfoHolder.instance().appConfig();
  }

  /**
   * Returns the handy-amount array itself, sorted ascending. Writing to it changes this channel.
   */
  public int[] getAmounts() {
    return handyMoney.values;
  }

  /**
   * With gold and Pige, the amount is rounded up to an allowed value. With gold only, the channel
   * minimum is returned whatever money is. Otherwise money must be allowed exactly.
   */
  public final int validateAmount(int money, boolean usingGold, boolean needPige) {
    if (money > getAppConfig().payUpperLimit) return INVALID_VALUE;

    if (usingGold) {
      if (needPige) return allowMoney.ceilValue(money);
      return allowMoney.min;
    }

    return !allowMoney.isAllowed(money) ? INVALID_VALUE : money;
  }

  /**
   * Checks whether the input value is compatible with what the allowMoney value
   * of current channel allows. Auto-complete logic might be used in some cases.
   *
   * @param input     Money you input.
   * @param usingGold {@code true} - Will pay in gold, otherwise will not.
   * @return Returns cash equivalent when try to use youbis; or re-calculate the value
   * according to the value allowed by the allowMoney value of
   * {@link PayChannel} to meet at least the payment requirements of
   * channels.
   */
  public final int checkAmount(int input, boolean usingGold) {
    final int payUpperLimit = getAppConfig().payUpperLimit;

    // input is in [hand money of youbis accounts]
    if (usingGold) return allowMoney.floorValue(input, payUpperLimit);
    // input equals money allowed by this channel
    return !allowMoney.isAllowed(input) ? INVALID_VALUE : input;
  }

  /**
   * Both upper limits are checked first. Range channels then take money as is, and list channels
   * go through validateAmount.
   */
  public final int resolveAmount(int money, boolean usingGold, boolean needPige) {
    final int payUpperLimit = getAppConfig().payUpperLimit;

    if (money > payUpperLimit || money > allowMoney.max) return INVALID_VALUE;

    if (allowMoney.isRange()) return money;

    return validateAmount(money, usingGold, needPige);
  }

  /**
   * stat 1 closes the channel. stat 0, which is also the value when the key is missing, uses the
   * time window. Any other stat closes it.
   */
  public boolean isOpenNow(JSONObject channelJson) {
    int stat = channelJson.optInt("stat");
    long startTime = parseTime(channelJson.optString("starttime"));
    long endTime = parseTime(channelJson.optString("endtime"));

    // close now.
    if (1 == stat) return false;
    // open depending on the time window.
    if (0 == stat) {
      long currentTime = System.currentTimeMillis();
      // the most common case.
      if (startTime > 0 && endTime > 0) {
        // Bounds are exclusive: exactly at startTime or endTime counts as closed.
        return currentTime > startTime && currentTime < endTime;
      }
      // startTime > 0 and endTime == 0
      else if (startTime > 0 && endTime == 0) {
        return currentTime > startTime;
      }
      // otherwise no time window applies
      else {
        // Also reached when only endTime is set; an end without a start is ignored.
        return true;
      }
    }
    return false;
  }

  @Override
  public String toString() {
    return "PayChannel{"
        + "id='" + channelId + '\''
        + ", shortName='" + shortName + '\''
        + ", icoUrl='" + icoUrl + '\''
        + ", handyMoney=" + handyMoney
        + ", allowMoney=" + allowMoney
        + ", tip=" + tip
        + ", rank=" + rank
        + ", inquiryDuration=" + inquiryDuration
        + ", mtShutdown='" + mtShutdown + '\''
        + ", inMtState=" + inMtState
        + ", helpUrl='" + helpUrl + '\''
        + '}';
  }
}
