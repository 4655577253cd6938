/*
 * Serves the ban check, game info and user profile over two Retrofit services that the constructor
 * creates once, ChatGroupApi.Api and UserCenterApi.Api. The ban check is reduced to a Boolean, and
 * on failure the server message is shown as a toast. Game info is unwrapped by
 * ApiResponseTransformer, and the profile is passed on as a raw ResponseData.
 */
package com.h4399.gamebox.module.chatgroup.data.remote.impl;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.BaseResponseData;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.chatgroup.data.remote.IChatGroupApiDataSource;
import com.h4399.gamebox.module.usercenter.data.remote.UserCenterApi;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;

public class ChatGroupApiDataSource implements IChatGroupApiDataSource {
  private ChatGroupApi.Api gameApi;
  private UserCenterApi.Api userCenterApi;

  public ChatGroupApiDataSource() {
    gameApi = HttpManager.getInstance().createApiService(ChatGroupApi.Api.class);
    userCenterApi = HttpManager.getInstance().createApiService(UserCenterApi.Api.class);
  }

  /**
   * A non-success code shows response.msg as a toast and emits false, so callers receive a server
   * refusal as a value and not as an error; a success code emits true.
   */
  private static SingleSource<Boolean> checkResponse(BaseResponseData response) throws Exception {
    if (response.code != BaseResponseData.CODE_SUCCESS) {
      ToastUtils.show(response.msg);
    }
    return Single.just(response.code == BaseResponseData.CODE_SUCCESS);
  }

  @Override
  public Single<Boolean> checkBan() {
    return gameApi.checkBan()
                  .compose(RxUtils.singleTransformer())
                  .flatMap(ChatGroupApiDataSource::checkResponse);
  }

  @Override
  public Single<GameInfoEntity> getGameInfo(String gameId) {
    return gameApi.getGameInfo(gameId)
                  .compose(ApiResponseTransformer.create());
  }

  @Override
  public Single<ResponseData> getUserInfo(String uid) {
    // cast() only retypes the profile response to the raw ResponseData so that it matches the
    // declared return type; its data is not unwrapped.
    return userCenterApi.getUserProfile(uid).cast(ResponseData.class).compose(RxUtils.singleTransformer());
  }
}
