/*
 * Performs the user network calls and keeps the logged-in user as JSON under one storage key, with
 * a memory copy in cachedUser. loginWithAuth picks an authorization-code grant or a refresh-token
 * grant, posts it, and converts the response through extractUser; a failed response also clears
 * the stored user. saveUser URL-encodes each pipe-separated field before writing, so stored users
 * hold the encoded form.
 */
package com.h4399.gamebox.app.core.user;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.robot.tools.GsonUtil;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.logger.PrettyLogger;
import com.h4399.robot.tools.storage.SimpleStorageHelper;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 负责用户信息的网络请求与本地存储
 */
class H5UserRepository {
    private static final String REALNAME_LEVEL_URL = "http://h.api.example/intermodal/user/realname/level";
    private static final String KEY_USER = "user";

    private H5UserApi api;
    private SimpleStorageHelper storage;
    private UserInfo cachedUser;

    private H5UserRepository() {
        api = HttpManager.getInstance().createApiCached(H5UserApi.class);
        storage = SimpleStorageHelper.getInstance("u", 2);
    }

    /**
     * Joins the items with separator and URL-encodes each one. The flag skips the separator before
     * the first item, so ["a b","c"] with "|" gives "a+b|c".
     */
    private static String joinEncoded(String[] array, String separator) {
        StringBuffer sb = new StringBuffer();
        boolean firstFlag = false;
        for (String item : array) {
            if (!firstFlag) {
                firstFlag = true;
            } else {
                sb.append(separator);
            }
            sb.append(URLEncoder.encode(item));
        }
        return sb.toString();
    }

    /**
     * Reverses joinEncoded item by item, so "a+b|c" split on the pipe rejoins as "a b|c".
     */
    public static String joinDecoded(String[] array, String separator) {
        StringBuffer sb = new StringBuffer();
        boolean firstFlag = false;
        for (String item : array) {
            if (!firstFlag) {
                firstFlag = true;
            } else {
                sb.append(separator);
            }
            sb.append(URLDecoder.decode(item));
        }
        return sb.toString();
    }

    public static H5UserRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private UserInfo extractUser(ResponseData data) throws Exception {
        if (data.isSuccessed()) {
            return (UserInfo) data.data;
        }
        clear();
        return null;
    }

    public Single<Map<String, String>> fetchRealNameLevel() {
        return api.getFromUrl(REALNAME_LEVEL_URL)
                  .map(new Function<ResponseData<Map<String, String>>, Map<String, String>>() {
                      @Override
                      public Map<String, String> apply(ResponseData<Map<String, String>> mapResponseData)
                              throws Exception {
                          PrettyLogger.debug("getconfig ok ==", mapResponseData);
                          // Returns the response's data map as is, without checking a success
                          // flag.
                          return mapResponseData.data;
                      }
                  });
    }

    public UserInfo loadUser() {
        // Storage is read only on the first call or after clear. A null string means nothing was
        // saved, and a ClassCastException leaves the cache null so the next call reads storage
        // again.
        if (cachedUser == null) {
            String userString = storage.getString(KEY_USER);
            if (userString == null) {
                return null;
            }
            try {
                cachedUser = GsonUtil.fromJson(userString, UserInfo.class);
            } catch (ClassCastException e) {
                cachedUser = null;
            }
        }
        return cachedUser;
    }

    public void clear() {
        if (storage != null) {
            storage.remove(KEY_USER);
        }

        cachedUser = null;
    }

    public void saveUser(UserInfo userInfo) {
        //将字段做URLEncode后存储
        String originalFields = userInfo.getJoinedFields();
        // split takes a regex, so the pipe must be escaped.
        String[] array = originalFields.split("\\|");
        String encodedFields = joinEncoded(array, "|");
        userInfo.setJoinedFields(encodedFields);
        if (storage != null) {
            storage.putString(KEY_USER, GsonUtil.toJson(userInfo));
        }

        // The passed object itself is cached, and it now holds the encoded fields.
        cachedUser = userInfo;
    }

    public Single<UserInfo> loginWithAuth(Map<String, String> loginParameters) {
        String authCode = loginParameters.get("auth_code");

        Map<String, String> postParams = new HashMap<>();

        // 使用refresh_token
        if (StringUtils.isBlank(authCode)) {
            postParams.put("grant_type", "REFRESH_TOKEN");
            postParams.put("uid", loginParameters.get("uid"));
            postParams.put("refresh_token", loginParameters.get("refresh_token"));
            postParams.put("tp_nick", loginParameters.get("tp_nick"));
        } else {
            postParams.put("grant_type", "AUTHORIZATION_CODE");
            postParams.put("code", loginParameters.get("auth_code"));
        }

        H5UserRepository repository = this;
        return api.postLoginCallback(postParams).map(data -> repository.extractUser(data));
    }

    private static class SingletonHolder {
        public static final H5UserRepository INSTANCE = new H5UserRepository();
    }
}
