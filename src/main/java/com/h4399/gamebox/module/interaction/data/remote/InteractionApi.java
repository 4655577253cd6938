/*
 * Retrofit declarations for the interaction module: Cdn fetches one page of trend entries from the
 * InteractionUrls list path, with the page filling {p}.
 */
package com.h4399.gamebox.module.interaction.data.remote;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.trend.TrendInfoEntity;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface InteractionApi {



  interface Cdn {
    @GET(InteractionUrls.DYNAMIC_LIST_PATH)
    Single<ResponseData<ResponseListData<TrendInfoEntity>>> getTrendList(@Path("p") int page);
  }
}
