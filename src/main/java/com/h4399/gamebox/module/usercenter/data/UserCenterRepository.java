/*
 * Gathers the user center's account actions and lookups on the main API: security info, follow
 * actions, dress-up, nickname and tags, real-name auth, shop, fans, privacy, medals and protection
 * state. List lookups pass through ApiResponseTransformer and return unwrapped data. Write actions
 * and entity lookups return the raw envelope, so callers check success themselves. Each write
 * builds a small form map whose initial capacity matches the number of keys it holds.
 */
package com.h4399.gamebox.module.usercenter.data;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.BaseResponseData;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.home.PrivacyEntity;
import com.h4399.gamebox.data.entity.usercenter.AuthInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.DressExchangeEntity;
import com.h4399.gamebox.data.entity.usercenter.FansInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.MallInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.MedalInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.UserCenterEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.usercenter.accountsecurity.AccountSecurityEntity;
import com.h4399.gamebox.module.usercenter.data.remote.UserCenterApi;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: UserCenterRepository
 * <p>
 * Description: 用户中心仓库
 * </p>
 */
public class UserCenterRepository extends H5BaseRepository {
  private UserCenterApi.Api api;

  private UserCenterRepository() {
    api = HttpManager.getInstance().createApiCached(UserCenterApi.Api.class);
  }

  public static UserCenterRepository getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * Returns the full envelope; the entity sits in its data field.
   */
  public Single<ResponseData<AccountSecurityEntity>> getAccountSecurity() {
    return api.getSafeCenter();
  }

  /**
   * Both values go unchanged to the follow endpoint, so the server decides what each action string
   * does.
   */
  public Single<ResponseData> performAction(String action, String uid) {
    Map<String, String> params = new HashMap<>(2);
    params.put("action", action);
    params.put("uid", uid);
    return api.followFriend(params);
  }

  public Single<ResponseData> applyDress(String type, String dressId) {
    Map<String, String> params = new HashMap<>(2);
    params.put("type", type);
    params.put("dress_id", dressId);
    return api.saveDress(params);
  }

  /**
   * The envelope's data carries the exchange result entity for the given dress id, type and time.
   */
  public Single<ResponseData<DressExchangeEntity>> exchangeDress(String id, String type, String time) {
    Map<String, String> params = new HashMap<>(3);
    params.put("id", id);
    params.put("type", type);
    params.put("time", time);
    return api.exchangeDress(params);
  }

  public Single<BaseResponseData> editNick(String nick) {
    return api.editNick(nick);
  }

  public Single<BaseResponseData> editTags(String tagIds) {
    return api.editTags(tagIds);
  }

  public Single<ResponseData<AuthInfoEntity>> getAuthInfo(String authType) {
    return api.getRealNameInfo(authType);
  }

  public Single<List<MallInfoEntity>> getMallInfo(String type) {
    // Unwrapped through the transformer, so the caller receives the list itself.
    return api.getShopList(type).compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<ResponseListData<FansInfoEntity>> getFansInfo(String type, String uid, int page) {
    // type, uid and page are passed straight through to the service.
    return api.getFriendList(type, uid, page).compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<ResponseData<PrivacyEntity>> getPrivacySettings() {
    // Builds a new interface through createApi on each call instead of using the cached field.
    return HttpManager.getInstance().createApi(UserCenterApi.Api.class).getPrivacy();
  }

  public Single<ResponseData<UserCenterEntity>> getUserCenter() {
    return api.getUserCenter();
  }

  public Single<List<MedalInfoEntity>> getMedals() {
    return api.getAllMedals().compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<ResponseData> useMedal(String medalId) {
    return api.useMedal(medalId);
  }

  public Single<BaseResponseData> nickChangeCallback() {
    return api.nickChangeCallback();
  }

  public Single<ResponseData> setProtect(int state) {
    // state is an int here, while useMedal takes its id as a String.
    return api.setProtect(state);
  }

  /**
   * 提交实名认证信息
   *
   * @param realName String 真实姓名
   * @param idCard   String 身份证号
   */
  public Single<ResponseData<AuthInfoEntity>> submitRealNameAuth(String realName, String idCard) {
    // The name and ID number are sent as given; this class neither checks their format nor hides
    // them.
    Map<String, String> params = new HashMap<>();
    params.put("realname", realName);
    params.put("idcard", idCard);
    return api.submitRealName(params);
  }

  /**
   * The instance, and its cached API interface, are created on the first getInstance call.
   */
  private static class SingletonHolder {
    public static final UserCenterRepository INSTANCE = new UserCenterRepository();
  }

}
