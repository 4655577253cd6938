/*
 * Declares RxJava Single reads of static forum listings: the relation list, one page of
 * recommended threads, and the category list, which ChatGroupCdnDataSource fetches as CDN-hosted
 * JSON files.
 */
package com.h4399.gamebox.module.chatgroup.data.remote;

import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.chatgroup.CategoryEntity;
import com.h4399.gamebox.data.entity.chatgroup.RecommendEntity;
import com.h4399.gamebox.data.entity.chatgroup.RelationEntity;

import io.reactivex.Single;

import java.util.List;

public interface IChatGroupCdnDataSource {
  Single<List<RelationEntity>> getRelations();
  Single<ResponseListData<RecommendEntity>> getRecommendThreads(int page);
  Single<List<CategoryEntity>> getCategories();
}
