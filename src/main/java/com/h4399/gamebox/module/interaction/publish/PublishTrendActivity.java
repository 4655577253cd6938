/*
 * Screen for writing and sending a trend post about one game, reached through the
 * /interaction/trend/publish route. parseArguments stores the game icon and id, which initViews
 * uses when it finds the views, loads the icon and wires listeners. onStart focuses the editor and
 * opens the keyboard. Sending converts emoji spans to names and checks emptiness and length. It
 * then asks PublishTrendViewModel to post with the current star rating, and a successful post
 * broadcasts event_trend_submit on LiveDataBus and closes the screen.
 */
package com.h4399.gamebox.module.interaction.publish;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.comment.data.remote.CommentUrls;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.emotion.manager.EmojiManager;
import com.h4399.robot.emotion.view.EmojiEditText;
import com.h4399.robot.emotion.view.EmotionsKeyBoard;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.KeyBoardUtil;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 发布动态
 */
@Route(path = "/interaction/trend/publish")
public class PublishTrendActivity extends H5BaseMvvmActivity<PublishTrendViewModel> {

  /**
   * Upper bound checked in submitTrend against the text after replaceNamesInSpannable has run, so
   * the counted length can differ from what the editor shows.
   */
  public static final int MAX_TEXT_LENGTH = 1000;

  private RatingBar ratingBar;
  private TextView sendButton;
  private EmotionsKeyBoard emotionBoard;
  private ImageView iconView;
  private EmojiEditText editText;
  private TextView ruleView;
  /**
   * Starts at 5 to match the bar's initial progress; the listener truncates the float rating, so
   * 3.5 stars is stored as 3.
   */
  private int rating = 5;
  private String gameIcon;
  private String gameId;

  private static final String KEY_GAME_ICON = "key_game_icon";
  private static final String KEY_GAME_ID = "key_game_id";

  private void bindListeners() {
    editText.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only restyles the button; a click with empty text still reaches submitTrend, which
        // refuses it there.
        updateSendButton(editText.getText().toString().length() > 0);
      }
    });

    ruleView.setText(Html.fromHtml(ResHelper.getString(R.string.txt_game_comment_rule)));
    ruleView.setOnClickListener((v) -> openRules(v));

    ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
      @Override
      public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        PublishTrendActivity.this.rating = (int) rating;
      }
    });
    sendButton.setOnClickListener((view) -> onSendClick(view));
  }

  private static void openRules(final View view) {
    RouterHelper.Common.openUrl(CommentUrls.COMMENT_NORM_URL);
  }


  /**
   * send
   */
  private void onSendClick(View view) {
    submitTrend();
  }

  /**
   * 修改发送动态按钮的状态
   */
  private void updateSendButton(boolean enable) {
    if (enable) {
      sendButton.setBackground(ResHelper.getDrawable(R.drawable.bg_top_right_btn_click_default));
    } else {
      sendButton.setBackground(ResHelper.getDrawable(R.drawable.bg_top_right_button_normal));
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.interaction_activity_trend_publish;
  }

  @Override
  protected void initViews() {
    setTitle(R.string.txt_trend_edit_title);
    sendButton = findViewById(R.id.tv_send_btn);
    emotionBoard = findViewById(R.id.widget_emotion_board);
    iconView = findViewById(R.id.iv_icon);
    ratingBar = findViewById(R.id.rb_star);
    editText = findViewById(R.id.edit_trend);
    ruleView = findViewById(R.id.tv_rule);


    ratingBar.setMax(5);
    // Max and progress of 5 make the bar start full, agreeing with the default of the rating
    // field.
    ratingBar.setProgress(5);
    //设置动态编辑框，支持表情输入
    emotionBoard.setType(1);
    emotionBoard.setEditText(editText);
    // gameIcon must already be set here, so parseArguments has to run before initViews.
    ImageUtils.loadSquareImage8(iconView, gameIcon);
    bindListeners();
  }

  @Override
  protected void initData() {
  }


  @Override
  protected void parseArguments(Bundle savedInstanceState) {
    super.parseArguments(savedInstanceState);
    // The bundle parameter carries the launch arguments; a missing key leaves the matching field
    // null.
    this.gameIcon = savedInstanceState.getString(KEY_GAME_ICON);
    this.gameId = savedInstanceState.getString(KEY_GAME_ID);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = emotionBoard.handleBackKey(event);
    // When the emotion board consumes the key event, the activity's default key handling is
    // skipped.
    return handled ? true : super.onKeyDown(keyCode, event);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, so the editor regains focus and the keyboard reopens when the user
    // returns to this screen.
    editText.setFocusable(true);
    editText.setFocusableInTouchMode(true);
    editText.requestFocus();
    KeyBoardUtil.showSoftInput(this, editText);

  }

  /**
   * 动态提交
   */
  public void submitTrend() {
    // Returns silently when ConditionUtils rejects the attempt; no toast is shown here.
    if (!ConditionUtils.checkCanProceed()) {
      return;
    }
    // The converted string, not the raw editor text, is what gets checked and sent.
    final String body = EmojiManager.getInstance().replaceNamesInSpannable(editText.getText());

    // Whitespace-only text counts as empty, but a valid body is sent untrimmed.
    if (body.trim().isEmpty()) {
      ToastUtils.showShortResToast(R.string.txt_trend_is_empty);
      return;
    }
    // A body of 1001 characters is refused; 1000 passes.
    if (body.length() > MAX_TEXT_LENGTH) {
      ToastUtils.showShortResToast(R.string.txt_comment_is_to_more);
      return;
    }
    // The slug is fixed to game and gameId ties the post to the opened game; the returned LiveData
    // gets a value only when the post succeeds.
    viewModel.publishTrend(body, "game", gameId, rating).observe(PublishTrendActivity.this, new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean aBoolean) {
        // 发送更新通知.
        LiveDataBus.get().with("event_trend_submit", Boolean.class).setValue(Boolean.TRUE);
        PublishTrendActivity.this.finish();
      }
    });
  }

}
