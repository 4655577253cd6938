/*
 * Retrofit declaration of one form-encoded POST whose fields come from a map and whose response
 * body arrives as a single string through RxJava.
 */
package com.h4399.gamebox.app.js.interfaces;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface H5BrowserApi {

	@FormUrlEncoded
	@POST("https://huodong.api.example/h5wan/signIn/test")
	Single<String> postSignIn(@FieldMap Map<String, String> params);
}
