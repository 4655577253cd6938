/*
 * Single-fragment host routed at /category/all that titles its toolbar with the all-categories
 * string and supplies a new GameCategoryFragment as its only content.
 */
package com.h4399.gamebox.module.category.page;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;

/**
 * 功能：游戏分类页，使用单 Fragment Activity。参考 Activity：{@link H5SingleFragmentActivity} 。
 */
@Route(path = "/category/all")
public class GameCategoryActivity extends H5SingleFragmentActivity {


  @Override
  protected void parseArguments(Bundle bundle) {
    // Adds nothing to the parent's argument handling, so every argument is treated as the parent
    // class treats it.
    super.parseArguments(bundle);
  }

  @Override
  protected void initToolbar() {
    super.initToolbar();
    setTitle(R.string.txt_game_category_all);
  }

  @Override
  protected Fragment createFragment() {
    return GameCategoryFragment.newInstance();
  }

  /**
   * Returns true for every launch, whatever arguments were passed.
   */
  protected boolean isToolbarEnabled() {
    return true;
  }
}
