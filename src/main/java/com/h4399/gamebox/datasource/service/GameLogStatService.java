/*
 * Posts statistics log entries, given as a key-value map, to a separate stats host through one
 * lazily created API proxy. It returns the raw string response.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.LogApi;

import java.util.Map;

import rx.Observable;

public class GameLogStatService {
  private static GameLogStatService instance;
  LogApi logApi;

  public GameLogStatService() {
    logApi = ServiceGenerator.createService(LogApi.class, "http://stat.gamestats.example/gamebox/");
  }

  public static GameLogStatService getInstance() {
    if (instance == null) {
      instance = new GameLogStatService();
    }
    return instance;
  }

  public Observable<String> sendStatLog(Map<String, String> map) {
    return logApi.postStatLog(map);
  }
}
