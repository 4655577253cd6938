/*
 * Lists the newest albums, optionally narrowed to one tag, with a tappable tag label above the
 * list. Tapping the label records a statistics click and opens the tag album screen with the
 * current tag id. The tag chosen there arrives through the "tag_single_select" bus event. The
 * handler scrolls back to the top, stores the tag id, shows the tag title, clears the view model's
 * items, hands it the id and reloads.
 */
package com.h4399.gamebox.module.album.newest;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.module.album.player.adapter.AlbumCommonItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/** 最新相册列表. */
public class AlbumNewestFragment
    extends BasePageListFragment<AlbumNewestViewModel, AlbumInfoEntity> {
  private TextView tagNameView;
  /**
   * Starts at "0", the same default as the view model's tag id, while the label starts with the
   * all-tags text, so both sides agree until a tag is chosen.
   */
  private String tagId = "0";

  private void onTagClick(View view) {
    StatisticsUtils.trackResClick(this.getActivity(), "album_new", R.string.event_album_tag_select);
    RouterHelper.openTagAlbum(tagId, false);
  }

  public static AlbumNewestFragment newInstance() {
    return new AlbumNewestFragment();
  }

  @Override
  protected void initData(View fragmentView, @Nullable Bundle savedInstanceState) {
    super.initData(fragmentView, savedInstanceState);
    // 监听标签选择
    LiveDataBus.get()
        .with("tag_single_select", TagInfoEntity.class)
        .observeEvent(
            this,
            new Observer<TagInfoEntity>() {
              @Override
              public void onChanged(@Nullable TagInfoEntity tagInfoEntity) {
                // 滚动到顶部
                if (!ObjectUtils.isEmpty(items)) {
                  pageListController
                      .getRecyclerView()
                      .smoothScrollToPosition(0);
                }
                // The fragment keeps its own copy of the id for the next label tap, separate from
                // the copy given to the view model below; both must be updated together.
                AlbumNewestFragment.this.tagId = tagInfoEntity.tagId;
                AlbumNewestFragment.this.tagNameView.setText(tagInfoEntity.title);
                viewModel.clearAlbums();
                viewModel.setAlbumTagId(AlbumNewestFragment.this.tagId);
                viewModel.reloadData();
              }
            });
  }

  @Override
  protected void initView(View fragmentView, @Nullable Bundle savedInstanceState) {
    super.initView(fragmentView, savedInstanceState);
    this.tagNameView = fragmentView.findViewById(R.id.tv_tag_name);
    this.tagNameView.setText(R.string.txt_album_tag_all);
    this.tagNameView.setOnClickListener(this::onTagClick);
  }

  @Override
  protected RecyclerView.ItemDecoration createItemDecoration() {
    return ItemDecorationHelper.createVerticalDivider8(this.getActivity());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.album_fragment_newest;
  }

  @Override
  protected RecyclerView.Adapter createAdapter(MultiTypeAdapter multiTypeAdapter) {
    // Only AlbumInfoEntity is registered, so every row is drawn by the common album binder.
    multiTypeAdapter.register(AlbumInfoEntity.class, new AlbumCommonItemBinder());
    return multiTypeAdapter;
  }
}
