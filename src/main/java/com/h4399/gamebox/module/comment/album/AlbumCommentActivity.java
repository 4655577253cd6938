/*
 * Hosts the album comment screen. parseArguments reads the id and type extras, and createFragment
 * passes them into a new AlbumCommentFragment. Key presses go to that fragment first, and only
 * unhandled ones reach the default activity handling.
 */
package com.h4399.gamebox.module.comment.album;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;

@Route(path = "/comment/album")
public class AlbumCommentActivity extends H5SingleFragmentActivity {

  /**
   * Set in createFragment; onKeyDown dereferences it, so it must exist before any key event
   * arrives.
   */
  private AlbumCommentFragment fragment;
  private String id;
  private String type;

  @Override
  protected void finishPage() {
    EmoticonsKeyboardUtils.hideSoftKeyboard(this);
    super.finishPage();
  }

  @Override
  protected void parseArguments(Bundle extras) {
    super.parseArguments(extras);
    id = extras.getString(AlbumCommentFragment.KEY_ID);
    type = extras.getString(AlbumCommentFragment.KEY_TYPE);
  }

  @Override
  protected void initToolbar() {
    super.initToolbar();
    setTitle(R.string.txt_album_comment);
  }

  @Override
  protected Fragment createFragment() {
    fragment = AlbumCommentFragment.newInstance(id, type);
    return fragment;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean isHandled = fragment.dispatchKeyEvent(event);
    if (!isHandled) {
      return super.onKeyDown(keyCode, event);
    }
    return isHandled;
  }
}
