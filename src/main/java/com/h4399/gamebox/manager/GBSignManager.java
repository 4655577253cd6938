/*
 * Caches the current user's sign-in state fetched from the sign service. loadSign reuses the
 * cached SignInfo only while the user object and the day are unchanged. Otherwise it fetches
 * again, stores the result and posts a SignTipEvent so listeners can refresh the sign reminder.
 * clearSignInfo and setSignInfo let callers invalidate or replace the cache. The forced path in
 * setSignInfo reloads in the background and discards both result and error.
 */
package com.h4399.gamebox.manager;

import com.h4399.gamebox.datasource.service.GBSignService;
import com.h4399.gamebox.events.SignTipEvent;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.sign.SignInfo;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GBSignManager
{
    private static final String TAG = GBSignManager.class.getSimpleName();

    private SignInfo signInfo;
    /**
     * The user the cached signInfo belongs to. It is compared by reference, so a new GBUserInfo
     * instance for the same account still causes a refetch.
     */
    private GBUserInfo signUser = null;

    //单例逻辑
    private static GBSignManager instance = null;

    public static GBSignManager getInstance()
    {
        if(instance == null)
        {
            instance = new GBSignManager();
        }
        return instance;
    }

    public Observable<Object> loadSign()
    {
        return Observable.create(new Observable.OnSubscribe<Object>()
        {
            @Override
            public void call(final Subscriber<? super Object> subscriber)
            {
                // All three must hold to skip the request: a cached value, the same user instance,
                // and GBConfigManager not reporting a new day.
                if(signInfo != null && (signUser == GBUserManager.getInstance().getUserInfo()) &&(!GBConfigManager.getInstance().isNewDay()))
                {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
                else
                {
                    // Recorded before the request. If the request fails, signInfo keeps its
                    // previous value and the next call's check decides again.
                    signUser = GBUserManager.getInstance().getUserInfo();
                    GBSignService.getInstance().getSignInfo()
                            .subscribe(new Action1<SignInfo>()
                            {
                                @Override
                                public void call(final SignInfo s)
                                {
                                    // Stored before onNext and before the event is posted, so
                                    // SignTipEvent handlers that call getSignInfo see the new
                                    // value.
                                    signInfo = s;
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                    //刷新签到提醒
                                    EventBus.getDefault().post(
                                            new SignTipEvent());
                                }
                            }, new Action1<Throwable>()
                            {
                                @Override
                                public void call(final Throwable throwable)
                                {
                                    subscriber.onError(
                                            throwable);
                                }
                            });
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Leaves signUser untouched. The null signInfo alone is enough to force the next loadSign to
     * fetch.
     */
    public void clearSignInfo()
    {
        signInfo = null;
    }

    public SignInfo getSignInfo()
    {
        return signInfo;
    }

    public void setSignInfo(SignInfo signInfo, boolean forceRefresh)
    {
        // With forceRefresh the passed signInfo is ignored. The cache is cleared so loadSign
        // cannot take the cached branch, and the reload result lands in signInfo asynchronously.
        if(forceRefresh)
        {
            clearSignInfo();
            loadSign().subscribe(new Action1<Object>()
            {
                @Override
                public void call(final Object o)
                {
                }
            }, new Action1<Throwable>()
            {
                @Override
                public void call(final Throwable throwable)
                {
                }
            });
        }
        else
        {
            this.signInfo = signInfo;
        }
    }
}
