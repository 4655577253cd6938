/*
 * Shows a feedback conversation as a list of messages, with a contact line above it and an emoji
 * keyboard for sending. Messages come from ChatViewModel's paged list, and typed text goes through
 * submitFeedback to the view model. The view model's success LiveData makes this screen clear the
 * input and reload. The contact line reads the stored contact and is redrawn when ContactActivity
 * posts the feedback-contact bus event after a save. The game id and title come from the launch
 * arguments and are only read.
 */
package com.h4399.gamebox.module.usercenter.feedback;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.usercenter.FeedbackEntity;
import com.h4399.gamebox.module.usercenter.data.local.UserCenterStorage;
import com.h4399.gamebox.module.usercenter.feedback.adapter.ChatAdminItemBinder;
import com.h4399.gamebox.module.usercenter.feedback.adapter.ChatUserItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListActivity;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.emotion.manager.EmojiManager;
import com.h4399.robot.emotion.view.EmotionsKeyBoard;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

@Route(path = "/usercenter/feedback/chat")
public class ChatActivity extends
    BasePageListActivity<ChatViewModel, FeedbackEntity> {

  /**
   * Falls back to the chat title string resource in initView when the arguments carried no title
   * or an empty one.
   */
  private String title;
  TextView contactView;
  EditText inputEditText;

  /**
   * Null when the arguments lacked the game id key; passed on as is with every submission.
   */
  private String gameId;

  @Override
  protected void initData() {
    // Clears the unread-feedback marker through the view model first, then loads the message list.
    if (viewModel != null) {
      viewModel.markAllRead();
      viewModel.reloadData();
    }
    // Fires only after a successful submission, so a failed send keeps the typed text in the
    // field.
    viewModel.getSubmitSuccess().observe(this, this::clearInput);
    // The payload is ignored; the contact is reread from storage each time the event arrives.
    LiveDataBus.get().with("event_feedback_contact", Boolean.class)
        .observeEvent(this, this::updateContactText);
  }

  private void clearInput(Boolean success) {
    inputEditText.setText("");
    viewModel.reloadData(); // 刷新内容
  }

  private void updateContactText(Boolean success) {
    String contact = UserCenterStorage.getInstance().getContact();
    // A blank contact puts the hint text into the format slot instead of an empty value.
    if (StringUtils.isBlank(contact)) {
      contactView.setText(Html.fromHtml(
          ResHelper.getFormattedString(R.string.feedback_contact_format,
              ResHelper.getString(R.string.feedback_contact_hint))));
    } else {
      contactView.setText(Html.fromHtml(
          ResHelper.getFormattedString(R.string.feedback_contact_format, contact)));
    }
  }

  @Override
  protected void initView() {
    super.initView();
    if (TextUtils.isEmpty(title)) {
      title = getResources().getString(R.string.chat_activity_title);
    }
    setTitle(title);

    contactView = findViewById(R.id.tv_contact);
    String contact = UserCenterStorage.getInstance().getContact();
    if (StringUtils.isBlank(contact)) {
      contactView.setText(Html.fromHtml(
          ResHelper.getFormattedString(R.string.feedback_contact_format,
              ResHelper.getString(R.string.feedback_contact_hint))));
    } else {
      contactView.setText(Html.fromHtml(
          ResHelper.getFormattedString(R.string.feedback_contact_format, contact)));
    }

    contactView.setOnClickListener(view -> {
      RouterHelper.UserCenter.openFeedbackContact();
    });

    final EmotionsKeyBoard keyBoard = findViewById(R.id.key_board);
    keyBoard.setType(4);
    // Emoji are stripped, newlines blocked and input capped by a length filter of 200 before text
    // reaches the send listener.
    keyBoard.getEditText().setFilters(new InputFilter[]{
        EmojiManager.getInstance().createRemoveEmojiFilter(),
        StringUtils.noNewlineFilter(), StringUtils.lengthFilter(200)});
    keyBoard.setHintButtonDefaultContent(ResHelper.getString(R.string.all_input_hint_text));
    keyBoard.setSendListener(this::submitFeedback);
    inputEditText = keyBoard.getEditText();
    inputEditText.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
        // Once the field is emptied, the keyboard's hint button gets its default text back.
        if (inputEditText.getText().toString().length() <= 0) {
          keyBoard.setHintButtonDefaultContent(
              ResHelper.getString(R.string.all_input_hint_text));
        }
      }
    });
  }

  private void submitFeedback(String content) {
    // Stops without sending when the check fails; the field keeps its text.
    if (!ConditionUtils.checkCanProceed()) {
      return;
    }
    viewModel.submitFeedback(content, gameId);
  }

  @Override
  protected void parseArguments(Bundle bundle) {
    super.parseArguments(bundle);
    gameId = bundle.getString("key_game_id");
    title = bundle.getString("key_title");
  }

  @Override
  protected RecyclerView.Adapter createAdapter() {
    MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    adapter.setLifecycleOwner(this);
    // Both binders handle FeedbackEntity; resolveItemType chooses one per item.
    adapter.register(FeedbackEntity.class)
        .to(new ChatAdminItemBinder(this), new ChatUserItemBinder(this))
        .withLinker(ChatActivity::resolveItemType);
    return adapter;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_chat;
  }

  /**
   * Returns an index into the binders in the order given to to(...): role "user" gives 1,
   * ChatUserItemBinder, and any other role, including null, gives 0, ChatAdminItemBinder.
   */
  private static int resolveItemType(int position,
      FeedbackEntity item) {
    return "user".equals(item.role) ? 1 : 0;
  }

}
