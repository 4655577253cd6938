/*
 * Sends a user-info string as the single form field userInfo through the cached H5BrowserApi
 * signIn call. Subscribing starts the request, and both the success and the error consumers are
 * empty, so the caller gets no result.
 */
package com.h4399.gamebox.module.web;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class H5BrowserRepository extends H5BaseRepository {

  public static void uploadUserInfo(String userInfo) {
    H5BrowserApi api = HttpManager.getInstance().createApiCached(H5BrowserApi.class);
    Map<String, String> map = new HashMap<>();
    map.put("userInfo", userInfo);
    api.signIn(map).subscribe(new Consumer<String>() {
      @Override
      public void accept(String s) throws Exception {

      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
      }
    });
  }

}
