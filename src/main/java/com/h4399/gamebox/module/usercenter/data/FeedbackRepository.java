/*
 * Builds the requests for the feedback screen, keyed by the device id from DeviceUuidGenerator.
 * The list, tip and clean-tip calls send only that id. The problem list comes from the CDN
 * interface. submitFeedback assembles a form of device id, content, a fixed version string,
 * optional contact and game id, and mode. Callers reach the single instance through getInstance,
 * which the nested holder class creates on first use.
 */
package com.h4399.gamebox.module.usercenter.data;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.usercenter.FeedBackTipEntity;
import com.h4399.gamebox.data.entity.usercenter.FeedbackEntity;
import com.h4399.gamebox.data.entity.usercenter.FeedbackProblemEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.usercenter.data.local.UserCenterStorage;
import com.h4399.gamebox.module.usercenter.data.remote.UserCenterApi;
import com.h4399.robot.foundation.DeviceUuidGenerator;
import com.h4399.robot.tools.StringUtils;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

/**
 * Title: FeedbackRepository
 * <p>
 * Description: 意见反馈
 * </p>
 */
public class FeedbackRepository extends H5BaseRepository {
  /**
   * 版本号
   */
  private static final String FEEDBACK_VERSION = "2.5.0.0";
  /**
   * Requests that carry the device id go through this interface; cdnApi serves only the problem
   * list.
   */
  private UserCenterApi.Api api;
  private UserCenterApi.Cdn cdnApi;

  private FeedbackRepository() {
    api = HttpManager.getInstance().createApiCached(UserCenterApi.Api.class);
    cdnApi = HttpManager.getInstance().createCdnApiCached(UserCenterApi.Cdn.class);
  }

  public static FeedbackRepository getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * Returns the raw ResponseData without the transformer, so the caller must inspect the success
   * flag itself.
   */
  public Single<ResponseData> cleanFeedbackTip() {
    return api.cleanFeedbackTip(DeviceUuidGenerator.getDeviceId());
  }

  /**
   * The transformer unwraps the response envelope into the list type the screen binds to.
   */
  public Single<ResponseListData<FeedbackEntity>> getFeedbackList() {
    return api.getFeedbackDetail(DeviceUuidGenerator.getDeviceId())
        .compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<FeedBackTipEntity> getFeedbackTip() {
    return api.getFeedbackTip(DeviceUuidGenerator.getDeviceId())
        .compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<FeedbackProblemEntity> getFeedbackProblems() {
    return cdnApi.getFeedbackProblems().compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<ResponseData> submitFeedback(String feedback, String selectId) {
    // Initial capacity 6 matches the most keys the form can hold: guid, content, version, contact,
    // game_id and mode.
    Map<String, String> params = new HashMap<>(6);
    // 设备码
    params.put("guid", DeviceUuidGenerator.getDeviceId());
    // 内容
    params.put("content", feedback);
    // 版本号
    params.put("version", FEEDBACK_VERSION);
    // 联系方式
    String mobile = UserCenterStorage.getInstance().getContact();
    // A blank or missing stored contact leaves the key out of the form entirely rather than
    // sending an empty value.
    if (!StringUtils.isBlank(mobile)) {
      params.put("contact", mobile);
    }
    // 游戏 id
    if (!StringUtils.isBlank(selectId)) {
      // The game id key is likewise omitted when selectId is blank, so feedback not tied to a game
      // sends only five keys.
      params.put("game_id", selectId);
    }
    // 反馈模式
    params.put("mode", "native");
    return api.submitFeedback(params);
  }

  /**
   * The holder class loads, and so builds the repository and its two API proxies, only on the
   * first getInstance call.
   */
  private static class SingletonHolder {
    public static final FeedbackRepository INSTANCE = new FeedbackRepository();
  }
}
