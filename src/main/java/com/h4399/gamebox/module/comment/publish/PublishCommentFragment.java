/*
 * Screen for writing a game comment with a star rating and an emoji keyboard. handleArguments
 * reads the game id and the starting star. The rating bar keeps star and its label in step, and
 * every edit tells the host activity whether the box is non-empty. submitComment validates the
 * content and asks the view model to publish it. Once the view model emits, it builds a local
 * CommentEntity, posts it on the "game_comment" bus channel and finishes the activity.
 */
package com.h4399.gamebox.module.comment.publish;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.comment.data.remote.CommentUrls;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.emotion.manager.EmojiManager;
import com.h4399.robot.emotion.view.EmojiEditText;
import com.h4399.robot.emotion.view.EmotionsKeyBoard;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.DeviceUtils;
import com.h4399.robot.tools.KeyBoardUtil;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * <p>发表评论页面 </>
 * /comment/game
 */
public class PublishCommentFragment extends H5BaseMvvmFragment<PublishCommentViewModel> {
    /**
     * The limit counts characters of the string returned by EmojiManager, not characters of the
     * raw editor content.
     */
    public static final int MAX_COMMENT_LENGTH = 1000;
    /**
     * Bound to commentEdit in initView; handleKeyEvent passes back-key events to it.
     */
    private EmotionsKeyBoard emotionsKeyBoard;

    /**
     * 评论分数
     */
    private int star;
    /**
     * 游戏ID
     */
    private String gameId;
    /**
     * 五星的布局
     */
    private RatingBar ratingBar;

    /**
     * 选中提示文字
     */
    private TextView starMsgView;

    /**
     * 评论输入框
     */
    private EmojiEditText commentEdit;

    /**
     * 规范的文本
     */
    private TextView ruleView;

    /**
     * 监听输入文本变化
     */
    private OnTextChangedListener textChangedListener;

    /**
     * Creates the fragment with the given arguments.
     *
     * @return the publish comment fragment
     */
    public static PublishCommentFragment newInstance(Bundle bundle) {
        PublishCommentFragment fragment = new PublishCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Init the views.
     *
     * @param rootView           the root view
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        emotionsKeyBoard = (EmotionsKeyBoard) rootView.findViewById(R.id.widget_emotion_board);
        ratingBar = (RatingBar) rootView.findViewById(R.id.rb_comment_star);
        starMsgView = (TextView) rootView.findViewById(R.id.tv_comment_msg);
        commentEdit = (EmojiEditText) rootView.findViewById(R.id.widget_game_comment);
        ruleView = (TextView) rootView.findViewById(R.id.tv_rule);

        emotionsKeyBoard.setType(1);
        emotionsKeyBoard.setEditText(commentEdit);
        // A stored global placeholder is used as the hint when present; a null or empty value
        // falls back to the default hint string.
        String placeHolder = GlobalStorage.getInstance().getPlaceholder();
        if (!TextUtils.isEmpty(placeHolder)) {
            commentEdit.setHint(placeHolder);
        } else {
            commentEdit.setHint(R.string.txt_comment_hint);
        }

        // The rule text is parsed as HTML so its markup renders; tapping it opens the comment
        // norms URL.
        ruleView.setText(Html.fromHtml(ResHelper.getString(R.string.txt_game_comment_rule)));
        ruleView.setOnClickListener(PublishCommentFragment::onRuleClick);
        // The argument star is applied before the listener is attached. A value outside 1 to 5,
        // such as the default 0, leaves the label text unchanged.
        ratingBar.setRating(star);
        updateStarText(star);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates fractional ratings, for example 3.5 becomes 3, and that value
                // is what gets submitted.
                star = (int) rating;
                //更新星级显示文字
                updateStarText(star);
            }
        });
        commentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Reads the whole editor text rather than s. Whitespace-only input counts as
                // having text here, though submitComment rejects it.
                boolean haveText = commentEdit.getText().toString().length() > 0;
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(haveText);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Init the data to show in fragment.
     *
     * @param rootView           thr rootview
     * @param savedInstanceState saved instance state
     */
    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
    }

    /**
     * Get the layout id.
     *
     * @return the layout res id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.comment_fragment_publish;
    }

    /**
     * Get the arguments from other activities or fragments.
     *
     * @param args the arguments builder by router.
     */
    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        // args is used directly. A missing game id leaves gameId null, and a missing star gives 0,
        // which shows no label.
        gameId = args.getString("key_game_id");
        star = args.getInt("key_star", 0);
    }

    public boolean handleKeyEvent(KeyEvent event) {
        return emotionsKeyBoard.handleBackKey(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (textChangedListener != null) {
            // Drops the reference to the activity's callback once the fragment is destroyed.
            textChangedListener = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen focuses the editor and reopens the
        // soft keyboard.
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        KeyBoardUtil.showSoftInput(getActivity(), commentEdit);
    }

    /**
     * 描述：按星级数显示文字
     *
     * @param score 星级数
     */
    private void updateStarText(int score) {
        // Any score outside 1 to 5, including 0, falls to default and keeps whatever text was
        // shown before.
        switch (score) {
            case 1:
                starMsgView.setText(getString(R.string.txt_comment_star_1));
                break;
            case 2:
                starMsgView.setText(getString(R.string.txt_comment_star_2));
                break;
            case 3:
                starMsgView.setText(getString(R.string.txt_comment_star_3));
                break;
            case 4:
                starMsgView.setText(getString(R.string.txt_comment_star_4));
                break;
            case 5:
                starMsgView.setText(getString(R.string.txt_comment_star_5));
                break;
            default:
                break;
        }
    }

    private static void onRuleClick(View view) {
        RouterHelper.Common.openUrl(CommentUrls.COMMENT_NORM_URL);
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    /**
     * 检查输入是否符合提交条件并提交评论
     */
    public void submitComment() {
        // A failed check aborts before any validation or network call.
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        // Content is converted by EmojiManager first, so the empty check, the length check, the
        // request and the posted entity all use the converted string.
        String content = EmojiManager.getInstance().replaceNamesInSpannable(commentEdit.getText());
        // Trimming is used only for the empty test; the untrimmed content is what gets sent.
        if (content.trim().isEmpty()) {
            ToastUtils.showShortResToast(R.string.txt_comment_is_empty);
            return;
        }
        // For example, 1001 characters are rejected and exactly 1000 pass.
        if (content.length() > MAX_COMMENT_LENGTH) {
            ToastUtils.showShortResToast(R.string.txt_comment_is_to_more);
            return;
        }
        // The view model sets a value only on success, and lifecycle-bound observing delivers it
        // only while this fragment is started. The Boolean itself is never read.
        viewModel.publishComment(content, "game", gameId, star).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // The local entity is built from what the user typed rather than from the server
                // response. commentId stays empty, and userid stays "0" when no one is logged in.
                CommentEntity entity = new CommentEntity();
                entity.isCheck = true;
                entity.userid = "0";
                if (H5UserManager.getInstance().isLoggedIn()) {
                    entity.userid = H5UserManager.getInstance().getAccount();
                    entity.userName = H5UserManager.getInstance().getCurrentUser().getUserName();
                }
                entity.time = ResHelper.getString(R.string.txt_comment_just_time);
                entity.content = content;
                //手机型号
                entity.device = DeviceUtils.getDeviceModel();
                entity.functionId = gameId;
                entity.commentId = "";
                entity.star = String.valueOf(star);
                entity.type = "text";
                //赞
                entity.goodCount = "0";
                // Subscribers to the "game_comment" channel receive the new entity before the
                // activity closes.
                LiveDataBus.getInstance().with("game_comment", CommentEntity.class)
                        .setValue(entity);
                getActivity().finish();
            }
        });
    }

    /**
     * 文字修改监听
     */
    public interface OnTextChangedListener {
        /**
         * 文字输入监听
         *
         * @param haveText 是否输入为空
         */
        void onTextChanged(boolean haveText);
    }
}
