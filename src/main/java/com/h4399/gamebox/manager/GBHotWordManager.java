/*
 * Makes sure search hot words exist in local storage. loadHotWords reads SearchStorage and asks
 * the search service only when storage yields nothing, saving the raw reply there. Its Observable
 * emits a single null as a done signal rather than the words themselves. Callers then read the
 * words through getHotWords, which goes back to storage.
 */
package com.h4399.gamebox.manager;

import com.h4399.gamebox.datasource.service.GameSearchService;
import com.h4399.gamebox.provider.storage.SearchStorage;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GBHotWordManager
{
    public static final String TAG = GBHotWordManager.class.getSimpleName();
    private List<String> hotWords = new ArrayList<>();

    //单例逻辑
    private static GBHotWordManager instance = null;

    public static GBHotWordManager getInstance()
    {
        if(instance == null)
        {
            instance = new GBHotWordManager();
        }
        return instance;
    }

    public Observable<Object> loadHotWords()
    {
        return Observable.create(new Observable.OnSubscribe<Object>()
        {
            @Override
            public void call(final Subscriber<? super Object> subscriber)
            {
                // Read at subscription time on an io thread. A null or empty list is what triggers
                // the network fetch.
                hotWords = SearchStorage.loadHotwords();
                if(hotWords == null || hotWords.isEmpty())
                {
                    GameSearchService.getInstance().getHotKeywords()
                            .subscribeOn(Schedulers.io()).observeOn(Schedulers
                            .io()).subscribe(new Action1<String>()
                    {
                        @Override
                        public void call(final String s)
                        {
                            // The reply is saved before the done signal, so a subscriber that
                            // calls getHotWords after onNext reads storage that has already been
                            // written.
                            SearchStorage.saveHotwords(s);
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    }, new Action1<Throwable>()
                    {
                        @Override
                        public void call(final Throwable throwable)
                        {
                            subscriber.onError(throwable);
                        }
                    });
                }
                else
                {
                    //没有错误时返回空
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Reads storage on every call instead of returning the hotWords field, so it does not depend
     * on whether loadHotWords ran in this process.
     */
    public List<String> getHotWords()
    {
        return SearchStorage.loadHotwords();
    }
}
