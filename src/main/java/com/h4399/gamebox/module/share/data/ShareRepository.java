/*
 * Singleton that hands out share data from the remote API. The holder class creates the one
 * instance on the first getInstance call, and the constructor builds the ShareApi. fetchShareData
 * then turns the API's ResponseData wrapper into a Single of the ShareEntity itself.
 */
package com.h4399.gamebox.module.share.data;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.share.ShareEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.share.data.remote.ShareApi;

import io.reactivex.Single;

public class ShareRepository extends H5BaseRepository {
    private ShareApi shareApi;

    private ShareRepository() {
        // The API object is created once here and reused by every fetchShareData call on the
        // shared instance.
        shareApi = HttpManager.getInstance().createCdnApiCached(ShareApi.class);
    }

    private static class SingletonHolder {
        public static final ShareRepository instance = new ShareRepository();
    }

    public static ShareRepository getInstance() {
        return SingletonHolder.instance;
    }

    public Single<ShareEntity> fetchShareData() {
        return shareApi.getShareData().compose(ApiResponseTransformer.singleTransformer());
    }
}
