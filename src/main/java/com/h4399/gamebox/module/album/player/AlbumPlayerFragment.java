/*
 * Shows player-collected albums filtered by one tag. Tapping the tag row opens a tag picker
 * through RouterHelper.openTagAlbum with the current tagId. A choice comes back as a TagInfoEntity
 * on the "tag_single_select" LiveDataBus channel, observed from initData. Each choice scrolls to
 * the top, updates the label, clears the view model's list, passes the new tag and reloads, so
 * AlbumPlayerViewModel then requests pages for that tag.
 */
package com.h4399.gamebox.module.album.player;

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

public class AlbumPlayerFragment extends BasePageListFragment<AlbumPlayerViewModel, AlbumInfoEntity> {

  /**
   * Starts as "0", the same default the view model holds, and is passed to the tag picker on each
   * click.
   */
  private String tagId = "0";
  private TextView tagNameView;

  public static AlbumPlayerFragment newInstance() {
    return new AlbumPlayerFragment();
  }

  @Override
  protected void initData(View view, Bundle savedInstanceState) {
    super.initData(view, savedInstanceState);
    LiveDataBus.get().with("tag_single_select", TagInfoEntity.class).observeEvent(this,
        new Observer<TagInfoEntity>() {
          @Override
          public void onChanged(@Nullable TagInfoEntity pojo) {
            // The scroll is skipped when the list has nothing in it.
            if (!ObjectUtils.isEmpty(items)) {
              pageListController.getRecyclerView().smoothScrollToPosition(0);
            }
            tagId = pojo.tagId;
            tagNameView.setText(pojo.title);
            // clearList runs before setTagId and reloadData, so the old tag's rows are gone before
            // the new tag's pages are requested.
            viewModel.clearList();
            viewModel.setTagId(tagId);
            viewModel.reloadData();
          }
        });
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    super.initView(view, savedInstanceState);
    // tag 选择
    tagNameView = view.findViewById(R.id.tv_tag_name);
    // The label shows the all-tags string until a tag event replaces it with the chosen title.
    tagNameView.setText(R.string.txt_album_tag_all);
    view.findViewById(R.id.ll_tag_layout).setOnClickListener(this::onTagLayoutClick);
  }

  private void onTagLayoutClick(View view) {
    // The click is tracked under "album_new" before the picker opens.
    StatisticsUtils.trackResClick(getActivity(),
        "album_new", R.string.event_album_tag_select);
    RouterHelper.openTagAlbum(tagId, false);
  }

  @Override
  protected RecyclerView.ItemDecoration createItemDecoration() {
    return ItemDecorationHelper.createVerticalDivider8(getActivity());
  }

  @Override
  protected RecyclerView.Adapter createAdapter(MultiTypeAdapter mta) {
    mta.register(AlbumInfoEntity.class, new AlbumCommonItemBinder());
    return mta;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.album_fragment_player;
  }
}
