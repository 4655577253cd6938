/*
 * Holds the talent tab position and loads the TalentEntity for the matching type, publishing it
 * through LiveData that TalentActivity observes. The shared talentTypes array maps a tab index to
 * the type string sent to the repository.
 */
package com.h4399.gamebox.module.square.talent;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.data.entity.square.TalentEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.square.data.SquareRepository;

/**
 * 人气达人
 *
 */
public class TalentViewModel extends H5BaseViewModel<SquareRepository> {
    /**
     * Index order matches the tabs and TalentActivity's count labels.
     */
    public static final String[] talentTypes = {"vote", "popularity", "game"};

    /**
     * Starts at -1, so setPosition must run with a valid index before reloadData indexes
     * talentTypes.
     */
    private int position=-1;

    private MutableLiveData<TalentEntity> talentLiveData;

    public TalentViewModel(@NonNull Application application) {
        super(application);
        talentLiveData = new MutableLiveData<>();
    }

    @Override
    public void reloadData() {
        repository.getTalentDetail(talentTypes[position]).subscribe(new SingleObserverWrapper<TalentEntity>() {
            @Override
            public void onResult(TalentEntity entity) {
                // postValue lets the result be delivered from a background thread; observers get
                // it on the main thread.
                talentLiveData.postValue(entity);
                showContent2();
            }

            @Override
            public void onFailure(Throwable e) {
                showError3(e);
            }
        });
    }

    public MutableLiveData<TalentEntity> getTalentLiveData() {
        return talentLiveData;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // Out-of-range positions are ignored, keeping the last valid one.
        if (position < 0 || position >= talentTypes.length) {
            return;
        }
        this.position = position;
    }
}
