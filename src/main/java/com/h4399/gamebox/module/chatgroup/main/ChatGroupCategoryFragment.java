/*
 * Shows the chat-group category tab as a paged list driven by ChatGroupCategoryViewModel, and
 * renders each CategoryEntity row with ChatGroupCategoryBinder.
 */
package com.h4399.gamebox.module.chatgroup.main;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.chatgroup.CategoryEntity;
import com.h4399.gamebox.module.chatgroup.main.adapter.ChatGroupCategoryBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * 圈子分类
 *
 */
public class ChatGroupCategoryFragment extends
    BasePageListFragment<ChatGroupCategoryViewModel, CategoryEntity> {
  public static ChatGroupCategoryFragment newInstance() {
    return new ChatGroupCategoryFragment();
  }

  @Override
  protected Object getPageView() {
    // The page-list controller's view is returned as this fragment's page view.
    return pageListController.getView();
  }

  @Override
  protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
    // CategoryEntity is the single item type registered with this adapter.
    adapter.register(CategoryEntity.class, new ChatGroupCategoryBinder(getContext()));
    return adapter;
  }
}
