package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.datasource.service.DynamicMessageService;
import com.h4399.gamebox.events.MyNoticeEvent;
import com.h4399.gamebox.models.dynamic.TipInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.views.MySwipeRefreshLayout;
import com.h4399.gamebox.widget.GBPersonalCenterItem;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DynamicMessageFragment extends BaseLazyFragment {
    @InjectView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefresh;

    @InjectView(R.id.pci_follow_me)
    GBPersonalCenterItem mFollowMeItem;
    @InjectView(R.id.pci_get_message)
    GBPersonalCenterItem mGetMessageItem;
    @InjectView(R.id.pci_get_like)
    GBPersonalCenterItem mGetLikeItem;
    @InjectView(R.id.pci_get_comment)
    GBPersonalCenterItem mGetCommentItem;
    @InjectView(R.id.pci_follow_album)
    GBPersonalCenterItem mFollowAlbumItem;
    @InjectView(R.id.pci_system)
    GBPersonalCenterItem mSystemItem;
    @InjectView(R.id.pci_pk_message)
    GBPersonalCenterItem mPKMessageItem;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic_message;
    }

    public static DynamicMessageFragment newInstance() {
        return new DynamicMessageFragment();
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSwipeRefresh();
    }

    private void initSwipeRefresh() {
        this.mSwipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTipInfo();
            }
        });
    }

    @Override
    public void lazyLoad() {
        loadTipInfo();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        loadTipInfo();
    }

    private void loadTipInfo() {
        compositeSubscription.add(DynamicMessageService.getInstance().getTips()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TipInfo>() {
                    @Override
                    public void call(TipInfo tip) {
                        setItemCount(mFollowMeItem, tip.getFans());
                        setItemCount(mGetMessageItem, tip.getMsg());
                        setItemCount(mGetLikeItem, tip.getGood());
                        setItemCount(mGetCommentItem, tip.getComment());
                        setItemCount(mFollowAlbumItem, tip.getCollectAlbum());
                        setItemCount(mSystemItem, tip.getSystem());
                        setItemCount(mPKMessageItem, tip.getPk());
                        int sum = tip.getFans() + tip.getMsg() + tip.getGood()
                                + tip.getComment() + tip.getCollectAlbum()
                                + tip.getSystem() + tip.getPk();
                        if (sum > 0) {
                            EventBus.getDefault().post(new MyNoticeEvent(true));
                        } else {
                            EventBus.getDefault().post(new MyNoticeEvent(false));
                        }
                        mSwipeRefresh.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                            showNoNetworkToast();
                        }
                    }
                })
        );
    }

    private void setItemCount(GBPersonalCenterItem item, int count) {
        if (count > 0) {
            item.setItemNum(getString(R.string.my_message_num, count));
        } else {
            item.setItemNum("");
        }
    }

    @OnClick(R.id.pci_follow_me)
    public void onFollowMeClick() {
        EventUtils.onFriendMessagesAccess(getActivity(), getString(R.string.dynamic_message_follow_me));
        IntentUtils.openMessageList(getActivity(), 4);
    }

    @OnClick(R.id.pci_get_message)
    public void onGetMessageClick() {
        EventUtils.onFriendMessagesAccess(getActivity(), getString(R.string.dynamic_message_get_message));
        IntentUtils.openMessageList(getActivity(), 5);
    }

    @OnClick(R.id.pci_get_like)
    public void onGetLikeClick() {
        EventUtils.onFriendMessagesAccess(getActivity(), getString(R.string.dynamic_message_get_like));
        IntentUtils.openMessageList(getActivity(), 6);
    }

    @OnClick(R.id.pci_get_comment)
    public void onGetCommentClick() {
        EventUtils.onFriendMessagesAccess(getActivity(), getString(R.string.dynamic_message_get_comment));
        IntentUtils.openMessageList(getActivity(), 7);
    }

    @OnClick(R.id.pci_pk_message)
    public void onPKMessageClick() {
        EventUtils.onFriendMessagesAccess(getActivity(), getString(R.string.dynamic_message_pk));
        IntentUtils.openMessageList(getActivity(), 10);
    }

    @OnClick(R.id.pci_follow_album)
    public void onFollowAlbumClick() {
        EventUtils.onFriendMessagesAccess(getActivity(), getString(R.string.dynamic_message_follow_album));
        IntentUtils.openMessageList(getActivity(), 8);
    }

    @OnClick(R.id.pci_system)
    public void onSystemClick() {
        EventUtils.onFriendMessagesAccess(getActivity(), getString(R.string.dynamic_message_system));
        IntentUtils.openMessageList(getActivity(), 9);
    }
}
