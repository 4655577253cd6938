/*
 * Hosts the user's album list fragment under a toolbar menu with create, manage and delete
 * entries, and moves that fragment in and out of edit mode. Choosing delete turns edit mode on and
 * gives the manage item a completion title. Choosing manage while editing turns edit mode off,
 * restores the title and hides the submenu group. The fragment calls back after each load so the
 * delete item is hidden whenever the list is empty.
 */
package com.h4399.gamebox.module.album.my;

import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.util.ResHelper;

@Route(path = "/album/my")
public class MyAlbumActivity extends H5SingleFragmentActivity {
  private MyAlbumFragment myAlbumFragment;
  private MenuItem managerItem;
  private MenuItem deleteItem;

  @Override
  protected void initToolbar() {
    super.initToolbar();
    this.setTitle(R.string.txt_my_album);
  }

  @Override
  protected Fragment createFragment() {
    this.myAlbumFragment = MyAlbumFragment.newInstance();
    return this.myAlbumFragment;
  }

  /**
   * When editing, this ends editing. Otherwise it only reveals the submenu group and rechecks
   * delete visibility; it does not enter edit mode itself.
   */
  public void toggleManagerMode() {
    // 点击 --> 完成
    if (this.myAlbumFragment.isEditMode()) {
      this.myAlbumFragment.setEditMode(false);
      this.managerItem.setTitle(ResHelper.getString(R.string.txt_album_game_manager));
      this.managerItem.getSubMenu().setGroupVisible(R.id.menu_group, false);
    } else {
      this.managerItem.getSubMenu().setGroupVisible(R.id.menu_group, true);
      // 更新删除按钮
      this.updateDeleteVisibility();
    }
  }

  public void trackClick(int resId) {
    StatisticsUtils.trackClick(this, "mine_album", ResHelper.getString(resId));
  }

  /** 更新当前删除按钮的可见性. */
  public void updateDeleteVisibility() {
    // 没有数据时隐藏编辑按钮
    if (this.deleteItem != null && this.managerItem != null) {
      // An empty list also forces edit mode off and restores the manage title, so the page cannot
      // stay in editing with nothing to select.
      if (this.myAlbumFragment.isAdapterEmpty()) {
        // 隐藏删除按钮
        this.myAlbumFragment.setEditMode(false);
        this.managerItem.setTitle(ResHelper.getString(R.string.txt_album_game_manager));
        this.deleteItem.setVisible(false);
      } else {
        this.deleteItem.setVisible(true);
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.menu_album_manager, menu);
    this.managerItem = menu.findItem(R.id.item_manager);
    this.deleteItem = menu.findItem(R.id.item_delete);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.item_create:
        this.trackClick(R.string.txt_add_album);
        RouterHelper.Album.openCreateAlbum(this);
        break;
      case R.id.item_manager:
        this.trackClick(R.string.txt_album_game_manager);
        this.toggleManagerMode();
        break;
      case R.id.item_delete:
        this.trackClick(R.string.txt_button_delete);
        // 进入编辑模式
        this.myAlbumFragment.setEditMode(true);
        this.managerItem.setTitle(ResHelper.getString(R.string.topbar_right_complete));
        break;
      default:
        break;
    }
    // Every branch, including unknown items, still falls through to the base handler, whose result
    // is returned.
    return super.onOptionsItemSelected(item);
  }
}
