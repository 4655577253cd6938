/*
 * Lets the user write a reply to a game comment and send it. The reply id, game id and type come
 * from the starting intent, and the user id and name are cached at creation from GBUserManager.
 * setupViews builds a KJChatKeyboard whose emoji picks edit the EmojiconEditText, and an input
 * filter keeps out text the emoji manager would strip. onIssueClick strips and checks the text,
 * then posts it through GameDetailService. On a success code it shows a toast, broadcasts a
 * ReplyEvent on EventBus and closes the screen; other codes and errors only show or log a message.
 */
package com.h4399.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.events.ReplyEvent;
import com.h4399.gamebox.manager.GBEmojiManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.utils.DeviceUserAgentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.rockerhieu.emojicon.EmojiconEditText;

import de.greenrobot.event.EventBus;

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

public class GameReplyActivity extends BaseActivity {
    private static final String TAG = GameReplyActivity.class.getSimpleName();
    /**
     * Upper bound checked in onIssueClick on the text after emoji stripping and trimming, so a
     * 1001-character reply is refused with a toast while one of 1000 is sent.
     */
    public static final int MAX_COMMENT_LENGTH = 1000;
    /**
     * Created in setupViews; the click listener on mReply reads it only when tapped, after it has
     * been assigned.
     */
    KJChatKeyboard keyboard;
    @InjectView(R.id.ll_comment_state)
    LinearLayout mCommentState;
    @InjectView(R.id.tv_topbar_title)
    TextView mTopBarTitle;
    @InjectView(R.id.et_game_comment)
    EmojiconEditText mReply;
    @InjectView(R.id.btn_comment_isuue)
    ImageButton mIssueBtn;
    @InjectView(R.id.sl_input_zone)
    ScrollView mInputZone;

    /**
     * All six strings are filled in readIntentData and only read later by onIssueClick; uid and
     * userName stay null when no user info existed at that point.
     */
    private String replyId;
    private String gameId;
    private String commentType;
    private String userAgent;
    private String uid;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        getWindow().setBackgroundDrawable(null);
        readIntentData();
        setupViews();
    }

    private void readIntentData() {
        Intent intent = getIntent();
        // A missing extra leaves the field null, and that null is put into the request map
        // unchanged.
        replyId = intent.getStringExtra("id");
        gameId = intent.getStringExtra("gameid");
        commentType = intent.getStringExtra("extra_type");
        userAgent = DeviceUserAgentUtils.getUserAgent();

        if (GBUserManager.getInstance().getUserInfo() != null) {
            uid = GBUserManager.getInstance().getUserInfo().getUid();
            userName = GBUserManager.getInstance().getUserInfo().getUserName();
        }
    }

    private void setupViews() {
        mReply.requestFocus();
        mReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field collapses the keyboard widget's panel.
                keyboard.hideLayout();
            }
        });
        //先隐藏评论得分
        mCommentState.setVisibility(View.GONE);
        mTopBarTitle.setText(R.string.comment_reply_title);


        // The keyboard is configured and given its listener here, but it is only attached to
        // mInputZone at the end of this method.
        keyboard = new KJChatKeyboard(this);
        keyboard.getToolBox().setBackgroundColor(getResources().getColor(R.color.bg_color));
        keyboard.setType(1);
        keyboard.setOnOperationListener(new OnOperationListener() {
            @Override
            public boolean onTextIntercepted(String inputContent) {
                return true;
            }

            @Override
            public void onFaceiconSelected(Faceicon icon) {

            }

            @Override
            public void onEmojiconSelected(Emojicon icon) {
                // The selection decides where the emoji goes: a cursor of -1 or at the end
                // appends, a selection is replaced, and otherwise the value is inserted at the
                // cursor. With text abc, a cursor at 3 appends, a cursor at 1 inserts between a
                // and b, and a selection from 0 to 2 replaces ab.
                int sCursor = mReply.getSelectionStart();
                if (sCursor < 0 || sCursor >= mReply.getEditableText().length()) {
                    mReply.append(icon.getValue());
                } else if (mReply.hasSelection()) {
                    int sEnd = mReply.getSelectionEnd();
                    mReply.getEditableText().replace(sCursor, sEnd, icon.getValue());
                } else {
                    mReply.getEditableText().insert(sCursor, icon.getValue());
                }
            }

            @Override
            public void onEmojiconDeleted(Emojicon event) {
                // Removal is handed to the emoji library's backspace helper acting on mReply.
                DisplayRules.backspace(mReply);
            }

            @Override
            public void onImagesChanged(List<String> imagesList) {

            }

            @Override
            public void onMenuItemSelected(int itemIndex) {

            }
        });
        // Under the InputFilter contract, returning null keeps the inserted text as typed and
        // returning an empty string drops the whole inserted chunk. Pasting words mixed with
        // characters that stripEmojis removes therefore adds nothing at all.
        mReply.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.toString();
                String output = GBEmojiManager.getInstance().stripEmojis(input);

                // reject input that the emoji manager would change
                return input.equals(output) ? null : "";
            }
        }});
        mInputZone.addView(keyboard);

    }

    @OnClick(R.id.ll_comment_back)
    void onBackClick() {
        finish();
    }

    /**
     * The CommonUtils double-click check makes a quick second tap do nothing. Validation runs in
     * this order: strip emojis, trim, reject empty, reject over MAX_COMMENT_LENGTH. For example,
     * input of only spaces trims to empty and shows the empty-comment toast without any request.
     */
    @OnClick(R.id.btn_comment_isuue)
    void onIssueClick() {
        if (!CommonUtils.isDoubleClick()) {
            // The stripped, trimmed text is what gets sent and later carried in the ReplyEvent,
            // not the raw field contents.
            final String comment = GBEmojiManager.getInstance()
                    .stripEmojis(mReply.getText().toString())
                    .trim();
            if (comment.isEmpty()) {
                ToastUtils.showShortToast(R.string.comment_is_empty);
                return;
            }
            if (comment.length() > MAX_COMMENT_LENGTH) {
                ToastUtils.showShortToast(R.string.comment_is_to_more);
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("reply", comment);
            params.put("fid", gameId);
            params.put("type", commentType);
            params.put("reply_id", replyId);
            params.put("user_agent", userAgent);
            // The login check happens again here, but the uid and name sent are the values cached
            // in readIntentData.
            if (GBUserManager.getInstance().getUserInfo() != null) {
                params.put("uid", uid);
                params.put("user_name", userName);
            }

            // The request runs on the io scheduler and the result is handled on the main thread,
            // so toasts and finish() run on the UI thread. Held in compositeSubscription, so the
            // result is dropped once the screen is destroyed.
            compositeSubscription.add(GameDetailService.getInstance().postCommentReply(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleResponse((BaseDataInfo) o);
                        }

                        // Only CODE_SUCCESS closes the screen. Each listed numeric code shows its
                        // own message string, and any other code shows the generic failure toast,
                        // leaving the text in place so the user can send again.
                        public void handleResponse(BaseDataInfo dataInfo) {
                            switch (dataInfo.getCode()) {
                                case BaseDataInfo.CODE_SUCCESS:
                                    ToastUtils.showShortMessage(getString(R.string.comment_success));
                                    // Other screens receive the reply id, the cached user name and
                                    // the sent text through this event.
                                    EventBus.getDefault()
                                            .post(new ReplyEvent(GameReplyActivity.this.replyId,
                                                    GameReplyActivity.this.userName, comment));
                                    GameReplyActivity.this.finish();
                                    break;
                                case 10012:
                                    ToastUtils.showShortMessage(getString(R.string.comment_id_error));
                                    break;
                                case 10011:
                                    ToastUtils.showShortMessage(getString(R.string.comment_wait));
                                    break;
                                case 10014:
                                    ToastUtils.showShortMessage(getString(R.string.comment_no_chinese));
                                    break;
                                case 10013:
                                    ToastUtils.showShortMessage(getString(R.string.comment_short));
                                    break;
                                case 10002:
                                    ToastUtils.showShortMessage(getString(R.string.txt_comment_bad_word));
                                    break;
                                default:
                                    ToastUtils.showShortMessage(getString(R.string.txt_comment_fail));
                            }
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable throwable) {
                            // No network or a socket timeout gives the user a no-network toast;
                            // every other failure is only logged, with no message shown.
                            if (!NetUtils.isNetworkAvailable(GameReplyActivity.this)
                                    || throwable instanceof SocketTimeoutException) {
                                ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
                            } else {
                                LogUtils.error(TAG, "--do gameComment reply error--->" + throwable);
                            }
                        }
                    }));
        }
    }

    @Override
    protected String getPageName() {
        return GameReplyActivity.class.getSimpleName();
    }
}
