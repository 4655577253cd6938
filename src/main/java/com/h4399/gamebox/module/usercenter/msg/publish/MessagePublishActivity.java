/*
 * Screen for writing a message on another user's board. parseArguments reads the target user id.
 * initViews limits input to no emoji, a single line and at most 200 characters, and watches the
 * text to restyle the publish button. initToolbar wires the publish click, and onStart focuses the
 * input and shows the keyboard. On a successful publish, the screen builds a local entity marked
 * pending, posts it on the "event_message_update" bus channel, and closes.
 */
package com.h4399.gamebox.module.usercenter.msg.publish;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.usercenter.MessageInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.emotion.manager.EmojiManager;
import com.h4399.robot.emotion.util.InputUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.KeyBoardUtil;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

@Route(path = "/usercenter/message/publish")
public class MessagePublishActivity extends H5BaseMvvmActivity<MessagePublishViewModel> {
  private TextView rightButton;
  private EditText contentInput;
  /**
   * Read from "key_user_id" and passed unchanged to the ViewModel.
   */
  private String targetUserId;

  @Override
  protected int getLayoutId() {
    return R.layout.user_center_activity_message_publish;
  }

  @Override
  protected void initViews() {
    contentInput = (EditText) findViewById(R.id.et_message);
    // The three filters are applied in order: emoji removal, single-line, then the 200-character
    // limit.
    contentInput.setFilters(
        new InputFilter[] {EmojiManager.getInstance().createDisallowEmojiFilter(),
            InputUtils.singleLineFilter(),
            InputUtils.maxLengthFilter(this, 200)});
    contentInput.addTextChangedListener(
        new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 设置发表可用不可用
            int contentLen = contentInput.getText().toString().length();
            // Only the button background changes. The button stays clickable when empty, so
            // submitMessage checks for blank content itself.
            setPublishButtonState(contentLen > 0);
          }
        });
    // A stored placeholder takes priority over the default hint string.
    String placeholder = GlobalStorage.getInstance().getPlaceholder();
    if (!TextUtils.isEmpty(placeholder)) {
      contentInput.setHint(placeholder);
    } else {
      contentInput.setHint(R.string.user_home_page_publish_message_hint);
    }
  }

  @Override
  protected void parseArguments(Bundle bundle) {
    super.parseArguments(bundle);
    targetUserId = bundle.getString("key_user_id");
  }

  @Override
  protected void initToolbar() {
    super.initToolbar();
    setTitle(R.string.user_home_page_message_board);
    rightButton = (TextView) findViewById(R.id.tv_right_button);
    rightButton.setText(ResHelper.getString(R.string.user_home_page_message_publish));
    // The button starts in its inactive style, because the input is empty when the screen opens.
    setPublishButtonState(false);
    rightButton.setOnClickListener(this::onPublishClick);
  }

  private void onPublishClick(View view) {
    submitMessage();
  }

  @Override
  protected void initData() {
  }

  @Override
  public void onStart() {
    super.onStart();
    // onStart runs each time the activity becomes visible, so focus and the keyboard come back
    // after returning to it.
    contentInput.setFocusable(true);
    contentInput.setFocusableInTouchMode(true);
    contentInput.requestFocus();
    KeyBoardUtil.showSoftInput(this, contentInput);
  }

  public void setPublishButtonState(boolean active) {
    if (active) {
      rightButton.setBackground(ResHelper.getDrawable(R.drawable.bg_top_right_button_press));
    } else {
      rightButton.setBackground(ResHelper.getDrawable(R.drawable.bg_top_right_button_normal));
    }
  }

  private void submitMessage() {
    if (!ConditionUtils.checkCanProceed()) {
      return;
    }
    String content = contentInput.getText().toString();
    // Blank content is rejected here with a toast before any request is sent.
    if (StringUtils.isBlank(content)) {
      ToastUtils.showShortResToast(R.string.user_home_page_send_message_null);
      return;
    }
    // The ViewModel sets this LiveData only on success, so the code below runs only after the
    // message is accepted.
    viewModel.publishMessage(targetUserId, content)
        .observe(
            this,
            result -> {
              MessageInfoEntity info = new MessageInfoEntity();
              // isCheck = true makes the board binder show this new entry as pending.
              info.isCheck = true;
              info.time = getString(R.string.user_home_page_just_time);
              // 查询当前账号信息，并设置为留言人
              UserInfo userInfo = H5UserManager.getInstance().getCurrentUser();
              // With no current user, userId and userName are left unset on the posted entity.
              if (userInfo != null) {
                info.userId = userInfo.getUserId();
                info.userName = userInfo.getUserName();
              }
              info.targetUserId = targetUserId;
              info.content = content;
              LiveDataBus.getInstance()
                  .with("event_message_update", MessageInfoEntity.class)
                  .setValue(info);
              // The screen is closed only after the entity has been handed to the bus.
              finish();
            });
  }
}
