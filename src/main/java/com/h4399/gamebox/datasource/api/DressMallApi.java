package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.DressExchangeInfo;
import com.h4399.gamebox.models.DressInfo;
import com.h4399.gamebox.models.MallInfo;
import com.h4399.gamebox.models.ResponseListModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 装扮商城
 */

public interface DressMallApi {
    /**
     * 获取皮肤背景列表
     *
     * @param page 页数
     */
    @GET("/v14/dress/bgList/p/{page}")
    Observable<ResponseListModel<DressInfo>> getDressBackgrounds(@Path("page") int page);

    /**
     * 保存背景
     */
    @FormUrlEncoded
    @POST("/v14/dress/saveBg")
    Observable<BaseDataInfo> saveBackground(@FieldMap Map<String, String> params);

    /**
     * 获取皮肤头像列表
     */
    @GET("/v14/dress/iconList")
    Observable<ResponseListModel<DressInfo>> getDressIcons();

    /**
     * 保存头像
     */
    @FormUrlEncoded
    @POST("/v14/dress/saveIcon")
    Observable<BaseDataInfo> saveIcon(@FieldMap Map<String, String> params);

    /**
     * 商城头像列表
     */
    @GET("/v14/shop/icon/list{page}.js")
    Observable<ResponseListModel<MallInfo>> getMallIcons(@Path("page") int page);

    /**
     * 商城背景列表
     */
    @GET("/v14/shop/bg/list{page}.js")
    Observable<ResponseListModel<MallInfo>> getMallBackgrounds(@Path("page") int page);

    /**
     * 商品详情
     *
     * @param id   商品id
     * @param type 商品类型
     */
    @GET("/v14/shop/detail/id/{id}/type/{type}")
    Observable<MallInfo> getMallItemDetail(@Path("id") String id, @Path("type") String type);

    /**
     * 兑换
     */
    @FormUrlEncoded
    @POST("/v14/shop/exchange")
    Observable<DressExchangeInfo> exchangeDress(@FieldMap Map<String, String> params);
}
