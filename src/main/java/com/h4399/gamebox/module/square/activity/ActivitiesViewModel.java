/*
 * Loads one page of square activities per request for the paged activity list, with the paged base
 * view model choosing the page number and owning the result consumers.
 */
package com.h4399.gamebox.module.square.activity;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.module.square.data.SquareRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;

public class ActivitiesViewModel extends BasePageListViewModel<SquareRepository, ActivityEntity> {
    public ActivitiesViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void requestPage(int page) {
        // Success and failure both go to the base class consumers that feed the list.
        repository.getActivityList(page).subscribe(successConsumer, errorConsumer);
    }
}
