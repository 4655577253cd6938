/*
 * Lets the user write a new message on another user's homepage, or a reply to an existing message,
 * and submits it. The arguments from newInstance decide the mode: a blank user id means a reply
 * that uses the message and reply ids, and any other id means a new message to that user.
 * sendMessage checks the text, calls the matching UserHomepageService request off the main thread,
 * and on success posts a PersonalMessageEvent so the message list reloads, then finishes the host
 * activity with RESULT_OK.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.UserHomepageService;
import com.h4399.gamebox.events.PersonalMessageEvent;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PublishMessageFragment extends BaseFragment {


    @InjectView(R.id.et_message)
    protected EditText mText;
    protected boolean isReply = false;
    protected String userId;
    protected String messageId;
    protected String replyId;
    protected ProgressDialog progressDialog;
    /**
     * This is the limit given to the max-length input filter in initEditText.
     */
    protected static final int MAX_TEXT_LENGTH = 200;

    /**
     * Callers pass a uid for a new message, or a null or blank uid plus messageId and replyId for
     * a reply; readArguments reads the three keys back.
     */
    public static PublishMessageFragment newInstance(String uid, String messageId, String replyId) {
        PublishMessageFragment messageFragment = new PublishMessageFragment();
        Bundle args = new Bundle();
        args.putString("extra_uid", uid);
        args.putString("message_id", messageId);
        args.putString("reply_id", replyId);
        messageFragment.setArguments(args);

        return messageFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read before the editor is set up, and the progress dialog is only created
        // in initEditText, so sendMessage relies on onViewCreated having already run.
        readArguments();
        initEditText();
    }

    private void initEditText() {
        progressDialog = new ProgressDialog(getContext());
        mText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });
        // The emoji, single-line and length filters from StringUtils apply to every edit, with
        // MAX_TEXT_LENGTH as the cap.
        mText.setFilters(new InputFilter[]{StringUtils.createEmojiFilter(), StringUtils.createSingleLineFilter(), StringUtils.createMaxLengthFilter(getContext(), MAX_TEXT_LENGTH)});
        // Focus is requested first because showSoftInput only acts on a view that holds focus.
        mText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) mText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mText, 0);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void readArguments() {
        // A null or blank uid makes isReply true, so newInstance(null, "m1", "r1") sends a reply
        // while newInstance("u1", null, null) posts a new message.
        userId = getArguments().getString("extra_uid");
        messageId = getArguments().getString("message_id");
        replyId = getArguments().getString("reply_id");

        // without a target user this is a reply to an existing message
        isReply = StringUtils.isBlank(userId) ? true : false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_publish_message;
    }

    /**
     * Public entry point that nothing in this file calls. Blank text only shows a toast; any other
     * text shows the dialog, which stays up until one of the two callbacks hides it.
     */
    public void sendMessage() {
        final String txt = mText.getText().toString();

        // 空消息
        if (StringUtils.isBlank(txt)) {
            if (isReply) {
                // One format string covers both modes, filled with either the reply label or the
                // publish label.
                ToastUtils.showShortMessage(String.format(getString(R.string.send_message_null), getString(R.string.action_reply_message)));
            } else {
                ToastUtils.showShortMessage(String.format(getString(R.string.send_message_null), getString(R.string.action_publish_message)));
            }
            return;
        }

        progressDialog.showSubmitting();

        Observable<BaseDataInfo> observable;
        if (isReply) {
            // A reply is sent with messageId, replyId and the text; userId is not used in this
            // branch.
            observable = UserHomepageService.getInstance().replyMessage(messageId, replyId, txt);
        } else {
            observable = UserHomepageService.getInstance().sendMessage(userId, txt);
        }
        compositeSubscription.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseDataInfo>() {
            @Override
            public void call(BaseDataInfo baseResponseModel) {
                progressDialog.hide();

                if (baseResponseModel.getCode() == BaseDataInfo.CODE_SUCCESS) {
                    // On success the EventUtils calls run, the activity result is set to OK, and
                    // PersonalMessageEvent is posted so PersonalMessageFragment reloads page 1;
                    // finish() comes last.
                    EventUtils.onPersonalHomeMessage(getActivity());

                    if (isReply) {
                        EventUtils.onPersonalHomeReply(getContext());

                        ToastUtils.showShortMessage(String.format(getString(R.string.send_message_success), getString(R.string.action_reply_message)));

                    } else {
                        ToastUtils.showShortMessage(String.format(getString(R.string.send_message_success), getString(R.string.action_publish_message)));
                    }

                    getActivity().setResult(Activity.RESULT_OK);
                    EventBus.getDefault().post(new PersonalMessageEvent());
                    getActivity().finish();

                } else if (baseResponseModel.getCode() == 10002) {
                    // Response code 10002 gets its own bad-word toast; any other code that is not
                    // success gets the generic failure toast for the current mode.
                    ToastUtils.showShortToast(R.string.txt_comment_bad_word);
                } else {

                    if (isReply) {
                        ToastUtils.showShortMessage(String.format(getString(R.string.send_message_fail), getString(R.string.action_reply_message)));
                    } else {
                        ToastUtils.showShortMessage(String.format(getString(R.string.send_message_fail), getString(R.string.action_publish_message)));
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                progressDialog.hide();
                // A thrown error is reported as a network problem only when no network is
                // available; otherwise it shows as a send error for the current mode.
                if (!NetUtils.isNetworkAvailable(getActivity())) {
                    showNoNetworkToast();
                } else {
                    if (isReply) {
                        ToastUtils.showShortMessage(String.format(getString(R.string.send_message_error), getString(R.string.action_reply_message)));
                    } else {
                        ToastUtils.showShortMessage(String.format(getString(R.string.send_message_error), getString(R.string.action_publish_message)));
                    }
                }
            }
        }));

    }
}
