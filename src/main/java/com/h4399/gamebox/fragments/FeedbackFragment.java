/*
 * Shows the feedback thread in a swipe-refreshable list and submits new feedback typed into a
 * chat-style keyboard. onViewCreated builds the progress dialog, reads the game id, wires the list
 * and keyboard, clears the feedback tip and then loads the list. Each network call runs on the io
 * scheduler, reports back on the main thread and is added to compositeSubscription. A successful
 * submit reloads the list, a failed one puts the text back into the input box, and the contact
 * label is re-read from FeedbackStorage when the contact screen returns RESULT_OK.
 */
package com.h4399.gamebox.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.InputFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.FeedbackAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.FeedbackService;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.FeedbackInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.provider.storage.FeedbackStorage;
import com.h4399.gamebox.ui.FeedbackContactActivity;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.MySwipeRefreshLayout;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.kymjs.chat.OnOperationListener;
import org.kymjs.chat.bean.Emojicon;
import org.kymjs.chat.bean.Faceicon;
import org.kymjs.chat.widget.KJChatKeyboard;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * describe:提交反馈界面
 */
public class FeedbackFragment extends BaseFragment {

    /**
     * Cap handed to StringUtils.createMaxLengthFilter for the input box in initKeyboard.
     */
    public final static int MAX_FEEDBACK_LENGTH = 200;
    /**
     * Request code passed in openContact and matched again in onActivityResult.
     */
    public final static int REQUEST_CONTACT = 1;
    /**
     * 消息体
     */
    @InjectView(R.id.keyboard)
    KJChatKeyboard mKeyboard;

    @InjectView(R.id.lv_gamelist)
    ListView mListView;

    @InjectView(R.id.tv_contact)
    TextView mContact;

    @InjectView(R.id.swipe_refresh)
    MySwipeRefreshLayout mRefreshLayout;

    /**
     * Created in initList; the list load's success callback fills it, so initList has to run
     * before the first load.
     */
    protected FeedbackAdapter adapter;
    /**
     * Game id sent with each submitted feedback, set by readIntentExtras and empty string when the
     * launching intent has no extra_game_id.
     */
    protected String gameId;
    /**
     * Created at the start of onViewCreated, shown while a submit is in flight and dismissed in
     * onDestroy.
     */
    protected ProgressDialog progressDialog;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order below matters: the dialog and gameId must exist before the keyboard can
        // submit, and the adapter must exist before loadFeedbackList's success callback fills it.
        showLoadingView();

        // 实例化dialog
        progressDialog = new ProgressDialog(getContext());

        // 读取游戏ID
        readIntentExtras();

        // 初始化列表
        initList();

        //初始化键盘
        initKeyboard();

        cleanFeedbackTip();

        // 加载问题反馈
        loadFeedbackList();
    }

    /**
     * Calls FeedbackService.cleanFeedbackTip and ignores the result; an error only shows a toast when
     * the network is down, and other failures stay silent.
     */
    private void cleanFeedbackTip() {
        compositeSubscription.add(
                FeedbackService.getInstance()
                        .cleanFeedbackTip()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<BaseDataInfo>() {
                                    @Override
                                    public void call(BaseDataInfo o) {

                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                                            showNoNetworkToast();
                                        }
                                    }
                                }
                        )
        );
    }

    /**
     * 从启动的Intent中读取游戏ID
     */
    protected void readIntentExtras() {
        // Reads the hosting activity's intent, so this needs the fragment attached, as it is when
        // onViewCreated calls it.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("extra_game_id")) {
            gameId = intent.getStringExtra("extra_game_id");
        } else {
            gameId = "";
        }
    }

    /**
     * 初始化反馈列表
     */
    private void initList() {

        adapter = new FeedbackAdapter(getContext());
        mListView.setAdapter(adapter);

        // The label is the feedback_contact format with the stored contact filled in;
        // onActivityResult repeats this after the contact screen returns.
        mContact.setText(String.format(getString(R.string.feedback_contact), FeedbackStorage.getContact()));

        // 设置刷新样式
        mRefreshLayout.setColorSchemeResources(
                R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3);

        // Pull-to-refresh reloads the whole list, and loadFeedbackList turns the spinner off on
        // both success and error.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFeedbackList();
            }
        });
    }

    @OnClick(R.id.tv_contact)
    public void openContact () {
        // Opens the contact screen for a result; its reply is handled in onActivityResult under
        // REQUEST_CONTACT.
        IntentUtils.startFragmentClassForResult(this, FeedbackContactActivity.class, null, REQUEST_CONTACT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned Intent is not read; the new contact comes from FeedbackStorage, and any
        // result other than RESULT_OK with REQUEST_CONTACT leaves the label unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CONTACT) {
                mContact.setText(String.format(getString(R.string.feedback_contact), FeedbackStorage.getContact()));
            }
        }
    }

    /**
     * 初始化键盘
     */
    private void initKeyboard() {
        mKeyboard.setType(4);
        // The send button starts disabled, and the text watcher below enables it once the box
        // holds any text.
        setSendButtonEnabled(false);
        // TextView applies these filters in array order: the emoji filter, the single-line filter,
        // then the MAX_FEEDBACK_LENGTH cap.
        mKeyboard.getEditTextBox().setFilters(new InputFilter[]{
                StringUtils.createEmojiFilter(),
                StringUtils.createSingleLineFilter(),
                StringUtils.createMaxLengthFilter(this.getContext(), MAX_FEEDBACK_LENGTH)
        });

        mKeyboard.getEditTextBox().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // GB18030 turns any non-empty string into at least one byte, so zero means the
                    // box is empty. Typing "a" gives 1 byte and enables send, and deleting it
                    // gives 0 and disables it. Whitespace-only text still enables the button, and
                    // onTextIntercepted rejects it.
                    int length = s.toString().getBytes("GB18030").length;
                    if (length == 0) {
                        setSendButtonEnabled(false);
                    } else {
                        setSendButtonEnabled(true);
                    }
                } catch (UnsupportedEncodingException e) {
                    // If the charset is unavailable, the button keeps its previous state.
                    e.printStackTrace();
                }

            }
        });

        mKeyboard.setOnOperationListener(new OnOperationListener() {
            @Override
            public boolean onTextIntercepted(String text) {

                // The trimmed text is both what is sent and what is restored on failure, so
                // leading and trailing spaces are gone after a failed submit.
                final String message = text.trim();
                // An empty or whitespace-only message shows a toast and returns false without
                // calling the service.
                if (message.isEmpty()) {
                    ToastUtils.showShortToast(R.string.feedback_is_empty);
                    return false;
                }

                // Every branch of both callbacks below hides the dialog again: success, a failure
                // code, or a thrown error.
                progressDialog.showSubmitting();
                compositeSubscription.add(
                        FeedbackService.getInstance()
                                .submitFeedback(gameId, message)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new Action1<BaseDataInfo>() {
                                            @Override
                                            public void call(BaseDataInfo baseDataInfo) {
                                                // Any code other than CODE_SUCCESS counts as a
                                                // failure. The message is put back and the cursor
                                                // moved to its end so it can be resent.
                                                if (baseDataInfo.getCode() == BaseDataInfo.CODE_SUCCESS) {
                                                    ToastUtils.showShortMessage("提交反馈成功");
                                                    progressDialog.hide();
                                                    //重新加载
                                                    loadFeedbackList();
                                                } else {
                                                    mKeyboard.getEditTextBox().setText(message);
                                                    mKeyboard.getEditTextBox().setSelection(message.length());
                                                    progressDialog.hide();
                                                    ToastUtils.showShortMessage("提交反馈失败");
                                                }
                                            }
                                        },
                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // A thrown error restores the message the same way
                                                // as a failure code, then chooses the toast by
                                                // whether the network is reachable.
                                                mKeyboard.getEditTextBox().setText(message);
                                                mKeyboard.getEditTextBox().setSelection(message.length());
                                                progressDialog.hide();
                                                if (!NetUtils.isNetworkAvailable(getActivity())) {
                                                    showNoNetworkToast();
                                                } else {
                                                    ToastUtils.showShortMessage("提交反馈异常失败");
                                                }
                                            }
                                        }
                                )
                );

                // True only means the request was started; the outcome arrives later in the
                // callbacks above.
                return true;
            }

            // The remaining keyboard events are ignored; this screen reacts only to sent text.
            @Override
            public void onMenuItemSelected(int i) {

            }

            @Override
            public void onImagesChanged(List<String> imagePathList) {

            }

            @Override
            public void onFaceiconSelected(Faceicon faceicon) {

            }

            @Override
            public void onEmojiconSelected(Emojicon emojicon) {

            }

            @Override
            public void onEmojiconDeleted(Emojicon emojicon) {

            }
        });
    }

    /**
     * 设置发送按钮的状态
     *
     * @param enable 是否激活
     */
    protected void setSendButtonEnabled(boolean enable) {
        // Requires mKeyboard to be injected already; initKeyboard and the text watcher call it.
        mKeyboard.getSendBtn().setEnabled(enable);
    }

    /**
     * 加载问题反馈
     */
    private void loadFeedbackList() {
        compositeSubscription.add(
                FeedbackService.getInstance()
                        .getFeedbackList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseListModel<FeedbackInfo>>() {
                                       @Override
                                       public void call(ResponseListModel<FeedbackInfo> feedbackInfoResponseListModel) {
                                           // The whole list is replaced each time, so the reload
                                           // after a submit shows the server's current thread
                                           // instead of appending to it.
                                           adapter.replaceItems(feedbackInfoResponseListModel.getDataList());
                                           // Selecting position getCount(), one past the last
                                           // index, moves the list to its end. With 5 items it
                                           // asks for position 5.
                                           mListView.setSelection(adapter.getCount());
                                           showErrorView();
                                           // Stops the refresh spinner whether or not the load
                                           // came from a swipe.
                                           mRefreshLayout.setRefreshing(false);
                                       }
                                   },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {

                                        // The null check covers an error that arrives after reset
                                        // has cleared the injected views.
                                        if(null != mRefreshLayout){
                                            mRefreshLayout.setRefreshing(false);
                                        }

                                        if (progressLayout != null) {
                                            // The error view's reload button calls
                                            // loadFeedbackList again, which can repeat until a
                                            // load succeeds.
                                            progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                                                @Override
                                                public void onReloadBtnClick() {
                                                    loadFeedbackList();
                                                }
                                            });
                                        }

                                        // Offline errors show the shared no-network toast, and any
                                        // other error shows a fixed message.
                                        if(!NetUtils.isNetworkAvailable(getActivity())){
                                            showNoNetworkToast();
                                        } else {
                                            ToastUtils.showShortMessage("好友推荐异常");
                                        }
                                    }
                                }
                        )
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void onDestroy() {
        // 销毁dialog
        progressDialog.dismiss();
        // The dialog is dismissed before the base class finishes destroying the fragment.
        super.onDestroy();
    }
}
