/*
 * Fetches an authorization URL for the current user and confirms that it answers before handing it
 * to the caller. open shows a progress dialog, requestAuthUrl posts the app union, user id and
 * access token, and on success resolveUrl probes the primary URL through checkUrl, falling back to
 * the backup URL only when the primary probe fails. Once the request is sent, each path ends in
 * one call to the caller's callback, carrying either a working URL or a failed result.
 */
package cn.m4399.giab;

import android.app.Activity;

import cn.m4399.giab.api.GiabUser;
import cn.m4399.giab.component.dialog.ProgressDialog;
import cn.m4399.giab.main.RechargeManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The auth url fetcher.
 * <ul>
 *     <li>请求 auth url 的接口</li>
 *     <li>验证 auth url 是否有效，无效时验证备用 url</li>
 * </ul>
 */
public class AuthUrlFetcher {
    /**
     * Endpoint whose response carries the primary and backup URLs in the url and url_backup
     * fields.
     */
    private static final String AUTH_URL = "https://api.pay.example/paysdk/oauth2-authurl.html";

    /**
     * Open the auth url
     *
     * @param activity Show with
     * @param callback Display the auth url success or failed.
     */
    public static void open(final Activity activity, final ApiCallback<String> callback) {
        // A dead activity ends the call here, without creating the dialog and without invoking the
        // callback.
        if (!AppInstallChecker.isActivityAlive(activity)) return;
        final ProgressDialog dialog = ProgressDialog.create(activity);
        requestAuthUrl(new ApiCallback<String>() {
            @Override
            public void onResult(Result<String> ret) {
                // The dialog is dismissed before forwarding, whatever the outcome, so it closes on
                // success and failure alike.
                dialog.dismiss();
                callback.onResult(ret);
            }
        });
    }

    /**
     * Holds the two URLs read from an accepted response; optString turns an absent field into an
     * empty string rather than null.
     */
    public static class AuthUrlResponse implements ResponseParser {
        String url;
        String urlBackup;

        @Override
        public void parse(JSONObject obj) {
            this.url = obj.optString("url");
            this.urlBackup = obj.optString("url_backup");
        }

        @Override
        public boolean accept(int code, JSONObject obj) {
            return code == 200 && obj != null;
        }
    }

    private static void requestAuthUrl(final ApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        GiabUser user = RechargeManager.getInstance().getGiab().user();
        params.put("app_union", RechargeManager.getInstance().getGiab().app().union());
        params.put("uid", user.id());
        params.put("access_token", user.accessToken());
        params.put("top_bar", "0");
        HttpClient.getInstance()
            .url(AUTH_URL)
            .params(params)
            .request(AuthUrlResponse.class, new ApiCallback<AuthUrlResponse>() {
                @Override
                public void onResult(Result<AuthUrlResponse> ret) {
                    // On success the primary and backup URLs are probed in order; on failure the
                    // error result is rewrapped as a String result and no probing happens.
                    if (ret.isSuccess()) {
                        resolveUrl(callback, ret.getData().url, ret.getData().urlBackup);
                    } else {
                        callback.onResult(new Result<>(ret));
                    }
                }
            });
    }

    /**
     * Probes url first; only when that probe fails is urlBackup probed, and its outcome goes
     * straight to callback. For example, a dead primary and a live backup yield SUCCESS carrying
     * the backup URL.
     */
    public static void resolveUrl(final ApiCallback<String> callback,
                                  final String url, final String urlBackup) {
        checkUrl(new ApiCallback<String>() {
            @Override
            public void onResult(Result<String> ret) {
                if (ret.isSuccess()) {
                    callback.onResult(new Result<>(Result.SUCCESS, url));
                } else {
                    checkUrl(callback, urlBackup);
                }
            }
        }, url);
    }

    /**
     * Sends a signed request to url and parses it with OrderPayload, whose accept needs code 200
     * and a non-null body; success reports the probed url, anything else reports FAILED with an
     * empty string.
     */
    private static void checkUrl(final ApiCallback<String> callback, final String url) {
        HttpClient.getSignedInstance()
            .url(url)
            .request(OrderPayload.class, new ApiCallback<OrderPayload>() {
                @Override
                public void onResult(Result<OrderPayload> apiResult) {
                    if (apiResult.isSuccess()) {
                        callback.onResult(new Result<>(Result.SUCCESS, url));
                    } else {
                        callback.onResult(new Result<>(Result.FAILED, ""));
                    }
                }
            });
    }
}
