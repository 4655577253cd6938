/*
 * Lets a user rate a game or collection and write a text comment, then posts it and hands a local
 * copy back to the caller. onCreate reads the intent extras and user data first, then initViews
 * sets up the rating bar, the emoji keyboard and an input filter on the text field; this order
 * matters because initViews branches on commentType. onIssueClick validates the text, shows a
 * blocking dialog and sends the comment map on an IO thread. The result arrives on the main
 * thread, where the dialog is dismissed and either a CommentInfo is returned with RESULT_OK or a
 * toast explains the failure code.
 */
package com.h4399.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.manager.GBEmojiManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.utils.DeviceUserAgentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.GameCommentDialog;
import com.rockerhieu.emojicon.EmojiconEditText;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.chat.OnOperationListener;
import org.kymjs.chat.bean.Emojicon;
import org.kymjs.chat.bean.Faceicon;
import org.kymjs.chat.emoji.DisplayRules;
import org.kymjs.chat.widget.KJChatKeyboard;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GameCommentActivity extends BaseActivity {
    /**
     * Upper bound on the comment length, counted after emojis are stripped and the text is
     * trimmed; a 1001-character comment is refused with a toast in onIssueClick.
     */
    public static final int MAX_COMMENT_LENGTH = 1000;
    private static final String TAG = GameCommentActivity.class.getSimpleName();

    @InjectView(R.id.tv_topbar_title)
    TextView mTopBarTitle;
    @InjectView(R.id.rb_comment_star)
    RatingBar mRatingBar;
    @InjectView(R.id.tv_comment_msg)
    TextView mCommentMsg;
    @InjectView(R.id.et_game_comment)
    EmojiconEditText mContent;
    @InjectView(R.id.btn_comment_isuue)
    ImageButton mIssueBtn;
    @InjectView(R.id.sl_input_zone)
    ScrollView mInputZone;

    private String gameId;
    private String commentType;
    /**
     * Whole-star rating last reported by the rating bar; it is sent as the "star" value and copied
     * into the returned CommentInfo.
     */
    private int starRating = 0;

    /**
     * Kept as a field so both the success and the error callbacks can dismiss the dialog shown
     * before the request.
     */
    private GameCommentDialog submitDialog;
    KJChatKeyboard chatKeyboard;
    private String userAgent;
    private String deviceId;
    /**
     * userId and userName are captured once in loadIntentExtras and stay null when no user info
     * was available at that point.
     */
    private String userId;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        getWindow().setBackgroundDrawable(null);

        loadIntentExtras();
        initViews();
    }

    /**
     * Reads "game_id" and "extra_type" from the intent extras, plus the user agent, device id and
     * the logged-in user's uid and name; everything submitted later comes from these fields.
     */
    private void loadIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        gameId = bundle.getString("game_id");
        commentType = bundle.getString("extra_type");
        userAgent = DeviceUserAgentUtils.getUserAgent();
        deviceId = DeviceUserAgentUtils.getDeviceId();
        if (GBUserManager.getInstance().getUserInfo() != null) {
            userId = GBUserManager.getInstance().getUserInfo().getUid();
            userName = GBUserManager.getInstance().getUserInfo().getUserName();
        }
    }

    private void initViews() {
        mTopBarTitle.setText(R.string.comment_title);
        // "collection" selects a different zero-star prompt; any other type uses the default one.
        if (commentType.equals("collection")) {
            mCommentMsg.setText(getString(R.string.comment_star_0_type_collection));
        } else {
            mCommentMsg.setText(getString(R.string.comment_star_0));
        }
        // The cast truncates, so a bar starting at 2.5 stars records 2.
        starRating = (int) mRatingBar.getRating();
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                starRating = (int) rating;
                // Only ratings of 1 to 5 change the prompt; a rating of 0 still updates starRating
                // but keeps whatever message was shown last.
                switch ((int) rating) {
                    case 1:
                        mCommentMsg.setText(getString(R.string.comment_star_1));
                        break;
                    case 2:
                        mCommentMsg.setText(getString(R.string.comment_star_2));
                        break;
                    case 3:
                        mCommentMsg.setText(getString(R.string.comment_star_3));
                        break;
                    case 4:
                        mCommentMsg.setText(getString(R.string.comment_star_4));
                        break;
                    case 5:
                        mCommentMsg.setText(getString(R.string.comment_star_5));
                        break;
                }
            }
        });

        mContent.requestFocus();
        // The listener refers to chatKeyboard, which is assigned just below; it is read only when
        // the user taps, by which time initViews has finished.
        mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatKeyboard.hideLayout();
            }
        });
        chatKeyboard = new KJChatKeyboard(GameCommentActivity.this);
        chatKeyboard.getToolBox().setBackgroundColor(getResources().getColor(R.color.bg_color));
        chatKeyboard.setType(1);
        chatKeyboard.setOnOperationListener(new OnOperationListener() {
            @Override
            public boolean onTextIntercepted(String text) {
                return true;
            }

            @Override
            public void onFaceiconSelected(Faceicon bean) {
            }

            @Override
            public void onEmojiconSelected(Emojicon bean) {
                // Places the emoji at the caret: with "abc" and the caret at 1 it is inserted at
                // index 1, and a selection is replaced by it. A caret at 3 (the end) or no caret
                // (-1) falls through to append.
                int index = mContent.getSelectionStart();
                if (index >= 0
                        && index < mContent.getEditableText().length()) {
                    if (mContent.hasSelection()) {
                        mContent.getEditableText().replace(index,
                                mContent.getSelectionEnd(), bean.getValue());
                    } else {
                        mContent.getEditableText().insert(index, bean.getValue());
                    }
                } else {
                    mContent.append(bean.getValue());
                }
            }

            @Override
            public void onEmojiconDeleted(Emojicon emojicon) {
                // Removal is delegated to the library's DisplayRules.backspace on the text field.
                DisplayRules.backspace(mContent);
            }

            @Override
            public void onMenuItemSelected(int index) {
            }

            @Override
            public void onImagesChanged(List<String> paths) {

            }
        });
        // The filter sees each piece of inserted text. When stripEmojis leaves it unchanged,
        // returning null accepts it as typed; otherwise returning "" drops the whole piece,
        // including any plain characters pasted along with the emoji.
        mContent.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String result = source.toString();
                String ed = GBEmojiManager.getInstance().stripEmojis(result);
                if (result.equals(ed)) {
                    return null;
                }
                return "";
            }
        }});
        // The keyboard view is added to the input scroll view only after its listener and the text
        // filter are set up.
        mInputZone.addView(chatKeyboard);
    }

    @Override
    protected String getPageName() {
        // The page name reported to the base activity is the simple class name.
        return GameCommentActivity.class.getSimpleName();
    }

    @OnClick(R.id.ll_comment_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.btn_comment_isuue)
    void onIssueClick() {
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        // Emojis are stripped again and whitespace trimmed before the checks, so a comment made
        // only of spaces counts as empty.
        final String comment = GBEmojiManager.getInstance().stripEmojis(mContent.getText().toString()).trim();
        if (comment.isEmpty()) {
            ToastUtils.show(R.string.comment_is_empty);
            return;
        }
        if (comment.length() > MAX_COMMENT_LENGTH) {
            ToastUtils.show(R.string.comment_is_to_more);
            return;
        }
        mContent.clearFocus();
        submitDialog = new GameCommentDialog(this);
        // Outside touches cannot close the dialog, so it stays up until one of the two callbacks
        // dismisses it.
        submitDialog.setCanceledOnTouchOutside(false);
        submitDialog.setMessageRes(R.string.dlg_comment_txt);
        submitDialog.show();
        Map<String, String> gameComment = new HashMap<String, String>();
        gameComment.put("comment", comment);
        gameComment.put("type", commentType);
        gameComment.put("fid", gameId);
        gameComment.put("star", String.valueOf(starRating));
        gameComment.put("user_agent", userAgent);
        // uid and user_name are sent only when user info exists at submit time; the values
        // themselves come from loadIntentExtras.
        if (GBUserManager.getInstance().getUserInfo() != null) {
            gameComment.put("uid", userId);
            gameComment.put("user_name", userName);
        }

        // The request runs on an IO thread and its result is delivered on the main thread, because
        // both handlers touch views and the activity. The subscription is added to
        // compositeSubscription from the base activity.
        compositeSubscription.add(GameDetailService.getInstance().postComment(gameComment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseDataInfo>() {
                    @Override
                    public void call(BaseDataInfo baseDataInfo) {
                        handleResult(baseDataInfo);
                    }

                    public void handleResult(BaseDataInfo data) {
                        submitDialog.dismiss();
                        switch (data.getCode()) {
                            case BaseDataInfo.CODE_SUCCESS:
                                ToastUtils.show(getString(R.string.comment_success));

                                // Success builds a local CommentInfo so the caller can show the
                                // new comment without reloading it. It has an empty id, a zero
                                // "good" count, type "text" and the comment_time string as its
                                // time. It travels back under "extra_comment" with RESULT_OK
                                // before the activity finishes.
                                final Intent intent = new Intent();
                                CommentInfo commentInfo = new CommentInfo();
                                commentInfo.setChecked(true);
                                if (GBUserManager.getInstance().getUserInfo() != null) {
                                    commentInfo.setUid(userId);
                                    commentInfo.setUserName(userName);
                                }
                                commentInfo.setTime(getString(R.string.comment_time));
                                commentInfo.setContent(comment);
                                commentInfo.setDevice(deviceId);
                                commentInfo.setParentId(gameId);
                                commentInfo.setId("");
                                commentInfo.setStar(String.valueOf(starRating));
                                commentInfo.setType("text");
                                commentInfo.setGood("0");
                                intent.putExtra("extra_comment", commentInfo);
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            // Codes 10002 and 10011 to 10014 each map to their own message. Any
                            // other non-success code shows the generic failure toast, and the
                            // screen stays open for another attempt.
                            case 10002:
                                ToastUtils.show(getString(R.string.txt_comment_bad_word));
                                break;
                            case 10011:
                                ToastUtils.show(getString(R.string.comment_wait));
                                break;
                            case 10012:
                                ToastUtils.show(getString(R.string.comment_id_error));
                                break;
                            case 10013:
                                ToastUtils.show(getString(R.string.comment_short));
                                break;
                            case 10014:
                                ToastUtils.show(getString(R.string.comment_no_chinese));
                                break;
                            default:
                                ToastUtils.show(getString(R.string.txt_comment_fail));
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        submitDialog.dismiss();
                        // A timeout or a missing network shows the no-network toast; any other
                        // error is only logged, so the user sees just the dialog closing.
                        if (NetUtils.isNetworkAvailable(GameCommentActivity.this)
                                && !(e instanceof SocketTimeoutException)) {//判断网络状态
                            LogUtils.error(TAG, "--do gameComment submit error--->" + e);
                        } else {
                            ToastUtils.show(getString(R.string.err_no_network));
                        }
                    }
                }));
    }
}
