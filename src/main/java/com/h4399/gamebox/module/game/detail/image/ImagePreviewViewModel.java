/*
 * View model for the image preview activity over GameDetailRepository; reloadData is empty, so the
 * screen loads no data through it.
 */
package com.h4399.gamebox.module.game.detail.image;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.game.detail.data.GameDetailRepository;

public class ImagePreviewViewModel extends H5BaseViewModel<GameDetailRepository> {


    public ImagePreviewViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void reloadData() {

    }
}
