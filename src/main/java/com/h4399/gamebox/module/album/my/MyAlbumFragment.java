/*
 * Shows the user's own albums as a paged list that can switch into an edit mode for picking albums
 * to delete. Loading is started from both page-status setup and data setup, and each finished load
 * asks the host activity to refresh its delete menu item. A delete joins the selected album ids
 * and hands them to the view model. On success it broadcasts a user-centre refresh, reloads the
 * list and toggles the host's manager mode. A bus observer for album updates does the same reload
 * and toggle, and onDestroy removes it.
 */
package com.h4399.gamebox.module.album.my;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.library.recyclerview.adapter.SimpleEditRecyclerAdapter;
import com.h4399.gamebox.module.usercenter.favorite.album.adapter.CommonEditableAlbumAdapter;
import com.h4399.gamebox.ui.refresh.BaseEditPageListFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.foundation.bus.LiveDataBus;

/** 我的相册列表. */
public class MyAlbumFragment extends BaseEditPageListFragment<MyAlbumViewModel, AlbumInfoEntity> {
  private CommonEditableAlbumAdapter adapter;
  /**
   * Registered with observeForever, so it is not tied to this fragment's lifecycle. It casts
   * getActivity() to MyAlbumActivity, so this fragment only works inside that host.
   */
  private Observer<Boolean> albumUpdateObserver =
      new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
          // 更新相册列表
          if (viewModel != null) {
            viewModel.reloadData();
          }
          ((MyAlbumActivity) getActivity()).toggleManagerMode();
        }
      };

  /** 删除选中的相册. */
  private void deleteSelectedAlbums() {
    // When the shared condition check refuses, nothing is sent and the current selection is left
    // as it is.
    if (!ConditionUtils.checkCanProceed()) {
      return;
    }
    // This observer fires only on success, since the view model sets the result only then;
    // failures are shown as toasts inside the view model instead.
    this.viewModel
        .deleteAlbums(this.getSelectedIds())
        .observe(
            this,
            new Observer<Boolean>() {
              @Override
              public void onChanged(@Nullable Boolean aBoolean) {
                // 刷新用户中心
                LiveDataBus.get().with("event_user_center_refresh", Boolean.class).setValue(true);
                // 更新列表
                viewModel.reloadData();
                // 删除成功后顺便也更新一下
                ((MyAlbumActivity) getActivity()).toggleManagerMode();
              }
            });
  }

  /**
   * 获取选中的 ids.
   *
   * @return ids
   */
  private String getSelectedIds() {
    // Joins ids in selection order with commas and no spaces, e.g. selected ids 12, 7 and 30 give
    // "12,7,30"; an empty selection yields an empty string.
    int size = this.selectedEntities.size();
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < size; i++) {
      if (i != 0) {
        buffer.append(",");
      }
      buffer.append(this.selectedEntities.get(i).id);
    }
    return buffer.toString();
  }

  public static MyAlbumFragment newInstance() {
    return new MyAlbumFragment();
  }

  /**
   * The first page loads here, as in the other album lists: the single-fragment host never marks
   * this page visible, so initData() does not run.
   */
  @Override
  protected void initPageStatus() {
    super.initPageStatus();
    viewModel.reloadData();
  }

  @Override
  protected void initData() {
    super.initData();
    viewModel.reloadData();
  }

  @Override
  protected void initData(View fragmentView, @Nullable Bundle savedInstanceState) {
    super.initData(fragmentView, savedInstanceState);
    // 更新相册事件
    LiveDataBus.get().with("event_album_update", Boolean.class).observeForever(this.albumUpdateObserver);
  }

  @Override
  protected RecyclerView.ItemDecoration createItemDecoration() {
    return ItemDecorationHelper.createVerticalDivider8(this.getActivity());
  }

  @Override
  protected void afterDataLoaded() {
    // 数据加载后更新删除按钮的可见性
    ((MyAlbumActivity) this.getActivity()).updateDeleteVisibility();
  }

  @Override
  protected int getBottomLayoutRes() {
    return R.string.user_game_select_count_format;
  }

  @Override
  protected void onDeleteSelected() {
    this.deleteSelectedAlbums();
  }

  @Override
  public void onDestroy() {
    // Because observeForever outlives the fragment, the observer has to be removed here, or later
    // album updates would keep reloading and casting a destroyed host activity.
    if (this.albumUpdateObserver != null) {
      LiveDataBus.get()
          .with("event_album_update", Boolean.class)
          .removeObserver(this.albumUpdateObserver);
    }
    super.onDestroy();
  }

  @Override
  protected SimpleEditRecyclerAdapter createEditAdapter() {
    // Created once and reused, so repeated calls from the base class get the same adapter, tagged
    // with the same "mine_album" source used for click statistics in the activity.
    if (this.adapter == null) {
      this.adapter = new CommonEditableAlbumAdapter(this.getActivity(), this);
      this.adapter.setSourceTag("mine_album");
    }
    return this.adapter;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.h5_common_fragment_edit_list;
  }
}
