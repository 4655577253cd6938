/*
 * Loads the medal list from the common service and keeps it three ways: the raw list, an id-keyed
 * map in memory, and a copy of each medal in MedalStorage. getMedal prefers the map and falls back
 * to storage for ids not yet cached. Lookups therefore still answer before loadMedals finishes,
 * from whatever storage already holds.
 */
package com.h4399.gamebox.manager;

import com.h4399.gamebox.datasource.service.CommonService;
import com.h4399.gamebox.models.medal.MedalInfo;
import com.h4399.gamebox.provider.storage.MedalStorage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GBMedalManager
{
    private static final String TAG = GBSignManager.class.getSimpleName();

    private List<MedalInfo> medals;
    /**
     * Synchronized because it is filled on an io thread while lookups can come from any thread.
     */
    private Map<String, MedalInfo> medalMap = Collections.synchronizedMap(new HashMap<String, MedalInfo>());

    //单例逻辑
    private static GBMedalManager instance = null;
    public static GBMedalManager getInstance()
    {
        if(instance == null)
        {
            instance = new GBMedalManager();
        }
        return instance;
    }

    /**
     * Subscribes at once and returns the Subscription so callers can cancel. A failed request is
     * swallowed and leaves earlier state unchanged.
     */
    public Subscription loadMedals()
    {
        return CommonService.getInstance().getMedals()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Action1<List<MedalInfo>>()
        {
            @Override
            public void call(final List<MedalInfo> medalInfos)
            {
                medals = medalInfos;
                cacheMedals(medals);
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(final Throwable throwable)
            {
            }
        });
    }

    private void cacheMedals(List<MedalInfo> medals)
    {
        for(int i = 0; i < medals.size(); i++)
        {
            MedalInfo medalInfo = medals.get(i);
            // When ids repeat, the later entry in the list replaces the earlier one in the map. An
            // empty list caches nothing.
            medalMap.put(medalInfo.getId(), medalInfo);
            MedalStorage.saveMedal(medalInfo);
        }
    }

    /**
     * Null until a load has succeeded.
     */
    public List<MedalInfo> getMedals()
    {
        return medals != null ? medals : null;
    }

    /**
     * Ids missing from the map, for example before the first load in this process, are answered
     * from MedalStorage instead.
     */
    public MedalInfo getMedal(String medalId)
    {
        if(!medalMap.containsKey(medalId))
        {
            return MedalStorage.loadMedal(medalId);
        }
        return medalMap.get(medalId);
    }
}
