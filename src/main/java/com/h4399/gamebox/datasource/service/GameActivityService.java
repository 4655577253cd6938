/*
 * Fetches paged activity lists and single activity details through one lazily created, reused API
 * proxy. Both methods return the proxy's Observable unchanged, so a request runs only when a
 * caller subscribes.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.GameActivityApi;
import com.h4399.gamebox.models.ActivityDetailInfo;
import com.h4399.gamebox.models.ActivityListInfo;
import com.h4399.gamebox.models.ResponseModel;

import rx.Observable;

public class GameActivityService {
  private static GameActivityService instance;
  GameActivityApi api;

  public GameActivityService() {
    api = ServiceGenerator.createService(GameActivityApi.class, "http://cdn.gamebox.example");
  }

  public static GameActivityService getInstance() {
    if (instance == null) {
      instance = new GameActivityService();
    }
    return instance;
  }

  public Observable<ResponseModel<ActivityListInfo>> getActivityList(int page) {
    return api.getActivityList(page);
  }

  public Observable<ActivityDetailInfo> getActivityDetail(String activityId) {
    return api.getActivityDetail(activityId);
  }
}
