/*
 * Caches the current user's Youbi balance fetched from the pay server, with -1 meaning unknown.
 * loadBalance reuses the cache only for the same user. fetchBalance ignores the user and refetches
 * when the balance is unknown or the fetch is forced. Both reset the cache before requesting and
 * replace it only on success. Each callback gets the request's code, message and success flag,
 * with the balance as data.
 */
package cn.m4399.giab;

import cn.m4399.giab.api.GiabUser;
import cn.m4399.giab.main.RechargeManager;

import org.json.JSONObject;

/**
 * Youbi balance of the current user.
 */
class YoubiBalance {
  private static final double UNKNOWN_BALANCE = -1;
  private static final double ZERO_BALANCE = 0;

  private String userId;
  /**
   * Replaced rather than changed, so a response object from a successful request becomes the cache
   * directly.
   */
  private BalanceResponse balance = new BalanceResponse();

  double getBalance() {
    return balance.balance;
  }

  /**
   * The cache is reused only for the same user with a known balance. Otherwise the balance resets
   * to UNKNOWN_BALANCE first, so getBalance reads -1 until the request succeeds and stays -1 after
   * a failure. userId must not be null. callback hears the balance, as fetchBalance's does.
   */
  void loadBalance(String userId, final ApiCallback<Double> callback) {
    if (userId.equals(this.userId) && balance.balance != UNKNOWN_BALANCE) {
      Logger.debug("Use cached youbi balance: %s", balance.balance);
      callback.onResult(new Result<>(Result.SUCCESS, balance.balance));
    } else {
      this.userId = userId;
      balance = new BalanceResponse();
      buildRequest().send(BalanceResponse.class, new ApiCallback<BalanceResponse>() {
        @Override
        public void onResult(Result<BalanceResponse> result) {
          if (result.isSuccess()) {
            balance = result.getData();
          }
          callback.onResult(new Result<>(result, balance.balance));
        }
      });
    }
  }

  void fetchBalance(final ApiCallback<Double> callback, boolean forceFetch) {
    // Unlike loadBalance, userId is not checked here, so the cached balance is reused whatever
    // user buildRequest would send.
    if (balance.balance == UNKNOWN_BALANCE || forceFetch) {
      balance = new BalanceResponse();
      buildRequest().send(BalanceResponse.class, new ApiCallback<BalanceResponse>() {
        @Override
        public void onResult(Result<BalanceResponse> result) {
          if (result.isSuccess()) {
            balance = result.getData();
          }

          callback.onResult(new Result<>(result, balance.balance));
        }
      });
    } else {
      callback.onResult(new Result<>(Result.SUCCESS, balance.balance));
    }
  }

  private HttpClient buildRequest() {
    // Reads the user and appUnion at call time; getGiab() must not return null.
    GiabUser user = RechargeManager.getInstance().getGiab().user();

    return HttpClient.newRequest().url("https://payments.example/sdk_pay_notify.php")
        .param("ac", "amount")
        .param("uid", user.id())
        .param("token", user.accessToken())
        .param("game_union", AppInfoHolder.instance().appConfig().appUnion);
  }

  static class BalanceResponse implements ResponseParser {
    double balance = UNKNOWN_BALANCE;

    @Override
    public boolean accept(int httpCode, JSONObject json) {
      // Requires HTTP 200 and JsonChecker's check for "success" under "stat".
      return 200 == httpCode && new JsonChecker()
          .hasValue("success", new String[]{"stat"})
          .validate(json);
    }

    @Override
    public void parse(JSONObject json) {
      JSONObject amount = json.optJSONObject("amount");
      if (null != amount) {
        // A present amount object without this key gives -1, the same as unknown, while a missing
        // amount object gives 0.
        balance = amount.optDouble("u_avallable_amount", UNKNOWN_BALANCE);
      } else {
        balance = ZERO_BALANCE;
      }
    }
  }
}
