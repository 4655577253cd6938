package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.SpecialClassifyApi;
import com.h4399.gamebox.models.InteractionInfo;
import com.h4399.gamebox.models.PercentInfo;
import com.h4399.gamebox.models.ResponseListModel;

import rx.Observable;

public class SpecialClassifyService {
  private static SpecialClassifyService instance;
  SpecialClassifyApi api;

  public SpecialClassifyService() {
    api = ServiceGenerator.createService(SpecialClassifyApi.class, "http://cdn.gamebox.example");
  }

  public static SpecialClassifyService getInstance() {
    if (instance == null) {
      instance = new SpecialClassifyService();
    }
    return instance;
  }

  public Observable<ResponseListModel<InteractionInfo>> getInteractions(String gid, String special, int p) {
    if (special.equals("pk")) {
      return api.getPkInteractionList(gid, p);
    }
    if (special.equals("test")) {
      return api.getTestInteractionList(gid, p);
    }
    return api.getDressInteractionList(gid, p);
  }

  public Observable<ResponseListModel<PercentInfo>> getPercentInfo(String gid,
                                                                   int next_id) {
    return api.getTestResultList(gid, next_id);
  }
}
