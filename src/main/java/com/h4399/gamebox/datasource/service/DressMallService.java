/*
 * Serves the dress mall: listing mall items and owned items, fetching one item, saving a chosen
 * item and exchanging for one. A type of "1" routes listing and saving to the icon endpoints, and
 * any other value routes them to backgrounds. The exchange request carries a timestamp plus an MD5
 * token built from the logged-in user's id. Mall listings use altApi and everything else uses api.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.DressMallApi;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.DressExchangeInfo;
import com.h4399.gamebox.models.DressInfo;
import com.h4399.gamebox.models.MallInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.util.DateUtils;
import com.h4399.robot.tools.Md5Util;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class DressMallService {
    private static DressMallService instance;
    private DressMallApi api;
    private DressMallApi altApi;

    private DressMallService() {
        api = ServiceGenerator.createService(DressMallApi.class, "");
        altApi = ServiceGenerator.createService(DressMallApi.class, "");
    }

    public static DressMallService getInstance() {
        if (instance == null) {
            instance = new DressMallService();
        }
        return instance;
    }

    /**
     * 兑换装扮
     *
     * @param dressId            装扮id
     * @param type               装扮类型
     * @return
     */
    public Observable<DressExchangeInfo> exchangeDress(String dressId, String type) {
        // id, type, time and token are the request field names. The time value is both sent and
        // hashed, so the server can recompute the token.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", dressId);
        paramsMap.put("type", type);
        String timestamp = DateUtils.getUnixTimestamp();
        paramsMap.put("time", timestamp);
        // The token is the hex MD5 of userId, type, dressId and the same timestamp, concatenated
        // in that order with a fixed suffix. For example, user "8", type "1", dress "5" and time T
        // hash "815" + T + suffix, so reordering the parts changes the token. GBUserManager must
        // hold user info, or getUserInfo().getUserId() throws NullPointerException.
        paramsMap.put("token", Md5Util.md5Hex(GBUserManager.getInstance().getUserInfo().getUserId() + type + dressId + timestamp + "SHOP_EXCHANGE_SECRET"));
        return api.exchangeDress(paramsMap);
    }

    /**
     * 获取商城图标或背景
     *
     * @param page
     * @param type 1是图标，其他是背景
     * @return
     */
    public Observable<ResponseListModel<MallInfo>> getMallItems(int page, String type) {
        // type must not be null, or equals throws NullPointerException. Only the exact string "1"
        // picks icons; "01" or " 1" falls to backgrounds.
        return type.equals("1") ? altApi.getMallIcons(page) : altApi.getMallBackgrounds(page);
    }

    /**
     * 获取装扮图标或背景
     *
     * @param page
     * @param type 1是图标，其他是背景
     * @return
     */
    public Observable<ResponseListModel<DressInfo>> getDressList(int page, String type) {
        // The icon branch ignores page and fetches the whole icon list, so only the background
        // list is paged.
        return type.equals("1") ? api.getDressIcons() : api.getDressBackgrounds(page);
    }

    /**
     * 保存装扮
     *
     * @param dressId
     * @param type
     * @return
     */
    public Observable<BaseDataInfo> saveDress(String dressId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("dress_id", dressId);
        // Only dress_id is sent; type merely chooses between saveIcon for "1" and saveBackground
        // for anything else.
        return type.equals("1") ? api.saveIcon(params) : api.saveBackground(params);
    }

    public Observable<MallInfo> getMallItem(String type, String itemId) {
        return api.getMallItemDetail(type, itemId);
    }
}
