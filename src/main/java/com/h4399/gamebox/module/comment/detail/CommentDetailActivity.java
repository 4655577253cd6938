/*
 * Shows one comment's detail page by hosting CommentDetailFragment, which gets the launching
 * intent's extras as its arguments, and sets the toolbar title. Key presses go to the fragment's
 * emoji keyboard first.
 */
package com.h4399.gamebox.module.comment.detail;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;

/**
 * 评论详情页面
 */
@Route(path = "/comment/detail")
public class CommentDetailActivity extends H5SingleFragmentActivity {
  private CommentDetailFragment commentFragment;

  @Override
  protected void finishPage() {
    EmoticonsKeyboardUtils.closeSoftKeyboard(this);
    super.finishPage();
  }

  @Override
  protected void initToolbar() {
    super.initToolbar();
    setTitle(R.string.title_comment_detail);
  }

  @Override
  protected Fragment createFragment() {
    commentFragment = CommentDetailFragment.newInstance(getIntent().getExtras());
    return commentFragment;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A true result means the emoji keyboard consumed the key and the activity's default handling
    // is skipped. False falls through to super.
    boolean dispatchKeyEvent = commentFragment.dispatchKeyEvent(event);
    return !dispatchKeyEvent ? super.onKeyDown(keyCode, event) : dispatchKeyEvent;
  }
}
