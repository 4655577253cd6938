/*
 * Shows the list of users who voted for one album. parseArguments reads the album id and the total
 * vote count from the launch arguments. The count is put into the toolbar title, and the album id
 * is passed to the list fragment. initToolbar and createFragment read fields that parseArguments
 * sets, so if they ran first they would see null and 0.
 */
package com.h4399.gamebox.module.album.support;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 投票用户列表界面
 *
 */
@Route(path = "/album/support")
public class AlbumSupportListActivity extends H5SingleFragmentActivity {

  private String albumId;
  private int supportCount;

  @Override
  protected void parseArguments(Bundle arguments) {
    super.parseArguments(arguments);
    albumId = arguments.getString("key_album_id");
    // Bundle.getInt returns 0 when the key is absent, so the title then shows 0; callers must use
    // exactly these two keys.
    supportCount = arguments.getInt("support_count");
  }

  @Override
  protected void initToolbar() {
    super.initToolbar();
    setTitle(String.format(ResHelper.getString(R.string.txt_album_support_count_title), supportCount));
  }

  @Override
  protected Fragment createFragment() {
    return AlbumSupportListFragment.newInstance(albumId);
  }
}
