/*
 * Shows one paged list of threads for a tag and an optional sub-area, both read from the
 * newInstance arguments and passed to the view model in initPageStatus. The adapter draws
 * dividers, a "more pinned" toggle row and threads, and picks the pinned or normal binder for each
 * thread by its isTop flag. A floating back-to-top control is shown after scrolling more than one
 * screen height and scrolls to the first item when clicked. A reload event on the bus also scrolls
 * to the top and reloads the list. Tapping the toggle row makes the view model rebuild the list
 * with pinned threads collapsed or expanded.
 */
package com.h4399.gamebox.module.chatgroup.tag;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.chatgroup.ThreadEntity;
import com.h4399.gamebox.data.entity.item.CommonDividerItem;
import com.h4399.gamebox.module.chatgroup.tag.adapter.ChatGroupMoreTopItemBinder;
import com.h4399.gamebox.module.chatgroup.tag.adapter.ChatGroupNormalItemBinder;
import com.h4399.gamebox.module.chatgroup.tag.adapter.ChatGroupTopThreadItemBinder;
import com.h4399.gamebox.module.chatgroup.tag.entity.TopThreadMoreEntity;
import com.h4399.gamebox.ui.adapter.CommonDividerItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

public class ChatGroupThreadListFragment extends
    BasePageListFragment<ChatGroupThreadListViewModel, ThreadEntity> {

  protected String tagId;
  protected String kindId;

  /**
   * The keys written here are the ones handleArguments reads. An empty kindId is what the
   * activity's "all" tab passes.
   */
  public static ChatGroupThreadListFragment newInstance(String tagId, String kindId) {
    ChatGroupThreadListFragment fragment = new ChatGroupThreadListFragment();
    Bundle args = new Bundle();
    args.putString("key_tag_id", tagId);
    args.putString("key_kind_id", kindId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_chat_group_thread_list;
  }

  @Override
  protected void initPageStatus() {
    super.initPageStatus();
    // The view model's page requests use this tag and kind.
    viewModel.setQuery(tagId, kindId);
  }

  @Override
  protected void initData(View view, Bundle savedInstanceState) {
    super.initData(view, savedInstanceState);
    LiveDataBus.get().with("event_reload_thread_list", Boolean.class)
        .observeEvent(this, this::onReloadEvent);
  }

  private void onReloadEvent(Boolean ignored) {
    // The list is scrolled up before reloading so the first page is shown from its top.
    pageListController.scrollToPosition(0);
    viewModel.reloadData();
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    super.initView(view, savedInstanceState);
    FloatTopLayout floatLayout = view.findViewById(R.id.float_top);
    pageListController.addScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView == null) {
          return;
        }
        // Total scrolled distance in pixels, compared with the screen height. Example: on a
        // 1920-pixel-high screen the control appears once the offset passes 1920.
        int offset = recyclerView.computeVerticalScrollOffset();
        int windowHeight = ScreenUtil.getScreenHeight(getContext());
        if (offset > windowHeight) {
          floatLayout.show();
        }
      }
    });
    floatLayout.setClickListener(this::onFloatTopClick);
  }

  private void onFloatTopClick(View view) {
    pageListController.scrollToPosition(0);
  }

  @Override
  protected void handleArguments(Bundle args) {
    super.handleArguments(args);
    tagId = args.getString("key_tag_id");
    kindId = args.getString("key_kind_id");
  }

  @Override
  protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
    adapter.register(CommonDividerItem.class, new CommonDividerItemBinder());
    adapter.register(TopThreadMoreEntity.class,
        new ChatGroupMoreTopItemBinder(getContext(), this::onMoreTopToggled));
    // The linker's return value is an index into the binders passed to "to": 0 selects
    // ChatGroupTopThreadItemBinder and 1 selects ChatGroupNormalItemBinder.
    adapter.registerMany(ThreadEntity.class)
        .to(
            new ChatGroupTopThreadItemBinder(getContext()),
            new ChatGroupNormalItemBinder(getContext())
        )
        .withLinker(ChatGroupThreadListFragment::topItemType);
    return adapter;
  }

  private void onMoreTopToggled(boolean collapsed) {
    viewModel.setTopCollapsed(collapsed);
  }

  @SuppressWarnings("UnusedParameters")
  private static int topItemType(int position, ThreadEntity thread) {
    return thread.isTop ? 0 : 1;
  }
}
