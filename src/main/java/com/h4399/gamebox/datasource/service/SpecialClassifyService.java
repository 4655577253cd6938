/*
 * Fetches interaction lists for one of three special categories, plus paged test-result
 * percentages, from the CDN host through one reused proxy.
 */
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

  public Observable<ResponseListModel<InteractionInfo>> getInteractions(String sort, String special, int page) {
    // special must be non-null. "pk" and "test" select their own lists, and any other value gets
    // the dress list. Sort and page pass through unchanged to whichever call is chosen.
    if (special.equals("pk")) {
      return api.getPkInteractionList(sort, page);
    }
    if (special.equals("test")) {
      return api.getTestInteractionList(sort, page);
    }
    return api.getDressInteractionList(sort, page);
  }

  public Observable<ResponseListModel<PercentInfo>> getPercentInfo(String gameId,
                                                                   int page) {
    return api.getTestResultList(gameId, page);
  }
}
