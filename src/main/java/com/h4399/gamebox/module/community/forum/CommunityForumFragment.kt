/*
 * Shows forum categories in a paged list typed to CommunityForumViewModel, where every
 * CategoryEntity row is drawn by CommunityForumItemBinder.
 */
package com.h4399.gamebox.module.community.forum

import androidx.recyclerview.widget.RecyclerView
import com.h4399.gamebox.data.entity.chatgroup.CategoryEntity
import com.h4399.gamebox.module.community.forum.adapter.CommunityForumItemBinder
import com.h4399.gamebox.ui.refresh.BasePageListFragment
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter

internal class CommunityForumFragment :
  BasePageListFragment<CommunityForumViewModel, CategoryEntity>() {

  /**
   * Registers the single binder on the adapter passed in and returns that same instance, so
   * CategoryEntity is the only item type this list handles.
   */
  override fun createAdapter(adapter: MultiTypeAdapter): RecyclerView.Adapter<*> {
    // 论坛列表
    adapter.register(CategoryEntity::class.java, CommunityForumItemBinder())
    return adapter
  }
}
