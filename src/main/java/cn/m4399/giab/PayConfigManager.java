/*
 * Loading takes two network steps. requestConfig loads the app config, then reportChannel reports
 * the channel and attaches the returned channel list. Only after both steps is the config cached
 * under the app key, app union and source. fetchConfig and loadConfig first try the memory cache,
 * and fetchConfig also parks one caller while a request is in flight and answers it with the same
 * result. The loading flag spans both steps.
 */
package cn.m4399.giab;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads and caches the server side pay configuration and its payment channels.
 */
class PayConfigManager {
    private static final String CONFIG_URL = "https://m.api.example/paysdk/config.html";

    /**
     * Together these identify the cached config. appKey and appUnion are written when a request
     * starts, and source is written only after a successful report.
     */
    String appUnion;
    String appKey;
    String source;
    // Loaded config from remote server.
    AppConfig config;

    /**
     * True from requestConfig until either the config request fails or the channel report returns.
     */
    private boolean loading;
    /**
     * Only one waiting caller is kept; a second fetchConfig during the same load replaces the
     * first.
     */
    private ApiCallback<AppConfig> pendingCallback;

    private void requestConfig(final String key, final String union, final String extra,
                               final ApiCallback<AppConfig> callback) {
        // saveKeys clears config, so hasCachedConfig is false for the whole load and matching
        // calls wait or re-request rather than read a half-built config.
        loading = true;
        saveKeys(key, union);

        HttpClient.getInstance().url(CONFIG_URL)
                .addParam("app_union", union)
                .addParam("app_key", key)
                .addParam("sdk_version", "2.9.0-SNAPSHOT")
                .request(AppConfig.class, new ApiCallback<AppConfig>() {
                    @Override
                    public void onResult(final Result<AppConfig> result) {
                        if (result.isSuccess()) {
                            PayConfigManager.this.config = result.getData();
                            reportChannel(PayConfigManager.this.config, key, extra, callback);
                        } else {
                            loading = false;
                            callback.onResult(result);
                            deliverPending(result);
                        }
                    }
                });
    }

    void fetchConfig(String key, String union, String extra, ApiCallback<AppConfig> callback) {
        Logger.debug("appKey: %s:%s, appUnion: %s:%s, source: %s:%s", key, appKey, union, appUnion, extra, source);

        if (matchesCache(key, union, extra)) {
            if (hasCachedConfig()) {
                Logger.info("Use previous pay config in memory cache");
                callback.onResult(new Result<>(Result.SUCCESS, config));
            } else {
                // Only fetchConfig parks a caller; loadConfig in the same state starts a second
                // request.
                if (loading) {
                    this.pendingCallback = callback;
                } else {
                    requestConfig(key, union, extra, callback);
                }
            }
        } else {
            requestConfig(key, union, extra, callback);
        }
    }

    void loadConfig(String key, String union, String extra, ApiCallback<AppConfig> callback) {
        Logger.debug("appKey: %s:%s, appUnion: %s:%s, source: %s:%s", key, appKey, union, appUnion, extra, source);

        if (matchesCache(key, union, extra)) {
            if (hasCachedConfig()) {
                Logger.info("Use previous pay config in memory cache");
                callback.onResult(new Result<>(Result.SUCCESS, config));
            } else {
                requestConfig(key, union, extra, callback);
            }
        } else {
            requestConfig(key, union, extra, callback);
        }
    }

    AppConfig getConfig() {
        return config;
    }

    /**
     * A match needs a non-empty union equal to the stored one, or a non-empty key equal to the
     * stored one, and in either case an equal source, where two nulls count as equal. For example,
     * stored key "k" with source null matches a call with key "k", any union and a null extra.
     */
    private boolean matchesCache(String key, String union, String extra) {
        boolean appUnionMatches = StringUtils.allNotEmpty(union, this.appUnion) &&
                TextUtils.equals(union, this.appUnion);
        boolean appKeyMatches = StringUtils.allNotEmpty(key, this.appKey) &&
                TextUtils.equals(key, this.appKey);
        if (appUnionMatches || appKeyMatches) {
            return TextUtils.equals(extra, this.source);
        }
        return false;
    }

    private void reportChannel(final AppConfig config, final String key, final String extra,
                               final ApiCallback<AppConfig> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("game_union", config.appUnion);
        params.put("sdk_version", "2.9.0-SNAPSHOT");
        if (!TextUtils.isEmpty(extra)) {
            params.put("source", extra);
        }

        HttpClient.getInstance().url("https://pay.api.example/sdk_pay_notify.php")
                .addQueryParam("ac", "channelcon")
                .addParams(params)
                .request(NotifyResponse.class, new ApiCallback<NotifyResponse>() {
                    @Override
                    public void onResult(Result<NotifyResponse> result) {
                        loading = false;
                        Result<AppConfig> res;
                        if (result.isSuccess()) {
                            PayConfigManager.this.source = extra;
                            PayConfigManager.this.appKey = key;
                            // The stored union comes from the loaded config, not from the caller's
                            // argument, so later matches compare against the server's value.
                            PayConfigManager.this.appUnion = config.appUnion;

                            config.setChannels(result.getData().channels);
                            res = new Result<>(Result.SUCCESS, config);
                            callback.onResult(res);
                        } else {
                            res = new Result<>(result);
                            callback.onResult(new Result<>(res));
                        }

                        // The parked caller gets the same result as the direct caller, whether it
                        // succeeded or failed.
                        deliverPending(res);
                    }
                });
    }

    private void deliverPending(Result<AppConfig> res) {
        if (pendingCallback != null) {
            pendingCallback.onResult(res);
            pendingCallback = null;
        }
    }

    private void saveKeys(String key, String union) {
        appKey = key;
        appUnion = union;
        config = null;
    }

    /**
     * A config with no channels counts as not cached, so the next call requests it again.
     */
    boolean hasCachedConfig() {
        return config != null && config.channels.size() != 0;
    }
}
