/*
 * Shows one message with its replies and a bottom emoji keyboard for replying. Launch extras give
 * the message id, the owner's user id and an optional initial reply target. The view model loads
 * the list, and the activity renders message, reply-count, reply and divider rows through per-type
 * binders, which call back through MessageListener and ReplyListener. Tapping the message or a
 * reply sets the reply target and input hint. Sending posts the text against that target, then
 * clears the target and reloads.
 */
package com.h4399.gamebox.module.usercenter.msg.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.item.CommonEmptyItem;
import com.h4399.gamebox.data.entity.item.CommonLineItem;
import com.h4399.gamebox.data.entity.item.MessageReplyCountItem;
import com.h4399.gamebox.data.entity.usercenter.MessageInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.ReplyInfoEntity;
import com.h4399.gamebox.module.usercenter.msg.detail.adapter.MessageContentItemBinder;
import com.h4399.gamebox.module.usercenter.msg.detail.adapter.MessageLineItemBinder;
import com.h4399.gamebox.module.usercenter.msg.detail.adapter.MessageReplyCountItemBinder;
import com.h4399.gamebox.module.usercenter.msg.detail.adapter.MessageReplyItemBinder;
import com.h4399.gamebox.module.usercenter.msg.detail.listener.MessageListener;
import com.h4399.gamebox.module.usercenter.msg.detail.listener.ReplyListener;
import com.h4399.gamebox.ui.adapter.CommonEmptyItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListActivity;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;
import com.h4399.robot.emotion.view.EmojiEditText;
import com.h4399.robot.emotion.view.EmotionsKeyBoard;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

@Route(path = "/usercenter/message/detail")
public class MessageDetailActivity extends BasePageListActivity<MessageDetailViewModel, DataEntity>
        implements EmotionsKeyBoard.OnSendListener, MessageListener, ReplyListener {

  private static final int pageSize = 12;

  private TextView rightButton;
  private EmotionsKeyBoard emotionsKeyBoard;
  private EmojiEditText editText;

  private String messageId;
  /**
   * Current reply target: the name feeds the input hint, and uid and sid are sent with a reply.
   * They start from launch extras, are replaced by item clicks and are emptied after a successful
   * send.
   */
  private String replyUserName;
  private String replyUid;
  private String replySid;
  private String userId;


  // ---------------------------------------------------------------------------------------------
  // 初始化
  // ---------------------------------------------------------------------------------------------


  @Override
  protected int getLayoutId() {
    return R.layout.user_center_activity_message_detail;
  }

  @Override
  protected void parseArguments(Bundle extras) {
    super.parseArguments(extras);
    messageId = extras.getString("key_message_id");
    replyUserName = extras.getString("key_reply_user_name");
    replyUid = extras.getString("key_reply_uid");
    // Defaults to "" so that, without a reply-target extra, applyWrapper's blank check and the
    // send call get an empty string rather than null.
    replySid = extras.getString("key_reply_sid", "");
    userId = extras.getString("key_user_id");
  }

  @Override
  protected void initToolbar() {
    super.initToolbar();
    setTitle(R.string.user_home_page_message_detail);
    rightButton = findViewById(R.id.tv_right_button);
    rightButton.setText(ResHelper.getString(R.string.user_center_msg_enter_home));
    // The home-page button is hidden when no usable user id was passed; a blank id and "-1" both
    // count as none.
    if (StringUtils.isBlank(userId) || "-1".equals(userId)) {
      rightButton.setVisibility(View.GONE);
    } else {
      rightButton.setVisibility(View.VISIBLE);
      rightButton.setOnClickListener(this::onEnterHomeClick);
    }
  }

  @Override
  protected void initView() {
    super.initView();
    // 键盘
    emotionsKeyBoard = findViewById(R.id.widget_emotion_board);
    emotionsKeyBoard.setType(4);
    emotionsKeyBoard.setSendListener(this);
    editText = emotionsKeyBoard.getEditText();
    editText.clearFocus();

    // Runs after editText is assigned, since updateHint writes the hint into it.
    updateHint();
  }

  @Override
  protected void initData() {
    if (viewModel == null) {
      return;
    }

    // The id must be set before reloadData, because the view model's requests read it.
    viewModel.setMessageId(messageId);
    viewModel.reloadData();
  }

  @Override
  protected RecyclerView.Adapter createAdapter() {
    // Each row type gets its own binder; the message and reply binders receive this activity as
    // the listener for item and report clicks.
    MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    adapter.setOwner(this);
    adapter.register(MessageReplyCountItem.class, new MessageReplyCountItemBinder());
    adapter.register(CommonEmptyItem.class, new CommonEmptyItemBinder());
    adapter.register(CommonLineItem.class, new MessageLineItemBinder());
    adapter.register(MessageInfoEntity.class, new MessageContentItemBinder(this));
    adapter.register(ReplyInfoEntity.class, new MessageReplyItemBinder(this));
    return adapter;
  }

  // ---------------------------------------------------------------------------------------------
  // Activity 生命周期及事件
  // ---------------------------------------------------------------------------------------------


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The emoji keyboard sees key events first; only when handleBackKey reports the event as
    // unconsumed does the default Activity handling run.
    boolean result = emotionsKeyBoard.handleBackKey(event);
    if (!result) {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  // ---------------------------------------------------------------------------------------------
  // 页面逻辑
  // ---------------------------------------------------------------------------------------------


  @Override
  protected void applyWrapper(DataListWrapper<DataEntity> wrapper) {
    updateHint();
    // When launched with a reply target other than the message itself, each applied result focuses
    // the input and opens the soft keyboard. A replySid of "" or equal to messageId leaves the
    // keyboard closed.
    if (!messageId.equals(replySid) && !StringUtils.isBlank(replySid)) {
      editText.requestFocus();
      EmoticonsKeyboardUtils.openSoftKeyboard(editText);
    }
    super.applyWrapper(wrapper);
  }


  // ---------------------------------------------------------------------------------------------
  // 视图回调
  // ---------------------------------------------------------------------------------------------

  @Override
  public void send(String htmlText) {
    // Blank input only shows a hint toast and sends nothing.
    if (StringUtils.isBlank(htmlText)) {
      ToastUtils.showShortResToast(R.string.all_input_hint_text);
      return;
    }

    if (!ConditionUtils.checkCanProceed()) {
      return;
    }
    // The returned LiveData receives a value only on server success, so the input is emptied, the
    // target cleared and the list reloaded only then; on failure the typed text stays.
    viewModel.sendReply(htmlText, replySid, replyUid).observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean aBoolean) {
        editText.setText("");
        editText.clearFocus();
        // Clearing before reloadData keeps a later applyWrapper from reopening the keyboard for
        // the old target.
        clearReplyTarget();
        viewModel.reloadData();
      }
    });
  }

  @Override
  public void onMessageReportClick(MessageInfoEntity item) {
    // Both report handlers stop with a no-network toast first, so the report page only opens while
    // connected.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortResToast(R.string.err_no_network);
      return;
    }
    RouterHelper.UserCenter.openReport(this, "msg", "\u4e2a\u4eba\u7559\u8a00", item.id, item.userName,
            item.content);
  }

  @Override
  public void onReplyReportClick(ReplyInfoEntity item) {
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortResToast(R.string.err_no_network);
      return;
    }
    RouterHelper.UserCenter.openReportWithReplySid(this, "msg",
            "\u4e2a\u4eba\u7559\u8a00", item.id, item.userName, null, item.content,
            "1");
  }

  @Override
  public void onMessageItemClick(MessageInfoEntity item) {
    // Selecting an item makes its author and id the reply target, then refreshes the hint and
    // opens the soft keyboard.
    replyUserName = item.userName;
    replyUid = item.userId;
    replySid = item.id;
    updateHint();
    EmoticonsKeyboardUtils.openSoftKeyboard(editText);
  }

  @Override
  public void onReplyItemClick(ReplyInfoEntity item) {
    replyUserName = item.userName;
    replyUid = item.userId;
    replySid = item.id;
    updateHint();
    EmoticonsKeyboardUtils.openSoftKeyboard(editText);
  }


  private void updateHint() {
    // A non-empty global placeholder wins over the per-target text. With no placeholder and
    // replyUserName "user1", the hint is the reply-who format filled with "user1". Both the field
    // and the keyboard's hint button get the same text.
    String content = String.format(ResHelper.getString(R.string.user_home_page_reply_who_hint),
            replyUserName);
    String hint = GlobalStorage.getInstance().getPlaceholder();
    if (!TextUtils.isEmpty(hint)) {
      editText.setHint(hint);
      emotionsKeyBoard.setHintButtonDefaultContent(hint);
    } else {
      editText.setHint(content);
      emotionsKeyBoard.setHintButtonDefaultContent(content);
    }
  }

  private void clearReplyTarget() {
    // Empty strings rather than null, so applyWrapper's blank check and the next send see no
    // target.
    replyUserName = "";
    replyUid = "";
    replySid = "";
  }

  private void onEnterHomeClick(View view) {
    RouterHelper.UserCenter.openUserHomepageById(userId);
  }
}
