/*
 * Sends a game id to the personal-home-page API's add-record call on the main API host. The single
 * instance is built on the first getInstance call and reused afterwards.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.PersonalHomePageApi;
import com.h4399.gamebox.models.BaseDataInfo;

import rx.Observable;

public class GameAddRecordService {
  private static GameAddRecordService instance;
  PersonalHomePageApi api;

  public GameAddRecordService() {
    api = ServiceGenerator.createService(PersonalHomePageApi.class, "http://api.gamebox.example");
  }

  public static GameAddRecordService getInstance() {
    if (instance == null) {
      instance = new GameAddRecordService();
    }
    return instance;
  }

  public Observable<BaseDataInfo> addRecord(String gameId) {
    return api.addGameRecord(gameId);
  }
}
