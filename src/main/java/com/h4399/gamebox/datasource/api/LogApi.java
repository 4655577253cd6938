package com.h4399.gamebox.datasource.api;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 统计日志: posted to the stat base URL itself (its path kept), the answer is read as text.
 */
public interface LogApi {

    @FormUrlEncoded
    @POST(".")
    Observable<String> postStatLog(@FieldMap Map<String, String> map);
}
