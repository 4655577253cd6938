/*
 * Fetches the address for a gift from the gift service and pulls the "url" field out of the JSON
 * reply. The last parsed value is kept in a field so getGiftUrl can return it later without
 * another request. Work is subscribed on an io thread and results are delivered on the Android
 * main thread.
 */
package com.h4399.gamebox.manager;

import com.h4399.gamebox.datasource.service.GameGiftService;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GBGiftManager
{
    private static GBGiftManager instance = null;
    public static GBGiftManager getInstance()
    {
        if (instance == null) {
            instance = new GBGiftManager();
        }
        return instance;
    }

    /**
     * Holds the last URL that parsed successfully. It stays "" until a request succeeds and keeps
     * its old value when parsing fails.
     */
    private String giftUrl = "";
    public Observable<String> requestGiftUrl(final String giftId)
    {
        return Observable.create(new Observable.OnSubscribe<String>()
        {
            @Override
            public void call(final Subscriber<? super String> subscriber)
            {
                GameGiftService.getInstance().getGiftUrl(giftId)
                        .subscribe(new Action1<String>()
                        {
                            @Override
                            public void call(final String s)
                            {
                                // A parse failure arrives as a RuntimeException and goes to
                                // onError, returning before onNext so no item follows the error.
                                try {
                                    giftUrl = parseUrl(s);
                                } catch (RuntimeException e) {
                                    subscriber.onError(e);
                                    return;
                                }
                                subscriber.onNext(giftUrl);
                                subscriber.onCompleted();
                            }
                        }, new Action1<Throwable>()
                        {
                            @Override
                            public void call(final Throwable throwable) {
                                subscriber.onError(throwable);
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private String parseUrl(String response)
    {
        String url = "";
        try {
            // A reply of {"url":"abc"} returns "abc". Invalid JSON or a missing "url" key makes
            // org.json throw JSONException, which is rethrown unchecked for requestGiftUrl to
            // route to the subscriber.
            JSONObject jsonObj = new JSONObject(response);
            url = jsonObj.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return url;
    }

    public String getGiftUrl()
    {
        return giftUrl;
    }
}
