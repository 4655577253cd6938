/*
 * Base activity for tabbed pages. initView builds a TabsLayoutController from the fragment manager
 * and this activity on the common tab layout, with page status turned off; subclasses reach the
 * controller through the protected field once initView has run.
 */
package com.h4399.gamebox.ui.activities;

import android.view.View;

import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseActivity;
import com.h4399.gamebox.ui.vp.TabsLayoutController;

/**
 * 带标签页的Activity。
 */
public abstract class H5TabActivity extends H5BaseActivity {

  protected TabsLayoutController tabsLayoutController;

  /**
   * {@inheritDoc}
   */
  @Override
  protected void initView() {
    tabsLayoutController = new TabsLayoutController(
        getSupportFragmentManager(),
        this
    );
  }

  /**
   * The public signature taking a View matches a layout click handler; it just closes the
   * activity.
   */
  public void onBackClick(View view) {
    finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.h5_common_activtiy_tab;
  }

  @Override
  protected boolean isPageStatusEnabled() {
    // 无需使用页面状态
    return false;
  }
}
