/*
 * Sends open and view statistics to a logging service. Each public method builds a parameter map
 * holding a type code; view events also carry an item id and the current user's uid, or "0" when
 * nobody is logged in. sendLog adds the device id and app version name, then fires the request
 * through GameLogStatService on the IO scheduler. The response and any error are only written to
 * the debug log, so callers get nothing back.
 */
package com.h4399.gamebox.request;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.datasource.service.GameLogStatService;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.ActivityListInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameGiftInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.IntegralActivityInfo;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.util.DeviceUuidUtils;
import com.h4399.gamebox.util.LogUtils;
import com.x9u.library.utils.VersionUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LogStatUtils {

    private static final String TAG = "LogStatUtils";
    private static final String LOG_URL = "http://stat.api.gamebox.example/h5_wan/log.js";

    /**
     * Values sent under the "type" key, one per public log method.
     */
    private static final String TYPE_APP_OPEN           = "1";
    private static final String TYPE_GAME_VIEW          = "2";
    private static final String TYPE_GIFT_VIEW          = "3";
    private static final String TYPE_INTEGRAL_VIEW      = "4";
    private static final String TYPE_ACTIVITY_VIEW      = "5";
    private static final String TYPE_REC_AD_VIEW        = "6";

    /**
     * App-open events carry only the type plus the guid and version that sendLog adds; no userid
     * is sent.
     */
    public static void logAppOpen() {
        Map<String, String> params = new HashMap<>();
        params.put("type", TYPE_APP_OPEN);
        sendLog(params);
    }

    public static void logGameView(GameInfo info) {
        Map<String, String> params = new HashMap<>();
        params.put("type", TYPE_GAME_VIEW);
        params.put("gameid", info.getGameId());
        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        // A logged-out user is reported with userid "0".
        params.put("userid", userInfo == null ? "0" : userInfo.getUid());
        sendLog(params);
    }

    public static void logGiftView(GameGiftInfo info) {
        Map<String, String> params = new HashMap<>();
        params.put("type", TYPE_GIFT_VIEW);
        // Gift, integral and activity events all reuse the "gameid" key for the item's own getId
        // value.
        params.put("gameid", info.getId());
        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        params.put("userid", userInfo == null ? "0" : userInfo.getUid());
        sendLog(params);
    }

    public static void logIntegralView(IntegralActivityInfo info) {
        Map<String, String> params = new HashMap<>();
        params.put("type", TYPE_INTEGRAL_VIEW);
        params.put("gameid", info.getId());
        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        params.put("userid", userInfo == null ? "0" : userInfo.getUid());
        sendLog(params);
    }

    public static void logActivityView(ActivityListInfo info) {
        Map<String, String> params = new HashMap<>();
        params.put("type", TYPE_ACTIVITY_VIEW);
        params.put("gameid", info.getId());
        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        params.put("userid", userInfo == null ? "0" : userInfo.getUid());
        sendLog(params);
    }

    public static void logRecAdView(RecAdInfo info) {
        Map<String, String> params = new HashMap<>();
        params.put("type", TYPE_REC_AD_VIEW);
        // Recommended-ad events put the ad's URL under "gameid".
        params.put("gameid", info.getUrl());
        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        params.put("userid", userInfo == null ? "0" : userInfo.getUid());
        sendLog(params);
    }

    /**
     * Writes guid and version into the caller's map, overwriting any keys of the same name.
     */
    private static void  sendLog(Map<String, String> params) {
        // A new DeviceUuidUtils is built on every call; its cached device id becomes the guid.
        DeviceUuidUtils deviceUuidUtils = new DeviceUuidUtils(GBApp.getAppContext());
        params.put("guid", deviceUuidUtils.getCachedDeviceId());
        params.put("version", VersionUtils.getVersionName(GBApp.getAppContext()));

        // Both subscription and observation run on IO, so nothing here touches the main thread;
        // the returned Subscription is not stored.
        GameLogStatService.getInstance().sendStatLog(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                // The success value is cast to String and only logged at debug
                                // level.
                                handleResponse((String) o);
                            }
                            public void handleResponse(String value) {
                                LogUtils.debug(TAG, "response:" + value);
                            }
                        },
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                // Errors are logged at debug level only; the caller is not told.
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable throwable) {
                                LogUtils.debug(TAG, "throwable:" + throwable);
                            }
                        }
                );
    }

}
