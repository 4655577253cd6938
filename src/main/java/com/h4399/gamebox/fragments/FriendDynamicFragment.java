/*
 * Lists the logged-in user's friend dynamics in a paged recycler list and asks for a login first
 * when nobody is signed in. lazyLoad fetches the user, starts a login if needed, clears the
 * friends_dynamic tip and then hands off to the base list loading. loadPage fetches a page by the
 * user's uid, replacing the items on page 1 and appending after that. Until a user is known,
 * loadPage only stops the refresh, and a successful login reloads the list. The append link in the
 * empty layout opens the friend recommendation screen.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.personalhomepage.FriendDynamicsAdapter;
import com.h4399.gamebox.base.BaseRecyclerListFragment;
import com.h4399.gamebox.datasource.service.DynamicMessageService;
import com.h4399.gamebox.datasource.service.FansService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.DynamicInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.ui.FriendRecommendActivity;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ToastUtils;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FriendDynamicFragment extends BaseRecyclerListFragment {

    @InjectView(R.id.rl_empty)
    RelativeLayout mEmptyLayout;

    /**
     * Created in initAdapter and attached in initLoadMore; onResume reads its item count.
     */
    private FriendDynamicsAdapter adapter;

    /**
     * Null until a user is known, and loadPage fetches nothing while it stays null.
     */
    private GBUserInfo userInfo;

    public static FriendDynamicFragment newInstance() {
        return new FriendDynamicFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the fragment as visible to the user as soon as its view exists.
        setUserVisibleHint(true);
    }

    @Override
    public void lazyLoad() {
        // 获取登录用户信息
        userInfo = GBUserManager.getInstance().getUserInfo();
        // 如果用户未登录
        if (userInfo == null) {
            // Login is asynchronous: cleanFriendDynamicTip and super.lazyLoad below run immediately
            // without waiting for it, while userInfo is only assigned in onComplete.
            GBUserManager.getInstance().login(getActivity(), new GBUserManager.OnLoginListener() {
                @Override
                public void onComplete(int loginStatus, GBUserInfo userInfo) {
                    // Any other status leaves userInfo null, so later loadPage calls keep
                    // returning early.
                    if (loginStatus == LOGIN_SUCCESS) {
                        // 发出登录完成事件
                        EventBus.getDefault().post(new UserEvent("userLogin"));
                        FriendDynamicFragment.this.userInfo = userInfo;
                        // Runs reload so loading starts again now that userInfo is set.
                        reload();
                    }
                }
            });
        }
        // Calls cleanTip for "friends_dynamic"; both the result and any error are ignored.
        cleanFriendDynamicTip();

        super.lazyLoad();
    }

    @Override
    protected void initData() {
    }

    /**
     * 初始化适配器
     */
    @Override
    protected void initAdapter() {
        adapter = new FriendDynamicsAdapter(getContext());
    }

    @Override
    protected void initLoadMore() {
        // The base setup runs first, then the layout manager, adapter and empty view are attached
        // to the recycler.
        super.initLoadMore();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setEmptyView(mEmptyLayout);

        // The empty layout's id is added to the inherited viewIds list, as FriendRecommendFragment
        // also does for its empty layout.
        viewIds.add(mEmptyLayout.getId());
    }

    private void cleanFriendDynamicTip() {
        compositeSubscription.add(
                DynamicMessageService.getInstance()
                        .cleanTip("friends_dynamic")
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

                                    }
                                }
                        )
        );


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_dynamic;
    }

    /**
     * 获取好友动态
     *
     * @param page 页码
     */
    @Override
    public void loadPage(final int page) {
        // Guards against loading before login: the spinner is stopped and no request is made.
        if (userInfo == null) {
            stopRefreshing();
            return;
        }
        compositeSubscription.add(
                FansService.getInstance()
                        .getUserDynamics(userInfo.getUid(), page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<ResponseListModel<DynamicInfo>>() {
                                    @Override
                                    public void call(ResponseListModel<DynamicInfo> dynamicInfoResponseListModel) {
                                        // Branches on the page field, not the page argument: page 1
                                        // replaces the items and later pages append.
                                        if (FriendDynamicFragment.this.page == 1) {
                                            adapter.setItems(dynamicInfoResponseListModel.getDataList());
                                        } else {
                                            adapter.addItems(dynamicInfoResponseListModel.getDataList());
                                        }
                                        int totalPage = dynamicInfoResponseListModel.getTotalPage();
                                        // 如果还有下一页
                                        if (totalPage > FriendDynamicFragment.this.page) {
                                            mRecyclerView.notifyLoadComplete(true);
                                        } else {
                                            // 如果当前列表不为空, 且页码不是第一页
                                            if (adapter.getItemCount() > 0) {
                                                mRecyclerView.notifyLoadComplete(false);
                                                if (FriendDynamicFragment.this.page != 1) {
                                                    ToastUtils.showShortToast(R.string.msg_no_more_data);
                                                }
                                            }
                                        }
                                        stopRefreshing();
                                        showErrorView();
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        // Error handling is left to the base class's onLoadFailed.
                                        onLoadFailed();
                                    }
                                }
                        )
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // 列表为空时加载第一页
        if (adapter.getItemCount() == 0) {
            reload();
        }
    }

    @OnClick(R.id.tv_append)
    public void openFriendRecommend() {
        // Started as a plain activity, not for a result.
        IntentUtils.startActivityClass(getActivity(), FriendRecommendActivity.class);
    }
}
