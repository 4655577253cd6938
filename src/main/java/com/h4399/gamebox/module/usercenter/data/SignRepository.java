/*
 * Holds the sign-in state for the user center and keeps one cached SignEntity. fetchSignInfo and
 * signIn both store each fresh entity and post it on "event_sign_tip" so observers refresh.
 * getScore and isSigned read only that cache and give 0 and false before anything has been loaded.
 * Activities and score logs are fetched directly with no caching.
 */
package com.h4399.gamebox.module.usercenter.data;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.data.entity.usercenter.SignEntity;
import com.h4399.gamebox.data.entity.usercenter.SignLogEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.usercenter.data.remote.UserCenterApi;
import com.h4399.robot.foundation.bus.LiveDataBus;

import io.reactivex.Single;

import java.util.List;

/**
 * Title: SignRepository
 * <p>
 * Description: 签到仓库
 * </p>
 */
public class SignRepository extends H5BaseRepository {
  private UserCenterApi.Api api;
  private UserCenterApi.Cdn cdnApi;
  /**
   * Cached entity; null until the first successful fetchSignInfo or signIn.
   */
  private SignEntity signInfo;

  private SignRepository() {
    api = HttpManager.getInstance().createApiCached(UserCenterApi.Api.class);
    cdnApi = HttpManager.getInstance().createCdnApiCached(UserCenterApi.Cdn.class);
  }

  public static SignRepository getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * Runs inside map, so the cache update and the event happen only when the request succeeds.
   */
  private SignEntity updateSignCache(SignEntity entity) throws Exception {
    this.signInfo = entity;
    LiveDataBus.get().with("event_sign_tip", SignEntity.class)
        .post(entity);
    return signInfo;
  }

  /**
   * Same caching and event as updateSignCache, applied to the entity returned by the sign-in call.
   */
  private SignEntity updateSignCacheAfterSign(SignEntity entity) throws Exception {
    this.signInfo = entity;
    LiveDataBus.get().with("event_sign_tip", SignEntity.class)
        .post(entity);
    return signInfo;
  }

  public Single<List<ActivityEntity>> getActivities() {
    return cdnApi.getSignActivities().compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<SignEntity> getSignInfo() {
    return fetchSignInfo(false);
  }

  /**
   * force true always requests and refreshes the cache; false reuses a loaded entity without
   * posting the event again.
   */
  public Single<SignEntity> fetchSignInfo(boolean force) {
    if (signInfo != null && !force) {
      return Single.just(signInfo);
    }

    return api.getSignInfo()
        .compose(ApiResponseTransformer.singleTransformer())
        .map(this::updateSignCache);
  }

  public Single<ResponseListData<SignLogEntity>> getSignLogs(int page) {
    return api.getScoreLog(page).compose(ApiResponseTransformer.singleTransformer());
  }

  /**
   * 获取当前积分
   *
   * @return score
   */
  public int getScore() {
    // Before any load the score reads as 0, which callers cannot tell apart from a real zero.
    if (this.signInfo == null) {
      return 0;
    }
    return signInfo.score;
  }

  /**
   * 获取是否签到
   *
   * @return isSign
   */
  public boolean isSigned() {
    if (signInfo == null) {
      return false;
    }
    return signInfo.isSign();
  }

  /**
   * Not checked against isSigned first, so a repeat call still reaches the server.
   */
  public Single<SignEntity> signIn() {
    return api.signIn().compose(ApiResponseTransformer.singleTransformer())
        .map(this::updateSignCacheAfterSign);
  }

  private static class SingletonHolder {
    public static final SignRepository INSTANCE = new SignRepository();
  }
}
