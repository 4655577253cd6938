/*
 * Edits the contact shown on the feedback chat screen. The watcher strips leading and trailing
 * whitespace and shows the clear button whenever there is text. It shows the save item only when
 * the text is 2 to 40 bytes in GB18030 and differs from the stored contact. Saving writes the text
 * to UserCenterStorage, posts the feedback-contact bus event that ChatActivity listens for, and
 * closes the screen.
 */
package com.h4399.gamebox.module.usercenter.feedback;

import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseActivity;
import com.h4399.gamebox.module.usercenter.data.local.UserCenterStorage;
import com.h4399.gamebox.utils.ToolBarUtils;
import com.h4399.robot.emotion.manager.EmojiManager;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;

import java.io.UnsupportedEncodingException;

@Route(path = "/usercenter/feedback/contact")
public class ContactActivity extends H5BaseActivity {

  EditText nickEditText;
  ImageView clearButton;
  MenuItem saveMenuItem;

  /**
   * Bounds on the GB18030 byte length: ASCII characters count one byte and common Chinese
   * characters two, so "ab" or one Chinese character meets the minimum.
   */
  private final static int minBytes = 2;
  private final static int maxBytes = 40;
  /**
   * Stored contact read in initData; text equal to it cannot be saved.
   */
  String originalNick;

  SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
        int count) {
      try {
        String text = s.toString();
        // Cursor position minus one, clamped at zero; after trimming it is clamped again to the
        // new length.
        int selectionStart =
            nickEditText.getSelectionStart() - 1 < 0 ? 0 : nickEditText
                .getSelectionStart() - 1;
        // trim only removes leading and trailing whitespace; setText re-enters this watcher with
        // the trimmed text, and that call runs the byte checks.
        if (!text.equals(text.trim())) {
          ToastUtils.showShortTextToast("不能输入空格");
          nickEditText.setText(text.trim());
          nickEditText.setSelection(
              selectionStart > nickEditText.length() ? nickEditText.length()
                  : selectionStart);
          return;
        }
        int len = text.getBytes("GB18030").length;
        if (len == 0) {
          clearButton.setVisibility(View.GONE);
          setSaveEnabled(false);
        } else {
          clearButton.setVisibility(View.VISIBLE);
          // For example "a" is 1 byte and keeps save hidden, while "ab" is 2 and shows it unless
          // it equals originalNick.
          if (len >= minBytes && len <= maxBytes && !text
              .equals(originalNick)) {
            setSaveEnabled(true);
          } else {
            setSaveEnabled(false);
          }
        }
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }

  };

  @Override
  protected void initData() {
    originalNick = UserCenterStorage.getInstance().getContact();
    if (!StringUtils.isBlank(originalNick)) {
      // Setting the stored text fires the watcher, which shows the clear button but keeps save
      // hidden because the text equals originalNick.
      nickEditText.setText(originalNick);
      nickEditText.setSelection(originalNick.length());
    }
  }

  @Override
  protected void initView() {
    setTitle(R.string.feedback_contact_activity_title);
    clearButton = findViewById(R.id.iv_clear);
    clearButton.setVisibility(View.GONE);
    clearButton.setOnClickListener(this::onClearClick);
    nickEditText = findViewById(R.id.et_nick);
    nickEditText.setHint(R.string.feedback_contact_hint);
    nickEditText.setFilters(new InputFilter[]{
        EmojiManager.getInstance().createDisallowEmojiFilter(),
        StringUtils.noNewlineFilter(), StringUtils.lengthFilter(maxBytes)});
    nickEditText.addTextChangedListener(textWatcher);
  }

  private void onClearClick(View v) {
    nickEditText.setText(null);
  }

  /**
   * Does nothing until onCreateOptionsMenu has created the item.
   */
  public void setSaveEnabled(boolean flag) {
    if (saveMenuItem != null) {
      saveMenuItem.setVisible(flag);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    saveMenuItem = ToolBarUtils.addTextMenuItem(getMenuInflater(), menu,
        R.string.edit_nick_save, new ToolBarUtils.OnClickListener() {
          @Override
          public void onTextClick(TextView textView) {
            UserCenterStorage.getInstance()
                .setContact(nickEditText.getText().toString());
            LiveDataBus.get().with("event_feedback_contact", Boolean.class).postEvent(true);
            finish();
          }
        });
    // Starts hidden; only the watcher reveals it.
    saveMenuItem.setVisible(false);
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_edit_nick;
  }
}
