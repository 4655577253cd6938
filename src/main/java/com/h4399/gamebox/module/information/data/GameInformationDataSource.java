/*
 * Fetches a paged list of web game articles. The constructor builds a cached Retrofit client for
 * the nested InformationApi through HttpManager. loadArticles fills the path template with the
 * type and page, then unwraps the ResponseData envelope with ApiResponseTransformer.
 */
package com.h4399.gamebox.module.information.data;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public class GameInformationDataSource implements IGameInformationDataSource {

    private InformationApi informationApi;


    public GameInformationDataSource() {
        informationApi = HttpManager.getInstance().createApiCached(InformationApi.class);
    }

    @Override
    public Single<ResponseListData<WebGameArticleEntity>> loadArticles(String s, int p) {
        return informationApi.getArticleList(s, p).compose(ApiResponseTransformer.singleTransformer());
    }

    interface InformationApi {

        String ARTICLE_LIST_PATH = "/v20/info/articles/list{type}_{p}.json";

        @GET(ARTICLE_LIST_PATH)
        Single<ResponseData<ResponseListData<WebGameArticleEntity>>> getArticleList(@Path("type") String type, @Path("p") int p);
    }
}
