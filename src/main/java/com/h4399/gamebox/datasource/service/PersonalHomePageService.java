/*
 * Lists games for a user's personal home page from the CDN host, switching between two API calls
 * on a type flag.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.PersonalHomePageApi;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;

import rx.Observable;

public class PersonalHomePageService {
  private static PersonalHomePageService instance;
  PersonalHomePageApi api;

  public PersonalHomePageService() {
    api = ServiceGenerator.createService(PersonalHomePageApi.class, "http://cdn.gamebox.example");
  }

  public static  PersonalHomePageService getInstance() {
    if (instance == null) {
      instance = new PersonalHomePageService();
    }
    return instance;
  }

  public Observable<ResponseListModel<GameInfo>> getHomePageGames(int type,  String uid, int p) {
    // Type 0 gives the game-record list. Any other value, such as 1, gives the favorites list.
    return type == 0? api.getGameRecordList(uid, p) : api.getFavoriteList(uid, p);
  }
}
