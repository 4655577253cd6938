/*
 * Sends a user info string as the "userInfo" form field through the cached Retrofit api. Both
 * consumers are empty, so the response is discarded.
 */
package com.h4399.gamebox.app.js.interfaces;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class H5BrowserRepository extends H5BaseRepository {

	public static void postUserInfo(String userInfo) {

		H5BrowserApi api = HttpManager.getInstance().createApiCached(H5BrowserApi.class);

		Map<String, String> params = new HashMap<>();
		params.put("userInfo", userInfo);

		api.postSignIn(params).subscribe(new Consumer<String>() {
			@Override
			public void accept(String result) throws Exception {
			}
		}, new Consumer<Throwable>() {
			// Supplying an error consumer, even an empty one, keeps RxJava from sending failures
			// to its global error handler.
			@Override
			public void accept(Throwable throwable) throws Exception {
			}
		});
	}

}
