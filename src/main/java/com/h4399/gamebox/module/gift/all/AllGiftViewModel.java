/*
 * Loads the collection of gifts grouped by key and flattens it into one list for the grid: a
 * GiftKeyItem header for each key, then that key's gifts, then one GiftEmptyItem when the group's
 * gift count is odd. While flattening, it records each key's header index in a new map that
 * replaces letterPositions, which the fragment reads on letter touches. The list goes out through
 * giftsLiveData, and the page switches to content on success or to an error state on failure.
 */
package com.h4399.gamebox.module.gift.all;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.gift.data.GiftRepository;
import com.h4399.gamebox.module.gift.model.GiftEmptyItem;
import com.h4399.gamebox.module.gift.model.GiftKeyItem;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.net.model.RepositoryFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllGiftViewModel extends H5BaseViewModel<GiftRepository> {
    private MutableLiveData<List> giftsLiveData = new MutableLiveData<>();
    /**
     * Volatile so that a fresh map assigned in the mapping step is visible to readers on other
     * threads; the map is swapped, not filled in place.
     */
    private volatile Map<String, Integer> letterPositions = new HashMap<>();
    /**
     * Stays true until the first successful load, so a failed first load shows loading again on
     * the next reload.
     */
    private boolean firstLoad = true;

    public AllGiftViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void reloadData() {
        //第一次加载显示loading
        if (firstLoad) {
            showLoading();
        }
        // Clears the map the fragment currently reads, so letter touches find no groups until the
        // new map is assigned.
        letterPositions.clear();
        addDisposable(repository.getCollectionGifts()
                .map(new Function<ResponseData<Map<String, List<GiftSimpleEntity>>>, List>() {
                    @Override
                    public List apply(ResponseData<Map<String, List<GiftSimpleEntity>>> data) throws Exception {
                        List<Map.Entry<String, List<GiftSimpleEntity>>> entries = new ArrayList<>(data.data.entrySet());
                        List items = new ArrayList<>();
                        Map<String, Integer> positions = new HashMap<>();
                        for (Map.Entry<String, List<GiftSimpleEntity>> entry : entries) {
                            // Category item
                            positions.put(entry.getKey(), items.size());
                            items.add(new GiftKeyItem(entry.getKey()));
                            List entities = new ArrayList(entry.getValue());
                            items.addAll(entities);
                            // The remainder of size % 2 is 0 or 1, so the loop adds at most one
                            // filler.
                            int count = entities.size() % 2;
                            while (count != 0) {
                                items.add(new GiftEmptyItem());
                                count--;
                            }
                        }

                        letterPositions = positions;
                        return items;
                    }
                }).compose(RxUtils.flowableTransformer())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List entities) throws Exception {
                        firstLoad = false;
                        // postValue delivers the list to observers on the main thread, whichever
                        // thread this runs on.
                        giftsLiveData.postValue(entities);
                        showContent2();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showError3(throwable);
                    }
                }));
    }

    public MutableLiveData<List> getGiftsLiveData() {
        return giftsLiveData;
    }

    public Map<String, Integer> getLetterPositions() {
        return letterPositions;
    }

    @Override
    protected GiftRepository createRepository() {
        return repository = RepositoryFactory.create(GiftRepository.class);
    }


}
