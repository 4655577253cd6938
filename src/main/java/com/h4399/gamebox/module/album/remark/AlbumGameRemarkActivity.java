/*
 * Screen for writing a remark on a game within an album, opened by the route "/album/remark" with
 * the album id, the game id and any existing remark. Input is limited to one line of at most 100
 * characters with no emoji, and shows a live character count and send-button styling. Sending
 * checks for rapid clicks, a network connection and blank text, then runs RegularizationUtils'
 * level-one check. If that allows it, the screen calls submitRemark; when the result arrives it
 * posts an AlbumRemarkEvent on "album_game_remark" and finishes.
 */
package com.h4399.gamebox.module.album.remark;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.album.event.AlbumRemarkEvent;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.emotion.manager.EmojiManager;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;
import com.h4399.robot.emotion.util.InputUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

@Route(path = "/album/remark")
public class AlbumGameRemarkActivity extends H5BaseMvvmActivity<AlbumGameRemarkViewModel> {

  private String albumId;
  private String gameId;
  private String remark;

  TextView sendButton;
  EditText remarkEdit;
  TextView countView;



  @Override
  protected void initView() {
    setTitle(R.string.txt_album_game_comment);
    // bindViews must run before setupListeners, since the listeners use the bound view fields.
    bindViews();
    setupListeners();
  }

  @Override
  protected void parseArguments(@Nullable Bundle bundle) {
    super.parseArguments(bundle);
    // Bundle.getString returns null for a missing key, so an absent remark leaves the field empty
    // and skips the prefill.
    albumId = bundle.getString("key_album_id");
    gameId = bundle.getString("key_game_id");
    remark = bundle.getString("game_remark");
  }

  private void setupListeners() {
    sendButton.setOnClickListener(this::onSendClick);
    // The filters apply in array order; the LengthFilter cuts pasted text, so pasting 120
    // characters keeps the first 100.
    remarkEdit.setFilters(
        new InputFilter[]{
            EmojiManager.getInstance().createDisallowEmojiFilter(),
            InputUtils.singleLineFilter(),
            new InputFilter.LengthFilter(100),
        }
    );
    remarkEdit.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the full text length rather than the count argument, which counts only changed
        // characters: typing a third character gives count 1 but length 3.
        int length = remarkEdit.getText().toString().length();
        countView.setText(String.format(ResHelper.getString(R.string.txt_album_intro_count), length));
        updateSendButton(length > 0);
      }
    });
    if (!StringUtils.isBlank(remark)) {
      // The watcher is already attached, so this setText also updates the counter.
      remarkEdit.setText(remark);
      updateSendButton(true);
    }
    EmoticonsKeyboardUtils.openSoftKeyboard(remarkEdit);
  }

  private void bindViews() {
    sendButton = findViewById(R.id.tv_send_btn);
    remarkEdit = findViewById(R.id.edit_remark);
    countView = findViewById(R.id.tv_remark_count);
  }

  @Override
  protected void initData() {

  }

  private void onSendClick(View view) {
    sendRemark();
  }

  private void sendRemark() {
    if (ConditionUtils.isRapidClick()) {
      return;
    }
    // The text is trimmed, so input of only spaces counts as blank; the network check runs before
    // the blank check.
    final String content = remarkEdit.getText().toString().trim();
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortResToast(R.string.err_no_network);
    } else if (StringUtils.isBlank(content)) {
      ToastUtils.showShortResToast(R.string.txt_album_game_remark_empty_tip);
    } else {
      RegularizationUtils.checkLevelOne(this, new OnRegularizationCallback() {
        @Override
        public void onAllowed() {
          viewModel.submitRemark(albumId, gameId, content)
              .observe(AlbumGameRemarkActivity.this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean bool) {
                  LiveDataBus.get().with(
                      "album_game_remark", AlbumRemarkEvent.class)
                      .setValue(new AlbumRemarkEvent(gameId, content));
                  finish();
                }
              });
        }
      });
    }
  }

  /**
   * Only the background changes; the button stays clickable, and sendRemark rejects blank text
   * itself.
   */
  public void updateSendButton(boolean enable) {
    if (enable) {
      sendButton.setBackground(ResHelper.getDrawable(R.drawable.bg_top_right_btn_click_default));
    } else {
      sendButton.setBackground(ResHelper.getDrawable(R.drawable.bg_top_right_button_normal));
    }
  }
  @Override
  protected int getLayoutId() {
    return R.layout.album_activity_game_remark;
  }
}
