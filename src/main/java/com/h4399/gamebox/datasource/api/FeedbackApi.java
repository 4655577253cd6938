package com.h4399.gamebox.datasource.api;

import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.FeedbackInfo;
import com.h4399.gamebox.models.FeedbackTipInfo;
import com.h4399.gamebox.models.ResponseListModel;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 反馈
 */

public interface FeedbackApi {
    /**
     * 反馈详情
     *
     * @param guid 反馈id
     */
    @GET("/v14/feedback/detail/{guid}.js")
    Observable<ResponseListModel<FeedbackInfo>> getFeedbackDetail(@Path("guid") String guid);

    /**
     * 提交反馈
     */
    @FormUrlEncoded
    @POST("/v14/feedback/submit")
    Observable<BaseDataInfo> submitFeedback(@FieldMap Map<String, String> params);

    /**
     * 检查是否有回复
     */
    @GET("/v14/feedback/tip/guid/{guid}")
    Observable<FeedbackTipInfo> getFeedbackTip(@Path("guid") String guid);

    /**
     * 清除提示
     */
    @FormUrlEncoded
    @POST("/v14/feedback/cleanTip")
    Observable<BaseDataInfo> cleanFeedbackTip(@Field("guid") String guid);
}
