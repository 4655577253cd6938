/*
 * Shows recommended users in a list in which each row can be opened, followed or unfollowed.
 * onViewCreated creates the progress dialog, sets up the adapter and list and loads the
 * recommendations, and onResume fetches them again on every resume. A follow tap first logs the
 * user in if needed. It then sends follow or cancel depending on whether the adapter marks that
 * user as selected, and on success flips that mark and redraws the list.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.FriendRecommendAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.FansService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.FriendRecommendInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 好友推荐界面
 */
public class FriendRecommendFragment extends BaseFragment {

    @InjectView(R.id.rl_empty)
    RelativeLayout mEmptyLayout;

    @InjectView(R.id.lv_gamelist)
    ListView mListView;

    /**
     * Holds the recommendation rows and which users are marked selected; followUser treats a
     * selected user as already followed.
     */
    protected FriendRecommendAdapter adapter;
    /**
     * Created in onViewCreated before initList because the follow callbacks show and hide it, and
     * dismissed in onDestroy.
     */
    protected ProgressDialog progressDialog;


    public static FriendRecommendFragment newInstance() {
        return new FriendRecommendFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 实例化dialog
        progressDialog = new ProgressDialog(getContext());

        // 初始化列表
        initList();

        loadRecommendations();

    }

    /**
     * 初始化推荐列表
     */
    private void initList() {
        adapter = new FriendRecommendAdapter(getContext(), new FriendRecommendAdapter.OnFriendRecommendListener() {
            @Override
            public void onFollowClick(final FriendRecommendInfo recommendation) {
                // 显示进度条
                progressDialog.show();
                // 获取用户信息
                GBUserInfo user = GBUserManager.getInstance().getUserInfo();
                // 如果用户未登录, 登录
                if (user == null) {
                    // The dialog is hidden as soon as login finishes, so a follow sent after login
                    // runs without it showing. Any status other than LOGIN_SUCCESS shows a toast
                    // and sends nothing.
                    GBUserManager.getInstance().login(getActivity(), new GBUserManager.OnLoginListener() {
                        @Override
                        public void onComplete(int loginStatus, GBUserInfo userInfo) {
                            progressDialog.hide();
                            if (loginStatus == LOGIN_SUCCESS) {
                                // 发出登录完成事件
                                EventBus.getDefault().post(new UserEvent("userLogin"));
                                followUser(recommendation);
                            } else {
                                ToastUtils.showShortMessage("关注他人需要登录");
                            }
                        }
                    });
                } else {
                    // When the user is already logged in, the dialog stays up until followUser's
                    // callbacks hide it.
                    followUser(recommendation);
                }
            }

            @Override
            public void onItemClick(FriendRecommendInfo recommendation) {
                // Opening a row goes to that user's homepage by uid and does not change the
                // selection.
                IntentUtils.openPersonalHomepage(getActivity(), recommendation.getUid());
            }
        });

        mListView.setAdapter(adapter);
        // Removing the divider and setting its height to 0 leaves the rows with no separator.
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        // The ListView shows mEmptyLayout in place of the list whenever the adapter is empty.
        mListView.setEmptyView(mEmptyLayout);

        viewIds.add(mEmptyLayout.getId());
    }

    /**
     * 关注或取关
     *
     * @param recommendation 用户信息
     */
    private void followUser(final FriendRecommendInfo recommendation) {
        compositeSubscription.add(
                FansService.getInstance()
                        .followUser(
                                adapter.isUserSelected(recommendation) ? "cancel" : "follow",
                                recommendation.getUid()
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<BaseDataInfo>() {
                                    @Override
                                    public void call(BaseDataInfo baseDataInfo) {
                                        progressDialog.hide();
                                        if (baseDataInfo.getCode() == BaseDataInfo.CODE_SUCCESS) {
                                            // The toast and the EventUtils call read the selection
                                            // before it is flipped below. Unfollowing a selected
                                            // user therefore shows the personal_follow_cancel text
                                            // and passes true.
                                            ToastUtils.showShortMessage(String.format(getString(R.string.personal_follow_success), adapter.isUserSelected(recommendation) ? getString(R.string.personal_follow_cancel) : getString(R.string.personal_follow_0)));
                                            EventUtils.onUserCenterRecommendationFocus(getContext(), adapter.isUserSelected(recommendation));
                                            // The mark flips only after a success code. A
                                            // non-success code just hides the dialog and leaves
                                            // the row unchanged with no toast.
                                            if (adapter.isUserSelected(recommendation)) {
                                                adapter.deselectUser(recommendation);
                                            } else {
                                                adapter.selectUser(recommendation);
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        progressDialog.hide();
                                        // Errors while online are silent; a toast appears only
                                        // when the network is unavailable.
                                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                                            showNoNetworkToast();
                                        }
                                    }
                                }
                        )
        );
    }

    /**
     * 加载好友推荐
     */
    private void loadRecommendations() {
        // The loading view is shown on every call, including each resume and each reload tap.
        showLoadingView();
        compositeSubscription.add(
                FansService.getInstance()
                        .getFriendRecommendations()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseListModel<FriendRecommendInfo>>() {
                                       @Override
                                       public void call(ResponseListModel<FriendRecommendInfo> friendRecommendationInfoResponseListModel) {
                                           // Each load replaces all rows instead of appending to
                                           // them.
                                           adapter.replaceItems(friendRecommendationInfoResponseListModel.getDataList());
                                           showErrorView();
                                       }
                                   },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {

                                        if (progressLayout != null) {
                                            // The error view's reload button calls this method
                                            // again.
                                            progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                                                @Override
                                                public void onReloadBtnClick() {
                                                    loadRecommendations();
                                                }
                                            });
                                        }

                                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                                            showNoNetworkToast();
                                        } else {
                                            ToastUtils.showShortMessage("用户推荐异常");
                                        }
                                    }
                                }
                        )
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so coming back from a homepage opened from a row shows fresh
        // data.
        loadRecommendations();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_recommend;
    }

    @Override
    public void onDestroy() {
        // 销毁dialog
        progressDialog.dismiss();
        // The dialog is dismissed before the base class finishes destroying the fragment.
        super.onDestroy();
    }
}
