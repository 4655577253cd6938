/*
 * Lazily created shared repository for the interaction module. Its private constructor builds a
 * cached CDN client for InteractionApi.Cdn. getTrendList fetches one page of trend entries and
 * unwraps them with ApiResponseTransformer. praiseComment hands praise requests to a
 * PraiseProvider looked up by ARouter path.
 */
package com.h4399.gamebox.module.interaction.data;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.app.provider.PraiseProvider;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.trend.TrendInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.interaction.data.remote.InteractionApi;

import io.reactivex.Single;

public class InteractionRepository extends H5BaseRepository {

  private InteractionApi.Cdn cdnApi;
  private static InteractionRepository instance;

  /**
   * Creates the instance on the first call and returns that same object afterwards.
   */
  public static InteractionRepository getInstance() {
    if (instance == null) {
      instance = new InteractionRepository();
    }
    return instance;
  }

  private InteractionRepository() {
    cdnApi = HttpManager.getInstance().createCdnApiCached(InteractionApi.Cdn.class);
  }

  /**
   * Resolves the provider registered at /comment/praise on every call and casts it, so a route
   * bound to another type throws ClassCastException.
   */
  public Single<ResponseData> praiseComment(String commentId, String type, String targetId) {
    return ((PraiseProvider) ARouter.getInstance()
            .build("/comment/praise")
            .navigation())
            .praise(commentId, type, targetId);
  }


  public Single<ResponseListData<TrendInfoEntity>> getTrendList(int p) {
    return cdnApi.getTrendList(p).compose(ApiResponseTransformer.singleTransformer());
  }
}
