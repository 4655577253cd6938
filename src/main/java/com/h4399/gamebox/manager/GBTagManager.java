/*
 * Holds the topic list from the album service for the life of the process. loadTopics fetches only
 * while nothing is cached and stores the list from the response. Otherwise it replays the stored
 * list. Either way one list is emitted on the Android main thread, followed by completion.
 */
package com.h4399.gamebox.manager;

import com.h4399.gamebox.datasource.service.AlbumService;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GBTagManager
{
    /**
     * Null means not loaded. An empty list counts as loaded and is replayed without another
     * request.
     */
    private List<TopicsInfo> topics;

    //单例逻辑
    private static GBTagManager instance = null;
    public static GBTagManager getInstance()
    {
        if(instance == null)
        {
            instance = new GBTagManager();
        }
        return instance;
    }

    public Observable<List<TopicsInfo>> loadTopics()
    {
        return Observable.create(new Observable.OnSubscribe<List<TopicsInfo>>()
        {
            @Override
            public void call(final Subscriber<? super List<TopicsInfo>> subscriber)
            {
                // If getDataList returned null on an earlier fetch, the field is null again and
                // this branch fetches once more.
                if(topics == null)
                {
                    AlbumService.getInstance().getTopics()
                            .subscribe(new Action1<ResponseListModel<TopicsInfo>>()
                            {
                                @Override
                                public void call(final ResponseListModel<TopicsInfo> s)
                                {
                                    topics = s.getDataList();
                                    subscriber.onNext(topics);
                                    subscriber.onCompleted();
                                }
                            }, new Action1<Throwable>()
                            {
                                @Override
                                public void call(final Throwable throwable)
                                {
                                    // A failed fetch leaves topics unchanged, so while it is null
                                    // the next subscription tries again.
                                    subscriber.onError(throwable);
                                }
                            });
                }
                else
                {
                    subscriber.onNext(topics);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
