/*
 * Loads every chat-group category in one repository request and reports an error, empty or content
 * state to the category list. The page number passed in is never sent, so each request fetches the
 * whole list and replaces the shared items rather than appending to them.
 */
package com.h4399.gamebox.module.chatgroup.main;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.chatgroup.CategoryEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.module.chatgroup.data.ChatGroupRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

import java.util.List;

/**
 * 圈子分类
 *
 */
public class ChatGroupCategoryViewModel
    extends BasePageListViewModel<H5BaseRepository, CategoryEntity> {
  public ChatGroupCategoryViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  protected void requestPage(int requestPage) {
    // 拉取分类列表
    ChatGroupRepository.getInstance()
        .getCategories()
        .compose(RxUtils.singleTransformer())
        .subscribe(
            new SingleObserverWrapper<List<CategoryEntity>>() {

              @Override
              public void onFailure(Throwable throwable) {
                // Failures go straight to the error state and leave items untouched.
                showError3(throwable);
              }

              @Override
              public void onResult(List<CategoryEntity> t) {
                // Clearing first makes a refresh replace the list, so repeated requests never
                // stack duplicate categories.
                items.clear();
                items.addAll(t);
                DataListWrapper wrapper = new DataListWrapper<>(false, false, items);
                // An empty result takes the empty-state path and posts no wrapper.
                if (wrapper.isEmpty()) {
                  showEmpty(null);
                } else {
                  // 将数据推送给界面
                  postWrapper(wrapper);
                  // 更新界面状态
                  showContent2();
                }
              }
            });
  }
}
