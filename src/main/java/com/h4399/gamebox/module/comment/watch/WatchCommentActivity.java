/*
 * Lets the user write and publish a comment on a watch item whose id arrives in the "key_id"
 * argument. initView links the emoji keyboard to the edit box, binds the listeners and opens the
 * soft keyboard, and onStart repeats the focus and keyboard steps each time the screen becomes
 * visible. A send first passes ConditionUtils, then converts the text with EmojiManager, checks
 * its length, and publishes only if RegularizationUtils reports the level-one check as allowed.
 * The screen finishes when the LiveData returned by the view model emits, which it does only on a
 * successful response.
 */
package com.h4399.gamebox.module.comment.watch;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.comment.data.remote.CommentUrls;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.emotion.manager.EmojiManager;
import com.h4399.robot.emotion.view.EmojiEditText;
import com.h4399.robot.emotion.view.EmotionsKeyBoard;
import com.h4399.robot.tools.KeyBoardUtil;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 类名: WatchCommentActivity <br/>
 * 类描述: 发评论 <br/>
 */
@Route(path = "/comment/watch")
public class WatchCommentActivity extends H5BaseMvvmActivity<WatchCommentViewModel> {

    /**
     * The limit is checked against the string returned by replaceNamesInSpannable, not against the
     * raw edit text.
     */
    public static final int MAX_COMMENT_LENGTH = 1000;

    private TextView sendButton;
    private EmotionsKeyBoard emotionsKeyBoard;
    private EmojiEditText commentEdit;
    private TextView ruleView;
    /**
     * Read from "key_id" in parseArguments and passed unchanged as the target id of
     * publishComment; a missing key leaves it null.
     */
    private String commentId;

    @Override
    protected int getLayoutId() {
        return R.layout.comment_activity_watch;
    }

    @Override
    protected void initView() {
        setTitle(R.string.txt_comment_watch_title);

        //初始化View
        sendButton = findViewById(R.id.tv_send_btn);
        emotionsKeyBoard = findViewById(R.id.widget_emotion_board);
        commentEdit = findViewById(R.id.edit_comment);
        ruleView = findViewById(R.id.tv_rule);
        emotionsKeyBoard.setType(1);
        // Emoji picked on the keyboard are written into this edit box.
        emotionsKeyBoard.setEditText(commentEdit);
        bindListeners();

        // Focus is requested before showing the soft input so the keyboard opens for the comment
        // box.
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        KeyBoardUtil.showSoftInput(this, commentEdit);
        // A non-empty placeholder from global storage wins; null or empty falls back to the
        // resource hint.
        String hint = GlobalStorage.getInstance().getPlaceholder();
        if (!TextUtils.isEmpty(hint)) {
            commentEdit.setHint(hint);
        } else {
            commentEdit.setHint(R.string.txt_comment_watch_hint);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        commentId = bundle.getString("key_id");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //此步要先于super要处理
        boolean isConsume = emotionsKeyBoard.handleBackKey(event);
        if (!isConsume) {
            //交给super处理
            return super.onKeyDown(keyCode, event);
        }
        // Only reached when the emoji keyboard consumed the back key, so this is always true.
        return isConsume;
    }

    @Override
    public void onStart() {
        // onStart runs again after returning from another screen, such as the rules page, so focus
        // and keyboard come back each time.
        super.onStart();
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        KeyBoardUtil.showSoftInput(this, commentEdit);
    }

    /**
     * Only the background changes; the button stays clickable and sendComment does its own checks.
     */
    private void updateSendButton(boolean enable) {
        if (enable) {
            sendButton.setBackground(ResHelper.getDrawable(R.drawable.bg_top_right_btn_click_default));
        } else {
            sendButton.setBackground(ResHelper.getDrawable(R.drawable.bg_top_right_button_normal));
        }
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        commentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text, even spaces only, gives the enabled look; sendComment still rejects
                // blank text after trim.
                updateSendButton(commentEdit.getText().toString().length() > 0);
            }
        });
        // The rule text is HTML from a string resource, and a tap anywhere on it opens the comment
        // norm URL.
        ruleView.setText(Html.fromHtml(ResHelper.getString(R.string.txt_game_comment_rule)));
        ruleView.setOnClickListener(WatchCommentActivity::openRules);
        sendButton.setOnClickListener(this::onSendClick);
    }

    private static void openRules(View v) {
        RouterHelper.Common.openUrl(CommentUrls.COMMENT_NORM_URL);
    }

    private void onSendClick(View v) {
        sendComment();
    }

    public void sendComment() {
        // When the condition check fails, the send stops here with no toast of its own.
        boolean res = ConditionUtils.checkCanProceed();
        if (!res) {
            return;
        }
        String content = EmojiManager.getInstance().replaceNamesInSpannable(commentEdit.getText());
        // Example: "   " trims to empty and shows the empty toast; 1001 characters shows the
        // too-long toast; exactly 1000 passes.
        if (content.trim().isEmpty()) {
            ToastUtils.showShortResToast(R.string.txt_comment_is_empty);
            return;
        } else if (content.length() > MAX_COMMENT_LENGTH) {
            ToastUtils.showShortResToast(R.string.txt_comment_is_to_more);
            return;
        }
        // Publishing happens only inside onAllowed; otherwise nothing further runs here.
        RegularizationUtils.checkLevelOne(this, new OnRegularizationCallback() {
            @Override
            public void onAllowed() {
                // Each send gets its own LiveData and observer, bound to this activity's
                // lifecycle.
                viewModel.publishComment(content, "watch", commentId).observe(
                    WatchCommentActivity.this,
                    new Observer<Boolean>() {
                        @Override
                        public void onChanged(@Nullable Boolean aBoolean) {
                            finish();
                        }
                    });
            }
        });
    }

}
