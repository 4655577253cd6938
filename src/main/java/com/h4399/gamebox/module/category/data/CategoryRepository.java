/*
 * Wraps the category Retrofit services: one built from the API client and one from the CDN client,
 * both created once per repository instance. Each method forwards to a single endpoint. All but
 * getCdnClassGames pass the response through ApiResponseTransformer, which turns a Single of
 * ResponseData<T> into a Single of T. getSubCategory also applies RxUtils.singleTransformer.
 */
package com.h4399.gamebox.module.category.data;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.category.GameCategoryEntity;
import com.h4399.gamebox.data.entity.category.SubCategoryEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.category.data.remote.CategoryApi;
import com.h4399.gamebox.utils.RxUtils;

import io.reactivex.Single;

public class CategoryRepository extends H5BaseRepository {

    private CategoryApi.Api api = HttpManager.getInstance().createApiService(CategoryApi.Api.class);
    private CategoryApi.Cdn cdnApi = HttpManager.getInstance().createCdnService(CategoryApi.Cdn.class);

    /**
     * Returns the raw ResponseData envelope without the response transformer, so the caller must
     * check isSuccessed and data itself, as loadClassPage in GameCategoryListViewModel does.
     */
    public Single<ResponseData<ResponseListData<GameInfoEntity>>> getCdnClassGames(int page, String tabType, String classifyId) {
        return cdnApi.getClassGames(page,tabType,classifyId);
    }

    /**
     * 获取分类
     */
    public Single<GameCategoryEntity> getCategories() {
        return api
                .getClassesList()
                .compose(ApiResponseTransformer.singleTransformer());
    }

    /**
     * 服饰类游戏列表
     */
    public Single<ResponseListData<GameInfoEntity>> getDressGames(String categoryId, int page) {
        return api
                .getDressList(categoryId, page)
                .compose(ApiResponseTransformer.singleTransformer());
    }

    /**
     * 获取专题列表
     */
    public Single<SubCategoryEntity> getSubCategory(String classifyId) {
        // Sub-categories come from the CDN service, not the API one. This is the only method here
        // that applies RxUtils.singleTransformer; topic games get it in the view model instead.
        return cdnApi
                .getSubClass(classifyId)
                .compose(ApiResponseTransformer.singleTransformer())
                .compose(RxUtils.singleTransformer());
    }

    /**
     * 获取专题游戏列表
     */
    public Single<ResponseListData<GameInfoEntity>> getTopicGames(int page, String topicType, String classifyId) {
        return cdnApi
              .getTopicGames(page, topicType, classifyId)
              .compose(ApiResponseTransformer.singleTransformer());
    }
}
