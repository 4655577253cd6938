/*
 * Shows a paged list of album comments with an emotion keyboard for posting new ones. The id and
 * type arguments come from newInstance and are read in handleArguments, then handed to the view
 * model in initPageStatus, which loads the first page. The list binds CommentEntity rows, whose
 * reply, like and report callbacks come back into this class, and divider line items. Sending runs
 * blank, condition and regularization checks, then publishes through the view model. On success it
 * inserts a local placeholder comment at the top of the list.
 */
package com.h4399.gamebox.module.comment.album;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.CommentStorage;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.data.entity.item.CommonLineItem;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.module.comment.adapter.CommentTextItemBinder;
import com.h4399.gamebox.module.comment.adapter.CommentTextLineItemBinder;
import com.h4399.gamebox.module.comment.listener.CommentListener;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.PraiseUtils;
import com.h4399.robot.emotion.manager.EmojiManager;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;
import com.h4399.robot.emotion.view.EmotionsKeyBoard;
import com.h4399.robot.tools.DeviceUtils;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AlbumCommentFragment extends BasePageListFragment<AlbumCommentViewModel, IDisplayItem>
    implements CommentListener,
        EmotionsKeyBoard.OnSendListener {

  /**
   * Bundle keys shared with AlbumCommentActivity, which reads the same extras from its own intent.
   */
  static final String KEY_ID = "key_id";
  static final String KEY_TYPE = "key_type";

  private EmotionsKeyBoard emotionsKeyBoard;
  private EditText editText;

  public static AlbumCommentFragment newInstance(String id, String type) {
    AlbumCommentFragment fragment = new AlbumCommentFragment();
    Bundle args = new Bundle();
    args.putString(KEY_ID, id);
    args.putString(KEY_TYPE, type);
    fragment.setArguments(args);
    return fragment;
  }

  private String id;
  private String type;

  @Override
  public void onCommentReply(CommentEntity commentEntity) {
    // Locally created placeholder comments have isCheck set and an empty commentId, so replying to
    // them is skipped.
    if (commentEntity.isCheck) {
      return;
    }
    RouterHelper.Comment.openCommentDetail(
        commentEntity.functionId, commentEntity.commentId, commentEntity.type);
  }

  @Override
  public void onCommentLike(final CommentEntity commentEntity) {
    if (commentEntity.isCheck) {
      return;
    }
    final String commentId = commentEntity.commentId;
    final String type = commentEntity.type;
    final String functionId = commentEntity.functionId;
    PraiseUtils.praiseComment(
        getActivity(),
        functionId,
        commentId,
        type,
        new Function0<Unit>() {
          @Override
          public Unit invoke() {
            // Counts are stored as strings, so the value is parsed, incremented and written back:
            // "4" becomes "5". This runs when PraiseUtils invokes the callback, then the like is
            // recorded and the list is redrawn.
            commentEntity.goodCount =
                String.valueOf(Integer.parseInt(commentEntity.goodCount) + 1);
            CommentStorage.getInstance().addLikeRecord(functionId, commentId);
            adapter.notifyDataSetChanged();
            return null;
          }
        });
  }

  @Override
  public void onCommentReport(CommentEntity commentEntity) {
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShort(R.string.err_no_network);
      return;
    }
    RouterHelper.UserCenter.openReport(
        getContext(),
        "comment",
        "合集评论",
        commentEntity.commentId,
        commentEntity.userName,
        commentEntity.content);
  }

  @Override
  protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
    // Rows from the view model alternate CommentEntity and CommonLineItem, so both types need a
    // binder; CommentTextItemBinder gets this fragment as its CommentListener.
    adapter.register(CommentEntity.class, new CommentTextItemBinder(this));
    adapter.register(CommonLineItem.class, new CommentTextLineItemBinder());
    return adapter;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.comment_fragment_album;
  }

  @Override
  protected void handleArguments(Bundle extras) {
    super.handleArguments(extras);
    id = extras.getString(KEY_ID);
    type = extras.getString(KEY_TYPE);
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    super.initView(view, savedInstanceState);
    // The keyboard reports sends back through send(), and its edit text is the single input field
    // configured below.
    emotionsKeyBoard = (EmotionsKeyBoard) view.findViewById(R.id.widget_emotion_board);
    emotionsKeyBoard.setType(5);
    emotionsKeyBoard.setSendListener(this);
    editText = emotionsKeyBoard.getEditText();
    editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1000)});
    updateHint();
    editText.addTextChangedListener(
        new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // When the field becomes empty, the hint button is reset from the stored hint so it
            // shows the default prompt again.
            if (editText.getText().toString().length() <= 0) {
              updateHint();
            }
          }
        });
    // The edit text hint uses the stored hint as is, even when it is empty, unlike updateHint,
    // which falls back to a string resource.
    editText.setHint(GlobalStorage.getInstance().getCommentInputHint());
  }

  @Override
  protected void initPageStatus() {
    super.initPageStatus();
    // The id and type must be set before reloadData, because requestPage reads them for every page
    // request.
    viewModel.setId(id);
    viewModel.setType(type);
    viewModel.reloadData();
  }

  /**
   * Called from AlbumCommentActivity.onKeyDown; returns true when the keyboard consumed the key,
   * which stops the activity's default handling.
   */
  public boolean dispatchKeyEvent(KeyEvent event) {
    return emotionsKeyBoard.handleBackKey(event);
  }

  private void updateHint() {
    String hint = GlobalStorage.getInstance().getCommentInputHint();
    if (!TextUtils.isEmpty(hint)) {
      emotionsKeyBoard.setHintButtonDefaultContent(hint);
    } else {
      emotionsKeyBoard.setHintButtonDefaultContent(
          ResHelper.getString(R.string.all_input_hint_text));
    }
  }

  @Override
  public void send(String content) {
    if (StringUtils.isBlank(content)) {
      ToastUtils.showShort(R.string.txt_comment_is_empty);
      return;
    }
    if (!ConditionUtils.checkCanProceed()) {
      return;
    }
    RegularizationUtils.checkLevelOne(
        getActivity(),
        new OnRegularizationCallback() {
          @Override
          public void onAllowed() {
            // Emoji names in the typed text are turned into emoji characters before publishing,
            // and the converted text is also what the local placeholder shows.
            final String emojiText =
                EmojiManager.getInstance().replaceNamesWithEmojis(content);
            viewModel
                .publishComment(emojiText, type, id)
                .observe(
                    AlbumCommentFragment.this,
                    new Observer<Boolean>() {
                      @Override
                      public void onChanged(@Nullable Boolean aBoolean) {
                        emotionsKeyBoard.getEditText().setText("");
                        emotionsKeyBoard.getEditText().clearFocus();
                        EmoticonsKeyboardUtils.hideSoftKeyboard(getContext());
                        emotionsKeyBoard.showTextHint();
                        // An empty list may be showing the empty state, so the content state is
                        // shown before the first item is inserted.
                        if (items.isEmpty()) {
                          statusController.showContent();
                        }
                        // The placeholder is prepended without a divider line, unlike fetched
                        // comments. It stays until the list is reloaded, since refreshAfterPublish
                        // only switches to the content state.
                        items.add(0, createLocalComment(emojiText));
                        adapter.notifyDataSetChanged();
                        viewModel.refreshAfterPublish();
                        updateHint();
                      }
                    });
          }
        });
  }

  private CommentEntity createLocalComment(String content) {
    // Builds a placeholder for a comment just sent; isCheck true and an empty commentId keep reply
    // and like from acting on it.
    CommentEntity commentEntity = new CommentEntity();
    commentEntity.isCheck = true;
    // Guests keep user id "0" and no user name; logged-in users get their id and nickname.
    commentEntity.userid = "0";
    if (H5UserManager.getInstance().isLogin()) {
      commentEntity.userid = H5UserManager.getInstance().getUserId();
      commentEntity.userName = H5UserManager.getInstance().getUserInfo().getNickName();
    }
    commentEntity.time = ResHelper.getString(R.string.txt_comment_just_time);
    commentEntity.content = content;
    commentEntity.device = DeviceUtils.getDeviceModel();
    commentEntity.functionId = this.id;
    commentEntity.commentId = "";
    commentEntity.type = "text";
    commentEntity.star = "0";
    commentEntity.goodCount = "0";
    return commentEntity;
  }
}
