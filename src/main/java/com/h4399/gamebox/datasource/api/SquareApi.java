/*
 * Fetches talent lists for the square page through Retrofit GETs as RxJava Observables; one call
 * returns all talent data in a TarentoListModel, while the others each return one
 * ResponseListModel list.
 */
package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.square.TarentoEntity;
import com.h4399.gamebox.models.square.TarentoListModel;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface SquareApi {

  /**
   * This is the only endpoint here whose wrapper model is not ResponseListModel.
   */
  @GET("/v14/square/talent/list.js")
  Observable<TarentoListModel> getTalentList();

  /**
   * The type is pasted before "Talent", so type "pk" hits the same URL as getPkTalentList.
   */
  @GET("/v14/square/{type}Talent/list.js")
  Observable<ResponseListModel<TarentoEntity>> getTalentListByType(@Path("type") String type);

  @GET("/v14/square/pkTalent/list.js")
  Observable<ResponseListModel<TarentoEntity>> getPkTalentList();

  @GET("/v14/square/dressTalent/list.js")
  Observable<ResponseListModel<TarentoEntity>> getDressTalentList();

  @GET("/v14/square/popularityTalent/list.js")
  Observable<ResponseListModel<TarentoEntity>> getPopularityTalentList();

  @GET("/v14/square/gameTalent/list.js")
  Observable<ResponseListModel<TarentoEntity>> getGameTalentList();


}
