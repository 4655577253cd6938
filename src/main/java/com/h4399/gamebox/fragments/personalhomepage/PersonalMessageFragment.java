/*
 * Shows a paged list of messages left on a user's homepage and lets the viewer reply to them. The
 * profile passed to newInstance is read back in lazyLoad, which then builds the adapter and list
 * before the base class's lazyLoad runs. loadPage fetches each page on an IO thread and fills the
 * adapter on the main thread. A reply first passes a login check and then opens the publish
 * screen, and a PersonalMessageEvent on the EventBus reloads the first page, so a newly published
 * message shows up without a manual refresh.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.personalhomepage.MessageAdapter;
import com.h4399.gamebox.datasource.service.UserHomepageService;
import com.h4399.gamebox.events.PersonalMessageEvent;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.fragments.BaseGameListFragment;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.MessageInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.UserProfileInfo;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PersonalMessageFragment extends BaseGameListFragment {

    @InjectView(R.id.rl_empty)
    RelativeLayout mEmptyLayout;

    protected UserProfileInfo userProfile;
    protected MessageAdapter adapter;
    protected ProgressDialog progressDialog;

    /**
     * The profile is stored whole under the "extra_uid" key, and setupViews reads it back from
     * that same key, so both must change together.
     */
    public static PersonalMessageFragment newInstance(UserProfileInfo userProfile) {
        PersonalMessageFragment messageFragment = new PersonalMessageFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_uid", userProfile);
        messageFragment.setArguments(args);

        return messageFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The check keeps a repeated onViewCreated on the same instance from registering twice;
        // the matching unregister is in onDestroy, not onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void lazyLoad() {
        // setupViews must run first because loadPage reads userProfile, and initList must create
        // the adapter before any page result reaches it, so both come before super.lazyLoad().
        setupViews();
        initList();
        showLoadingView();

        super.lazyLoad();
    }

    @Override
    protected void setupViews() {
        userProfile = (UserProfileInfo) getArguments().getSerializable("extra_uid");
    }

    private void initList() {
        progressDialog = new ProgressDialog(getContext());
        adapter = new MessageAdapter(getActivity(), new MessageAdapter.OnReplyListener() {
            @Override
            public void onReply(final String authorUid, final String messageId, final String replyId) {
                // A logged-in user goes straight to the self-reply check; otherwise the user must
                // log in first, and the same check then runs on the returned user.
                GBUserInfo member = GBUserManager.getInstance().getUserInfo();
                if (member != null) {
                    if (member.getUid().equals(authorUid)) {
                        ToastUtils.showShortMessage("不能自己回复自己哦~");
                    } else {
                        IntentUtils.openPublishMessage(PersonalMessageFragment.this, null, messageId, replyId);
                    }
                } else {
                    if (!NetUtils.isNetworkAvailable(getContext())) {
                        ToastUtils.showShortToast(R.string.err_no_network);
                    } else {
                        // The dialog stays up until the login callback hides it, whether login
                        // succeeds or fails.
                        progressDialog.show();

                        // replying requires a logged-in user
                        GBUserManager.getInstance().login(getActivity(), new GBUserManager.OnLoginListener() {
                            @Override
                            public void onComplete(int errCode, GBUserInfo userInfo) {
                                progressDialog.hide();

                                if (errCode == LOGIN_SUCCESS) {

                                    // Other listeners learn of the new login through this event
                                    // before the reply screen opens.
                                    EventBus.getDefault().post(new UserEvent("userLogin"));

                                    if (userInfo.getUid().equals(authorUid)) {
                                        ToastUtils.showShortMessage("不能自己回复自己哦~");
                                    } else {
                                        IntentUtils.openPublishMessage(PersonalMessageFragment.this, null, messageId, replyId);
                                    }

                                } else {
                                    ToastUtils.showShortMessage("回复功能需要登录");
                                }
                            }
                        });
                    }
                }
            }
        });
        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setEmptyView(mEmptyLayout);

        viewIds.add(mEmptyLayout.getId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_message;
    }

    @Override
    public void loadFirstPage() {
        super.loadFirstPage();
    }

    /**
     * Runs on the main thread for each PersonalMessageEvent, such as the one
     * PublishMessageFragment posts after a successful send, and reloads from page 1.
     */
    public void onEventMainThread(PersonalMessageEvent event) {
        loadFirstPage();
    }

    @Override
    public void loadPage(int currentPage) {
        compositeSubscription.add(UserHomepageService.getInstance().getMessageList(userProfile.getUid(), currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseListModel<MessageInfo>>() {
            @Override
            public void call(ResponseListModel<MessageInfo> messageInfoResponseListModel) {
                // Page 1 replaces the adapter's contents so a reload does not duplicate items;
                // every later page is appended.
                if (currentPage == 1) {
                    adapter.replaceItems(messageInfoResponseListModel.getDataList());
                } else {
                    adapter.addItems(messageInfoResponseListModel.getDataList());
                }

                // Loading more is enabled only while pages remain: with 3 total pages, page 2
                // enables it, but page 3 leaves the flag as it was.
                if (messageInfoResponseListModel.getTotalPage() > currentPage) {
                    mListView.setIsEnable(true);
                }

                finishLoading();
                showErrorView();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures go to the base class's handleLoadError, and the adapter keeps its
                // current items.
                handleLoadError(throwable);
            }
        }));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
