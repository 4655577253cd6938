/*
 * Base activity for pages that show a single fragment. initView puts the fragment from
 * createFragment into the flayout_content container of the common single-fragment layout, and page
 * status handling is turned off.
 */
package com.h4399.gamebox.ui.activities;

import androidx.fragment.app.Fragment;

import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseActivity;

/**
 * Activity中仅显示单个Fragment的情况。
 * <p>
 * Fragment的显示内容按照 {@link #getLayoutId()} 指定的布局层次结构进行
 */
public abstract class H5SingleFragmentActivity extends H5BaseActivity {

  /**
   * 创建显示的 Fragment
   *
   * @return 将要显示的 Fragment
   */
  protected abstract Fragment createFragment();

  /**
   * {@inheritDoc}
   */
  @Override
  protected void initView() {
    // replace is used rather than add, so any fragment already in the container is swapped out;
    // createFragment is called again on every initView run.
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.flayout_content, createFragment())
        .commit();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void initData() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.h5_common_activity_single;
  }

  @Override
  protected boolean isPageStatusEnabled() {
    return false;
  }
}
