package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.events.MyNoticeEvent;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.chatgroup.NoticeNumInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.MySwipeRefreshLayout;
import com.h4399.gamebox.widget.GBPersonalCenterItem;

import de.greenrobot.event.EventBus;

import java.net.SocketTimeoutException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/*
 * package: com.h4399.gamebox.fragments
 * describe: 消息布局
 */

public class ChatGroupMessageFragment extends BaseLazyFragment {
    private static final String TAG = ChatGroupMessageFragment.class.getSimpleName();

    @InjectView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefresh;

    @InjectView(R.id.rl_like)
    GBPersonalCenterItem mLikeItem;        // 赞

    @InjectView(R.id.rl_comment)
    GBPersonalCenterItem mCommentItem;    // 回复

    @InjectView(R.id.rl_system)
    GBPersonalCenterItem mSystemItem;    // 系统

    public static ChatGroupMessageFragment newInstance() {
        return new ChatGroupMessageFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRefresh();
    }

    /**
     * Pulling down re-requests the three message counts.
     */
    private void setupRefresh() {
        mSwipeRefresh.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshNotices();
            }
        });
    }

    /**
     * The first lazy load and every onVisible fetch the counts again, so the badges follow the
     * server each time the page shows.
     */
    @Override
    public void lazyLoad() {
        refreshNotices();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshNotices();
    }

    private void refreshNotices() {
        // Without user info no request is made; only the spinner is stopped.
        if (GBUserManager.getInstance().getUserInfo() == null) {
            if (mSwipeRefresh != null) mSwipeRefresh.setRefreshing(false);
            return;
        }
        // The login check comes first, and the counts are requested only when it reports a
        // logged-in user.
        compositeSubscription.add(
                GBChatGroupManager.getInstance().checkLogin(getActivity())
                        .flatMap(new Func1<Boolean, Observable<NoticeNumInfo>>() {
                            @Override
                            public Observable<NoticeNumInfo> call(Boolean isLogin) {
                                if (isLogin) {
                                    return ChatGroupService.getInstance().getNoticeNumbers()
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread());
                                }
                                return Observable.empty();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<NoticeNumInfo>() {
                            @Override
                            public void call(NoticeNumInfo noticeInfo) {
                                showItemCount(mLikeItem, noticeInfo.getLike());
                                showItemCount(mCommentItem, noticeInfo.getComment());
                                showItemCount(mSystemItem, noticeInfo.getSystem());
                                // The notice event is true when the three counts add up to more
                                // than zero. For example, 2 likes, 0 replies and 1 system message
                                // give 3, so it is true; all zeros give false.
                                int count = noticeInfo.getLike() + noticeInfo.getComment() + noticeInfo.getSystem();
                                if (count > 0) {
                                    EventBus.getDefault().post(new MyNoticeEvent(true));
                                } else {
                                    EventBus.getDefault().post(new MyNoticeEvent(false));
                                }
                                // The spinner stops only after all three items and the event have
                                // been updated.
                                mSwipeRefresh.setRefreshing(false);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleLoadError(throwable);
                            }

                            public void handleLoadError(Throwable throwable) {
                                // The null check covers an error arriving once the view fields
                                // have been cleared.
                                if (mSwipeRefresh != null) mSwipeRefresh.setRefreshing(false);
                                // Only an unreachable network or a socket timeout shows a toast.
                                // Every other error just stops the spinner.
                                if (!NetUtils.isNetworkAvailable(getActivity()) || throwable instanceof SocketTimeoutException) {
                                    showNoNetworkToast();
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                if (mSwipeRefresh != null) mSwipeRefresh.setRefreshing(false);
                            }
                        })
        );
    }

    private void showItemCount(GBPersonalCenterItem item, int itemNum) {
        // Zero or a negative count clears the label instead of showing a number.
        if (itemNum > 0) {
            item.setItemNum(getString(R.string.my_message_num, itemNum));
        } else {
            item.setItemNum("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_group_message;
    }

    /**
     * 检查登录状态，登录成功后打开对应的消息列表
     */
    private void checkLoginAndOpen(final int type) {
        // This checks login and then opens the list for the given type: 1 for likes, 2 for
        // replies, 3 for system. Any other type does nothing.
        compositeSubscription.add(
                GBChatGroupManager.getInstance().checkLogin(getActivity())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isLogin) {
                                if (isLogin) {
                                    // After a successful login this goes back into the matching
                                    // open method, which goes straight to the list once user info
                                    // is present.
                                    if (type == 1) {
                                        openLikeMessages();
                                    } else if (type == 2) {
                                        openCommentMessages();
                                    } else if (type == 3) {
                                        openSystemMessages();
                                    }
                                } else {
                                    ToastUtils.showShortMessage("我的消息需要用户登录");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleLoginError(throwable);
                            }

                            public void handleLoginError(Throwable throwable) {
                                // When the network is up, every login error shows the same generic
                                // message.
                                if (!NetUtils.isNetworkAvailable(getActivity())) {
                                    showNoNetworkToast();
                                } else {
                                    ToastUtils.showShortMessage("登录异常");
                                }
                            }
                        })
        );
    }

    @OnClick(R.id.rl_like)
    protected void openLikeMessages() {
        // Without user info, login runs first. Otherwise the access is logged and list type 1
        // opens; the reply and system items below follow the same pattern with types 2 and 3.
        if (GBUserManager.getInstance().getUserInfo() == null) {
            checkLoginAndOpen(1);
        } else {
            EventUtils.onChatbarMyMessagesAccess(getContext(), 1);
            IntentUtils.openMessageList(getActivity(), 1);
        }
    }

    @OnClick(R.id.rl_comment)
    protected void openCommentMessages() {
        if (GBUserManager.getInstance().getUserInfo() == null) {
            checkLoginAndOpen(2);
        } else {
            EventUtils.onChatbarMyMessagesAccess(getContext(), 2);
            IntentUtils.openMessageList(getActivity(), 2);
        }
    }

    @OnClick(R.id.rl_system)
    protected void openSystemMessages() {
        if (GBUserManager.getInstance().getUserInfo() == null) {
            checkLoginAndOpen(3);
        } else {
            EventUtils.onChatbarMyMessagesAccess(getContext(), 3);
            IntentUtils.openMessageList(getActivity(), 3);
        }
    }
}
