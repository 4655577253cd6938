/*
 * Fetches the relation list, recommended threads and categories from the CDN service, which the
 * constructor creates once with HttpManager.createCdnService. Each method makes one request and
 * passes the ResponseData wrapper through ApiResponseTransformer, so callers receive only the
 * inner data.
 */
package com.h4399.gamebox.module.chatgroup.data.remote.impl;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.chatgroup.CategoryEntity;
import com.h4399.gamebox.data.entity.chatgroup.RecommendEntity;
import com.h4399.gamebox.data.entity.chatgroup.RelationEntity;
import com.h4399.gamebox.module.chatgroup.data.remote.IChatGroupCdnDataSource;

import io.reactivex.Single;

import java.util.List;

public class ChatGroupCdnDataSource implements IChatGroupCdnDataSource {
  private ChatGroupApi.Cdn cdnApi;

  public ChatGroupCdnDataSource() {
    cdnApi = HttpManager.getInstance().createCdnService(ChatGroupApi.Cdn.class);
  }

  @Override
  public Single<List<RelationEntity>> getRelations() {
    return cdnApi.getRelations()
                 .compose(ApiResponseTransformer.create());
  }

  @Override
  public Single<ResponseListData<RecommendEntity>> getRecommendThreads(int page) {
    // Each page is a separate JSON file named after its page number; see ChatGroupApi.Cdn.
    return cdnApi.getRecommendThreads(page)
                 .compose(ApiResponseTransformer.create());
  }

  @Override
  public Single<List<CategoryEntity>> getCategories() {
    return cdnApi.getCategories()
                 .compose(ApiResponseTransformer.create());
  }

}
