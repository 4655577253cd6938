/*
 * Fetches gift lists, integral activities and personal gifts, deletes owned gifts and claims gift
 * codes. It uses plain and disk-cached proxies for the CDN host and a plain proxy for the main API
 * host. The gift-list and activity methods subscribe on the IO scheduler and deliver on the
 * Android main thread, so callers can update views in onNext. getMyGiftList, deleteMyGifts,
 * receiveGift and getGiftUrl return the raw Observable and leave threading to the caller.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.GameGiftApi;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GameGiftInfo;
import com.h4399.gamebox.models.IntegralActivityInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.models.sign.ReceiveGiftInfo;
import com.h4399.gamebox.util.DateUtils;
import com.h4399.robot.tools.Md5Util;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GameGiftService {
  private static GameGiftService instance;

  private static final String logTag = GameGiftService.class.getSimpleName();

  private GameGiftApi cdnApi;
  private GameGiftApi apiApi;

  /**
   * Same host as cdnApi but on the cached client, so getIntegralActivities can answer from disk
   * when no refresh is requested.
   */
  private GameGiftApi cachedCdnApi;

  public GameGiftService() {
    cdnApi = ServiceGenerator.createService(GameGiftApi.class, "http://cdn.gamebox.example");
    apiApi = ServiceGenerator.createService(GameGiftApi.class, "http://api.gamebox.example");
    cachedCdnApi = ServiceGenerator.createCachedService(GameGiftApi.class, "http://cdn.gamebox.example");
  }

  public static GameGiftService getInstance() {
    if (instance == null) {
      instance = new GameGiftService();
    }
    return instance;
  }

  public Observable<ResponseModel<GameGiftInfo>> getGifts(String gid) {
    return apiApi
        .getGiftList(gid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<ResponseModel<GameGiftInfo>> getGiftsByType(String gid, String type) {
    return apiApi
        .getGameGiftList(gid, type)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<ResponseModel<GameGiftInfo>> getMyGiftList(String page) {
    return apiApi.getMyGiftList(page);
  }

  public Observable<ResponseModel<IntegralActivityInfo>> getIntegralActivities(String gid,
                                                                               boolean refresh) {
    if (refresh) {
      return cdnApi
          .getIntegralActivityList(gid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    } else {
      return cachedCdnApi
          .getIntegralActivityList(gid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }
  }

  public Observable<ResponseModel<IntegralActivityInfo>> getIntegralActivityList(String gid) {
    return cdnApi
        .getIntegralActivityList(gid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<BaseDataInfo> deleteMyGifts(List<GameGiftInfo> giftInfoList) {
    // Joins the gift ids with commas and no spaces, e.g. ids 5, 9 and 12 give "5,9,12". An empty
    // list sends an empty string.
    final int size = giftInfoList.size();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < size; ++i) {
      if (i != 0) sb.append(",");
      sb.append(giftInfoList.get(i).getId());
    }
    return apiApi.deleteMyGifts(sb.toString());
  }

  public Observable<ReceiveGiftInfo> receiveGift(String gid) {
    // getUserInfo() is dereferenced immediately, so a user must already be logged in before
    // calling this.
    String uid = GBUserManager.getInstance().getUserInfo().getUid();
    String time_stamp = DateUtils.getUnixTimestamp();
    String nonce = "SIGN_SALT_PLACEHOLDER";
    // The signature is the MD5 hex of the fixed nonce followed by the current Unix timestamp, and
    // the same timestamp string is sent with it.
    String md5Salt = Md5Util.md5Hex(nonce + time_stamp);
    return apiApi.getGiftCode(gid, uid, time_stamp, md5Salt);
  }

  public Observable<String> getGiftUrl(String giftId) {
    return apiApi.getGiftUrl(giftId);
  }
}
