/*
 * Holds back the subclass's lazyLoad until the activity has been created and the fragment has
 * first been marked visible, in either order. After that it reports visibility changes through the
 * onVisible, onFirstHidden and onHidden hooks, which do nothing unless overridden.
 */
package com.h4399.gamebox.base;

import android.os.Bundle;

/**
 * 增加了懒加载的Fragment基类
 */
public abstract class BaseLazyFragment extends BaseFragment {

  private final String TAG = "BaseLazyFragment";
  /**
   * Set by the first tryLoad call, so the second call runs lazyLoad; any call after that runs
   * lazyLoad again.
   */
  private boolean loaded;
  private boolean firstResume = true;
  private boolean firstShow = true;
  private boolean firstHide = true;


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    tryLoad();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The first resume is skipped, so onResume calls onVisible only on later resumes while the
    // visible hint is set.
    if (firstResume) {
      firstResume = false;

    } else {
      if (getUserVisibleHint()) {
        onVisible();
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (getUserVisibleHint()) {
      onHidden();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      if (firstShow) {
        firstShow = false;
        tryLoad();
      } else {
        onVisible();
      }

    } else {
      if (firstHide) {
        firstHide = false;
        onFirstHidden();
      } else {
        onHidden();
      }
    }
  }

  /**
   * 尝试加载数据
   */
  public synchronized void tryLoad() {

    if (loaded) {
      lazyLoad();
    } else {
      loaded = true;
    }

  }

  /**
   * 数据加载操作
   */
  public abstract void lazyLoad();

  /**
   * 可见时触发
   */
  public void onVisible() {
    /* do nothing */
  }

  public void onFirstHidden() {
    /* do nothing */
  }

  /**
   * 不可见时触发
   */
  public void onHidden() {
    /* do nothing */
  }
}
