/*
 * Loads one page of recommended threads per request by passing the page number to the repository
 * and routing results and errors to the base class's consumers.
 */
package com.h4399.gamebox.module.chatgroup.main;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.chatgroup.RecommendEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.chatgroup.data.ChatGroupRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;

/**
 * 圈子主要模块
 *
 */
public class ChatGroupRecommendViewModel
    extends BasePageListViewModel<H5BaseRepository, RecommendEntity> {
  public ChatGroupRecommendViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  protected void requestPage(int requestPage) {
    // The subscription is handed to addDisposable so that the view model tracks it and can dispose
    // of it.
    addDisposable(
        ChatGroupRepository.getInstance()
            .getRecommendThreads(requestPage)
            .subscribe(successConsumer, errorConsumer));
  }
}
