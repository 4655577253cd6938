/*
 * Retrofit declaration of one form-encoded POST whose fields come from the given map; its raw
 * response body arrives as a String Single.
 */
package com.h4399.gamebox.module.web;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface H5BrowserApi {

  /**
   * 签到测试
   */
  @POST("https://huodong.api.example/h5wan/signIn/test")
  @FormUrlEncoded
  Single<String> signIn(@FieldMap Map<String, String> dataMap);

}
