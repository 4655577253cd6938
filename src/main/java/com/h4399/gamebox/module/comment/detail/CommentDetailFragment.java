/*
 * Drives the comment detail screen. It reads the comment id, target id, type and an optional reply
 * target from its arguments, and has CommentDetailViewModel load the main comment with its replies
 * into a multi-type list. When the list arrives, the header is bound by comment type and the input
 * hint names the user being replied to. Tapping reply on an item retargets the input. Sending
 * passes privacy, blank-input and two gate checks before the view model publishes; on success the
 * input is cleared and the data reloaded. As the adapter's CommentListener, it also handles likes
 * and reports.
 */
package com.h4399.gamebox.module.comment.detail;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.CommentStorage;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.data.entity.item.CommonEmptyItem;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.module.comment.adapter.CommentDetailItemBinder;
import com.h4399.gamebox.module.comment.adapter.CommentDetailLineItemBinder;
import com.h4399.gamebox.module.comment.adapter.CommentReplyCountItemBinder;
import com.h4399.gamebox.module.comment.adapter.CommentReplyItemBinder;
import com.h4399.gamebox.module.comment.controller.CommentDetailHeaderController;
import com.h4399.gamebox.module.comment.listener.CommentListener;
import com.h4399.gamebox.module.comment.model.CommentDetailLineItem;
import com.h4399.gamebox.module.comment.model.CommentReplyCountItem;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.ui.adapter.CommonEmptyItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.PraiseUtils;
import com.h4399.gamebox.utils.UserInfoUtils;
import com.h4399.robot.emotion.manager.EmojiManager;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;
import com.h4399.robot.emotion.view.EmojiEditText;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.emotion.view.EmotionsKeyBoard;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.KeyBoardUtil;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 评论详情界面.
 */
public class CommentDetailFragment extends
    BasePageListFragment<CommentDetailViewModel, IDisplayItem> implements CommentListener,
    EmotionsKeyBoard.OnSendListener {
  private static final int MAX_ITEMS_PER_PAGE = 12;
  /**
   * 参数id，对应前个接口的 functionId
   */
  private String id;
  /**
   * 参数commentId，对应前个接口的 commentId
   */
  private String commentId;
  /**
   * 需要回复的用户name
   */
  private String replyUserName;

  /**
   * 需要回复的用户id
   */
  private String replyUid;
  /**
   * 需要回复的用户sid
   */
  private String replySid;
  /**
   * 评论类型 game/album等
   */
  private String type;
  /**
   * Passed to the header controller to show or hide its top content.
   */
  private boolean showRightButton;

  private LinearLayout container;
  private EmotionsKeyBoard emotionKeyBoard;
  private CommentDetailHeaderController headerController;
  private EmojiEditText editText;
  private EmojiTextView hintTextView;

  /**
   * Used after a successful send, so the next send carries no reply uid or sid until another item
   * is chosen.
   */
  private void resetReplyTarget() {
    replyUserName = "";
    replyUid = "";
    replySid = "";
  }

  /**
   * Binds the header from the sub-object that matches the comment type. "game" and "apply_game"
   * share the game binding, and any other type leaves the header unbound.
   */
  private void updateHeaderByType(CommentEntity entity) {
    switch (type) {
      case "game":
      case "apply_game":
        headerController.bindGame(entity.game);
        break;
      case "album":
        headerController.bindAlbum(entity.album);
        break;
      case "watch":
        headerController.bindWatch(entity.watch);
        break;
      default:

    }
  }

  /**
   * A non-empty global placeholder takes priority over the formatted reply-to hint. The edit text
   * and the collapsed hint view get the same string.
   */
  private void updateHintText() {
    String defaultHint = String
        .format(ResHelper.getString(R.string.txt_comment_reply_who_hint), replyUserName);
    String placeholder = GlobalStorage.getInstance().getPlaceholder();
    if (!TextUtils.isEmpty(placeholder)) {
      editText.setHint(placeholder);
      hintTextView.setText(placeholder);
    } else {
      editText.setHint(defaultHint);
      hintTextView.setText(defaultHint);
    }

  }

  // 置顶主评论用详情样式，其余用回复样式
  private static int getShowTypeSpan(int position, CommentEntity entity) {
    // Returns a linker index into the binders registered in createAdapter: 0 selects
    // CommentDetailItemBinder and 1 selects CommentReplyItemBinder. The view model marks every
    // reply with showType 102, so only an entity whose showType is 101 gets the detail layout. The
    // position argument is not used.
    if (entity.showType == 101) {
      return 0;
    } else {
      return 1;
    }
  }

  public static CommentDetailFragment newInstance(Bundle bundle) {
    CommentDetailFragment fragment = new CommentDetailFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCommentReply(CommentEntity entity) {
    // Switching to a different user discards the current draft, while replying to the same user
    // again keeps it.
    if (!TextUtils.equals(replyUid, entity.userid)) {
      editText.setText("");
    }
    // A user whose id counts as having the default avatar is shown with the default name instead
    // of their user name.
    replyUserName =
        UserInfoUtils.isDefaultAvatar(entity.userid)
            ? ResHelper.getString(R.string.txt_user_name_default)
            : entity.userName;
    replyUid = entity.userid;
    // The reply's sid is the tapped comment's own id.
    replySid = entity.commentId;
    updateHintText();
    emotionKeyBoard.showEditText();
  }

  @Override
  protected void initPageStatus() {
    super.initPageStatus();
    // commentId must be set first because both page loads in the view model read it.
    viewModel.setCommentId(commentId);
    viewModel.reloadData();
  }

  @Override
  protected void initView(View rootView, Bundle savedInstanceState) {
    super.initView(rootView, savedInstanceState);
    headerController = new CommentDetailHeaderController(this.rootView,type);
    headerController.setTopContentVisible(showRightButton);
    container = rootView.findViewById(R.id.ll_container);

    emotionKeyBoard = rootView.findViewById(R.id.widget_emotion_board);
    emotionKeyBoard.setType(5);
    emotionKeyBoard.setSendListener(this);
    editText = emotionKeyBoard.getEditText();
    hintTextView = emotionKeyBoard.getTextViewHint();

    // Replies are limited to 1000 characters as they are typed.
    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
  }

  @Override
  protected Object getPageView() {
    return this.container;
  }

  @Override
  protected void handleArguments(Bundle bundle) {
    super.handleArguments(bundle);
    id = bundle.getString("key_id");
    commentId = bundle.getString("key_comment_id");
    // replyUid and replySid stay null when their keys are absent. replyUserName defaults to an
    // empty string, so the blank check in updateList can fill it later.
    replyUserName = bundle.getString("key_reply_user_name", "");
    replyUid = bundle.getString("key_reply_uid");
    replySid = bundle.getString("key_reply_sid");
    type = bundle.getString("key_type");
    showRightButton = bundle.getBoolean("key_comment_show_right_button");

    // Applies the same default-name substitution as onCommentReply to a reply target passed in at
    // launch.
    if (UserInfoUtils.isDefaultAvatar(replyUid)) {
      replyUserName = ResHelper.getString(R.string.txt_user_name_default);
    }
  }

  @Override
  public void onCommentReport(CommentEntity entity) {
    // Reporting needs a connection; offline it only shows a toast.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.show(R.string.err_no_network);
      return;
    }

    String moduleName = "";

    // Maps the comment type to the module label sent to the report page; unknown types send an
    // empty label.
    switch (type) {
      case "game":
      case "apply_game":
        moduleName = "游戏评论";
        break;
      case "album":
        moduleName = "合集评论";
        break;
      case "watch":
        moduleName = "看点评论";
        break;
      default:

    }

    RouterHelper.UserCenter.openReport(getContext(), "comment", moduleName, entity.commentId,
        entity.userName,
        entity.content);
  }

  /**
   * 按键事件交给表情键盘处理
   */
  public boolean dispatchKeyEvent(KeyEvent event) {
    return emotionKeyBoard.handleBackKey(event);
  }

  @Override
  protected void updateList(DataListWrapper wrapper) {
    // Item 0 is the main comment. loadDetailAndFirstPage puts it first and loadReplyPage appends
    // to the same list, so the cast holds for wrappers built by the view model.
    CommentEntity entity = (CommentEntity) wrapper.data.get(0);
    updateHeaderByType(entity);
    // With no reply name set, the hint names the main comment's author, or the default name when
    // that author name is blank.
    if (StringUtils.isBlank(replyUserName)) {
      replyUserName =
          StringUtils.isBlank(entity.userName)
              ? ResHelper.getString(R.string.txt_user_name_default)
              : entity.userName;
    }
    updateHintText();

    // When a reply target is set, the input gets focus and the soft keyboard opens.
    if (!StringUtils.isBlank(replyUid)) {
      editText.requestFocus();
      KeyBoardUtil.showSoftInput(getActivity(), editText);
    }
    super.updateList(wrapper);
  }

  @Override
  public void onCommentLike(CommentEntity comment) {
    final String commentId = comment.commentId;
    final String type = comment.type;
    final String functionId = comment.functionId;
    PraiseUtils.praiseComment(
        getActivity(),
        functionId,
        commentId,
        type,
        new Function0<Unit>() {
          @Override
          public Unit invoke() {
            // 更新评论信息
            comment.goodCount = String.valueOf(Integer.parseInt(comment.goodCount) + 1);

            // 添加到本地记录
            CommentStorage.getInstance().addLikeRecord(functionId, commentId);
            // The adapter refreshes before the new count is saved. Posting true under
            // "game_comment_refresh" then lets observers of that key reload.
            adapter.notifyDataSetChanged();
            CommentStorage.getInstance().saveLikeValue(functionId, commentId, comment.goodCount);
            // 通知刷新游戏评论
            LiveDataBus.get().with("game_comment_refresh", Boolean.class)
                .setValue(true);
            return null;
          }
        });
  }

  @Override
  protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
    adapter.register(CommentReplyCountItem.class, new CommentReplyCountItemBinder());
    adapter.register(CommentDetailLineItem.class, new CommentDetailLineItemBinder());
    adapter.register(CommonEmptyItem.class, new CommonEmptyItemBinder());

    // One CommentEntity class maps to two binders, and the linker picks one per item through
    // getShowTypeSpan.
    adapter.registerOneToMany(CommentEntity.class)
        .to(new CommentDetailItemBinder(this), new CommentReplyItemBinder(this))
        .withLinker(
            (position, entity) -> {
              return getShowTypeSpan(position, entity);
            });
    return adapter;
  }

  @Override
  public void send(String content) {
    // Checks run in order: privacy limit (which also wipes the draft), blank content,
    // ConditionUtils, then RegularizationUtils. Any failure stops the send.
    if (!PrivacyManager.getInstance().checkPrivacyLimit(getActivity())) {
      // 禁止操作
      editText.setText("");
      editText.clearFocus();
      return;
    }
    if (StringUtils.isBlank(content)) {
      ToastUtils.show(R.string.all_input_hint_text);
      return;
    }
    if (!ConditionUtils.checkCanProceed()) {
      return;
    }
    RegularizationUtils.checkLevelOne(getActivity(), new OnRegularizationCallback() {
      @Override
      public void onAllowed() {
        // Emoji names from the keyboard are turned into emoji characters before upload.
        String s = EmojiManager.getInstance().replaceNamesWithEmojis(content);
        // The LiveData is set only on a successful response, so on failure this observer never
        // fires and the draft stays.
        viewModel
            .publishReply(commentId, type, id, s, replyUid, replySid)
            .observe(CommentDetailFragment.this, new Observer<Boolean>() {
              @Override
              public void onChanged(@Nullable Boolean value) {
                editText.setText("");
                editText.clearFocus();
                resetReplyTarget();
                // Reloads so the new reply shows in the list.
                viewModel.reloadData();
                EmoticonsKeyboardUtils.closeSoftKeyboard(getActivity());
                emotionKeyBoard.showTextHint();
              }
            });
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.comment_fragment_detail;
  }
}
