package com.h4399.gamebox.module.category.data.remote;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.category.GameCategoryEntity;
import com.h4399.gamebox.data.entity.category.SubCategoryEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 游戏分类
 */
public interface CategoryApi {

    /**
     * 游戏分类
     */
    public interface Api {

        /**
         * 分类接口
         */
        @GET(CategoryUrls.URL_CLASSES_LIST)
        Single<ResponseData<GameCategoryEntity>> getClassesList();

        /**
         * 服饰搭配列表
         */
        @GET(CategoryUrls.URL_DRESS_GAMES)
        Single<ResponseData<ResponseListData<GameInfoEntity>>> getDressList(@Path("type") String clazz, @Path("p") int page);
    }

    /**
     * 游戏分类
     */
    public interface Cdn {
        /**
         * 子分类(专题)接口
         */
        @GET(CategoryUrls.URL_SUB_CLASS)
        Single<ResponseData<SubCategoryEntity>> getSubClass(@Path("class_id") String classifyId);

        /**
         * 游戏分类接口
         */
        @GET(CategoryUrls.URL_CLASS_GAMES)
        Single<ResponseData<ResponseListData<GameInfoEntity>>> getClassGames(
                @Path("p") int page,
                @Path("type") String tabType,
                @Path("classId") String clazzId
        );

        /**
         * 专题游戏接口
         */
        @GET(CategoryUrls.URL_TOPIC_GAMES)
        Single<ResponseData<ResponseListData<GameInfoEntity>>> getTopicGames(
                @Path("p") int page,
                @Path("type") String tabType,
                @Path("topicId") String topicId
        );
    }
}
