/*
 * Shows the recommended-thread tab as a paged list driven by ChatGroupRecommendViewModel, with
 * each RecommendEntity row rendered by ChatGroupRecommendItemBinder.
 */
package com.h4399.gamebox.module.chatgroup.main;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.chatgroup.RecommendEntity;
import com.h4399.gamebox.module.chatgroup.main.adapter.ChatGroupRecommendItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * 圈子主要
 *
 */
public class ChatGroupRecommendFragment extends
    BasePageListFragment<ChatGroupRecommendViewModel, RecommendEntity> {
  public static ChatGroupRecommendFragment newInstance() {
    return new ChatGroupRecommendFragment();
  }

  @Override
  protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
    // RecommendEntity is the single item type registered with this adapter.
    adapter.register(RecommendEntity.class, new ChatGroupRecommendItemBinder(getContext()));
    return adapter;
  }
}
