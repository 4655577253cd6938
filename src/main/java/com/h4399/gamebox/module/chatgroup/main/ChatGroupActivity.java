/*
 * Hosts the chat-group home screen at router path /chatgroup/main by titling the toolbar and
 * supplying a new ChatGroupFragment as its single content fragment.
 */
package com.h4399.gamebox.module.chatgroup.main;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;

/**
 * 圈子模块首页
 *
 */
@Route(path = "/chatgroup/main")
public class ChatGroupActivity extends H5SingleFragmentActivity {
  @Override
  protected void initToolbar() {
    super.initToolbar();

    setTitle(R.string.chat_group_activity_title);
  }

  @Override
  protected Fragment createFragment() {
    return ChatGroupFragment.newInstance();
  }
}
