/*
 * Wraps service calls for game data in RxJava Observables, reached through a shared instance that
 * is created lazily. getGameInfo forwards one game lookup and hands subscribers only the payload
 * taken out of the response wrapper. getHome serves home content from an in-memory string once a
 * load has filled it. It calls the service only while that string is still blank, so later
 * subscriptions complete without a request.
 */
package com.h4399.gamebox.manager;

import com.h4399.gamebox.datasource.service.CommonService;
import com.h4399.gamebox.datasource.service.GameHomeService;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseDataModel;
import com.h4399.gamebox.util.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GBGameManager
{
    /**
     * Created on the first getInstance call and then kept for the process, so cachedHome outlives
     * any single caller.
     */
    private static GBGameManager instance = null;

    public static GBGameManager getInstance()
    {
        if (instance == null) {
            instance = new GBGameManager();
        }
        return instance;
    }

    public Observable<GameInfo> getGameInfo(final String gameId)
    {
        // Nothing runs until subscription, and each subscriber triggers its own service request.
        // Emissions arrive on an io thread because the inner chain observes there.
        return Observable.create(new Observable.OnSubscribe<GameInfo>()
        {
            @Override
            public void call(final Subscriber<? super GameInfo> subscriber)
            {
                CommonService.getInstance().getGameData(gameId)
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(new Action1<ResponseDataModel<GameInfo>>()
                        {
                            @Override
                            public void call(final ResponseDataModel<GameInfo> gameInfoResponseDataModel)
                            {
                                // Passes on whatever getData returns, including null, then
                                // completes, so one response yields exactly one item.
                                subscriber.onNext(gameInfoResponseDataModel.getData());
                                subscriber.onCompleted();
                            }
                        }, new Action1<Throwable>()
                        {
                            @Override
                            public void call(Throwable throwable)
                            {
                                subscriber.onError(throwable);
                            }
                        });
            }
        });
    }

    /**
     * Starts null, so the first getHome subscription always fetches. Every fetched value
     * overwrites it, even a blank one, and then the next subscription fetches again.
     */
    private String cachedHome = null;
    public Observable<String> getHome()
    {
        return Observable.create(new Observable.OnSubscribe<String>()
        {
            @Override
            public void call(final Subscriber<? super String> subscriber)
            {
                // Checked at subscription time, not when getHome is called, so an Observable built
                // before the first load still uses the cache if a load has filled it by then.
                if (!StringUtils.isBlank(cachedHome)) {
                    subscriber.onNext(cachedHome);
                    subscriber.onCompleted();
                } else {
                    GameHomeService.getInstance().getHomeContent()
                            .subscribe(new Action1<String>()
                            {
                                @Override
                                public void call(final String s) {
                                    cachedHome = s;
                                    subscriber.onNext(cachedHome);
                                    subscriber.onCompleted();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(final Throwable throwable) {
                                    subscriber.onError(throwable);
                                }
                            });
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }
}
