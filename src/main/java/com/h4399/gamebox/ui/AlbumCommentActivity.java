/*
 * Screen where the user writes a comment on an album and posts it. onCreate reads the album id
 * from the intent, wires the title bar's back and submit actions, and applies input filters.
 * Tapping submit runs submitComment, which builds the request parameters, shows a progress dialog
 * and posts through GameDetailService on an IO thread. The result callbacks run on the main
 * thread, re-enable submission and dismiss the dialog, then either return the new comment to the
 * caller with setResult and finish, or show a toast for the failure. submitEnabled is the shared
 * flag that blocks a second post while one is pending.
 */
package com.h4399.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.utils.DeviceUserAgentUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.TitleBar;
import com.h4399.gamebox.widget.GameCommentDialog;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 相册详情评论页面
 *
 */
public class AlbumCommentActivity extends BaseActivity {

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;
    @InjectView(R.id.et_album_comment)
    EditText mCommentEt;

    public static final String TAG = AlbumCommentActivity.class.getSimpleName();
    /**
     * Cleared at the start of submitComment and set back in the empty-text branch and in both
     * result callbacks, so taps on the submit action are ignored while a post is pending.
     */
    private boolean submitEnabled = true;

    /**
     * Recreated on each submission; the callbacks dismiss the instance stored here, which is the
     * one shown for the pending request since submitEnabled prevents overlapping posts.
     */
    private GameCommentDialog commentDialog;
    // 评论字符限制
    private static final int MAX_COMMENT_LENGTH = 100;
    /**
     * Response code handleResult treats as a successful post; every other code leaves the page
     * open.
     */
    public static final int SUCCESS_CODE = 10000;
    // 相册 id
    private String albumId;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_comment);

        loadAlbumId();
        setupTitleBar();
        setupInput();
    }

    private void loadAlbumId() {
        Intent intent = getIntent();
        // Null when the launching intent lacks the extra; it is then sent as the fid parameter
        // unchanged.
        albumId = intent.getStringExtra("extra_album_id");
    }

    private void setupInput() {
        mTitleBar.setVisibility(View.VISIBLE);
        mCommentEt.requestFocus();
        // setFilters replaces the input's whole filter array, so both filters go in together: the
        // emoji filter and a length cap of MAX_COMMENT_LENGTH, 100 characters.
        mCommentEt.setFilters(new InputFilter[]{StringUtils.createEmojiFilter(),
                StringUtils.createMaxLengthFilter(this, MAX_COMMENT_LENGTH)});
    }

    private void setupTitleBar() {
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The text action on the title bar posts the comment; while submitEnabled is false a tap
        // does nothing.
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public void perform(View view) {
                if (submitEnabled) {
                    submitComment();
                }
            }

            @Override
            public TitleBar.ActionType getActionType() {
                return new TitleBar.ActionType(R.string.issue,
                        R.layout.title_bar_chat_group_text, "text");
            }
        });
    }

    /**
     * Text that StringUtils.isEmpty rejects is stopped here with a toast and no request; otherwise
     * the flag stays false until a callback answers.
     */
    private void submitComment() {
        submitEnabled = false;
        final String text = mCommentEt.getText().toString();
        if (StringUtils.isEmpty(text)) {
            submitEnabled = true;
            ToastUtils.showShortToast(R.string.comment_is_empty);
            return;
        }
        commentDialog = new GameCommentDialog(this);
        commentDialog.setCanceledOnTouchOutside(false);
        commentDialog.setMessageRes(R.string.dlg_comment_txt);
        commentDialog.show();
        Map<String, String> param = new HashMap<>();
        param.put("comment", text);
        param.put("type", "album");
        param.put("fid", albumId);
        // The rating is always sent as 4, since this page has no star input.
        param.put("star", String.valueOf(4));
        param.put("user_agent", DeviceUserAgentUtils.getUserAgent());
        // User id and name are added only when a user is signed in; otherwise the post goes out
        // without them.
        if (GBUserManager.getInstance().getUserInfo() != null) {
            param.put("uid", GBUserManager.getInstance().getUserInfo().getUid());
            param.put("user_name", GBUserManager.getInstance().getUserInfo().getUserName());
        }
        // Adding the subscription to compositeSubscription ties it to the base activity, and
        // observeOn moves the callbacks to the main thread where they touch the dialog, toasts and
        // finish.
        compositeSubscription.add(
                GameDetailService.getInstance().postComment(param).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseDataInfo>() {
                            @Override
                            public void call(BaseDataInfo commentInfoBaseDataInfo) {
                                handleResult(commentInfoBaseDataInfo);
                            }

                            private void handleResult(BaseDataInfo baseData) {
                                // Re-enabled before the switch so every outcome, failure codes
                                // included, lets the user try again.
                                submitEnabled = true;
                                commentDialog.dismiss();
                                switch (baseData.getCode()) {
                                    case SUCCESS_CODE:
                                        EventUtils.onAlbumCommentClick(AlbumCommentActivity.this);
                                        ToastUtils
                                                .showShortMessage(getString(R.string.comment_success));
                                        // On success a CommentInfo is built locally from the sent
                                        // text, the album id and the signed-in user, marked
                                        // checked, and returned under "extra_comment" with
                                        // RESULT_OK; its time is a fixed string resource, not a
                                        // server value.
                                        Intent intent = new Intent();
                                        CommentInfo commentInfo = new CommentInfo();
                                        commentInfo.setChecked(true);
                                        if (GBUserManager.getInstance()
                                                .getUserInfo() != null) {
                                            commentInfo.setUid(GBUserManager.getInstance()
                                                    .getUserInfo().getUid());
                                            commentInfo
                                                    .setUserName(GBUserManager.getInstance()
                                                            .getUserInfo().getUserName());
                                        }
                                        commentInfo.setTime(getString(R.string.comment_time));
                                        commentInfo.setContent(text);
                                        commentInfo.setParentId(albumId);
                                        intent.putExtra("extra_comment", commentInfo);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                        break;
                                    // Each of these server codes maps to its own toast message and
                                    // the page stays open with the text intact.
                                    case 10011:
                                        ToastUtils.showShortMessage(getString(R.string.comment_wait));
                                        break;
                                    case 10012:
                                        ToastUtils.showShortMessage(getString(R.string.comment_id_error));
                                        break;
                                    case 10013:
                                        ToastUtils.showShortMessage(getString(R.string.comment_short));
                                        break;
                                    case 10014:
                                        ToastUtils.showShortMessage(getString(R.string.comment_no_chinese));
                                        break;
                                    case 10002:
                                        ToastUtils.showShortMessage(getString(R.string.txt_comment_bad_word));
                                        break;
                                    // Any code not listed above shows the generic failure toast.
                                    default:
                                        ToastUtils.showShortMessage(getString(R.string.txt_comment_fail));
                                        break;
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            // A missing network or a SocketTimeoutException both show the
                            // no-network toast; any other error is only logged, with no message to
                            // the user.
                            public void handleError(Throwable throwable) {
                                submitEnabled = true;
                                commentDialog.dismiss();
                                if (!NetUtils
                                        .isNetworkAvailable(AlbumCommentActivity.this)
                                        || (throwable instanceof SocketTimeoutException)) {
                                    ToastUtils
                                            .showShortMessage(ResUtils.getString(R.string.err_no_network));
                                    return;
                                }
                                LogUtils.error(TAG, "--do gameComment submit error--->" + throwable);
                            }
                        }));

    }
}
