/*
 * Serves game detail data as a process-wide singleton. Intro, full detail, article and share lists
 * come from two Retrofit-style proxies, one for the main API and one for the CDN, while praising
 * is handed to a PraiseProvider found through ARouter. Each fetch composes ApiResponseTransformer
 * to unwrap the ResponseData payload and then RxUtils.singleTransformer, which keeps the same
 * type.
 */
package com.h4399.gamebox.module.game.detail.data;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.app.provider.PraiseProvider;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameDetailInfoEntity;
import com.h4399.gamebox.data.entity.game.GameIntroEntity;
import com.h4399.gamebox.data.entity.game.ShareGameInfoEntity;
import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.game.detail.data.remote.GameDetailApi;
import com.h4399.gamebox.utils.RxUtils;

import io.reactivex.Single;

public class GameDetailRepository extends H5BaseRepository {
    private GameDetailApi.Api api =
            HttpManager.getInstance().createApiCached(GameDetailApi.Api.class);
    private GameDetailApi.Cdn cdnApi =
            HttpManager.getInstance().createCdnApiCached(GameDetailApi.Cdn.class);

    /**
     * Holder idiom: the instance, and with it both proxies, is created on the first getInstance
     * call. JVM class initialisation makes that creation happen once, even across threads.
     */
    private static class SingletonHolder {
        public static final GameDetailRepository instance = new GameDetailRepository();
    }

    public static GameDetailRepository getInstance() {
        return GameDetailRepository.SingletonHolder.instance;
    }

    /**
     * The provider is looked up through ARouter under "/comment/praise" on every call and cast to
     * PraiseProvider. The Single it returns is passed back unchanged, without the transformers the
     * fetch methods apply.
     */
    public Single<ResponseData> praise(String commentId, String sourceType, String sourceId) {
        PraiseProvider praiseService = (PraiseProvider) ARouter.getInstance().build("/comment/praise").navigation();
        return praiseService.praise(commentId, sourceType, sourceId);
    }


    /**
     * Private so that only the holder can create the repository.
     */
    private GameDetailRepository() {
    }

    /**
     * The apply-game intro goes through the main API, while getCdnGameIntro reads the same entity
     * type from the CDN endpoint.
     */
    public Single<GameIntroEntity> getApplyGameIntro(String gameId) {
        return api.getApplyGameDetail(gameId)
                .compose(ApiResponseTransformer.singleTransformer())
                .compose(RxUtils.singleTransformer());
    }

    public Single<GameDetailInfoEntity> getGameDetail(String gameId) {
        return api.getGameInfo(gameId)
                .compose(ApiResponseTransformer.singleTransformer())
                .compose(RxUtils.singleTransformer());
    }

    public Single<GameIntroEntity> getCdnGameIntro(String gameId) {
        return cdnApi
                .getGameIntro(gameId)
                .compose(ApiResponseTransformer.singleTransformer())
                .compose(RxUtils.singleTransformer());
    }

    public Single<ResponseListData<WebGameArticleEntity>> getGameArticles(
            String gameId, int pageNo) {
        return cdnApi
                .getGameArticles(gameId, pageNo)
                .compose(ApiResponseTransformer.singleTransformer())
                .compose(RxUtils.singleTransformer());
    }

    /**
     * order and pageNo are both inserted into the CDN file name; GameDetailApi shows the URL they
     * produce.
     */
    public Single<ResponseListData<ShareGameInfoEntity>> getShareGameList(
            String gameId, int pageNo, String order) {
        return cdnApi
                .getShareGameList(gameId, pageNo, order)
                .compose(ApiResponseTransformer.singleTransformer())
                .compose(RxUtils.singleTransformer());
    }
}
