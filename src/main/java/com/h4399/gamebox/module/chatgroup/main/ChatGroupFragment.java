/*
 * Builds the chat-group home as two tabs, recommended threads then categories, and hands them to a
 * TabsLayoutController. It fetches no data itself and turns the page-status area off, so any
 * loading state comes from the tab fragments.
 */
package com.h4399.gamebox.module.chatgroup.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseLazyFragment;
import com.h4399.gamebox.ui.vp.TabsLayoutController;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子模块首页
 *
 */
public class ChatGroupFragment extends H5BaseLazyFragment {
  private TabsLayoutController tabsLayoutController;

  public static ChatGroupFragment newInstance() {
    return new ChatGroupFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_chatgroup_main;
  }

  @Override
  protected void initView(View rootView, Bundle savedInstanceState) {
    // 选项卡控制器
    tabsLayoutController = new TabsLayoutController(getChildFragmentManager(), rootView);

    List<Fragment> fragments = new ArrayList<>();
    // 主要
    fragments.add(ChatGroupRecommendFragment.newInstance());
    // 分类
    fragments.add(ChatGroupCategoryFragment.newInstance());
    // 设置选项卡
    String[] titles = ResHelper.getStringArray(R.array.chat_group_tabs_titles);
    // Titles pair with fragments by index, so the string array must list the recommended title
    // first and the category title second.
    tabsLayoutController.setFragments(fragments, titles);
  }

  @Override
  protected void initData(View rootView, Bundle savedInstanceState) {

  }

  @Override
  protected void initData() {
    // 无需远程拉取数据
  }

  @Override
  protected boolean isPageStatusEnabled() {
    // 无状态区域
    return false;
  }
}
