/*
 * Shows a user's dynamics as a paged RecyclerView. initData reads the profile argument and sets
 * isSelf, initAdapter builds the adapter from that profile, and initLoadMore attaches layout
 * manager, adapter and empty view, so the profile must be read before the adapter is made.
 * loadPage uses getDynamicList for one's own profile and getCdnDynamicList otherwise, then sets or
 * appends the items and reports to the RecyclerView whether more pages remain.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.personalhomepage.DynamicsAdapter;
import com.h4399.gamebox.base.BaseRecyclerListFragment;
import com.h4399.gamebox.datasource.service.UserHomepageService;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.DynamicInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.UserProfileInfo;
import com.h4399.gamebox.util.ToastUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PersonalDynamicsFragment extends BaseRecyclerListFragment {

  @InjectView(R.id.rl_empty)
  RelativeLayout mEmptyLayout;

  protected DynamicsAdapter adapter;

  protected UserProfileInfo profile;

  protected boolean isSelf = false;

  public static PersonalDynamicsFragment newInstance(UserProfileInfo profile) {
    PersonalDynamicsFragment fragment = new PersonalDynamicsFragment();
    Bundle args = new Bundle();
    // The whole profile is stored as a Serializable under "extra_uid", the key initData reads
    // back.
    args.putSerializable("extra_uid", profile);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initData() {
    // The profile must be present, since its uid is read both here and when loading.
    profile = (UserProfileInfo) getArguments().getSerializable("extra_uid");
    GBUserInfo loggedUser = GBUserManager.getInstance().getUserInfo();
    if (loggedUser != null && loggedUser.getUid().equals(profile.getUid())) {
      isSelf = true;
    }
  }

  @Override
  protected void initAdapter() {
    // Relies on initData having set profile, as the adapter is built from it.
    adapter = new DynamicsAdapter(getContext(), profile);
  }

  @Override
  protected void initLoadMore() {
    super.initLoadMore();
    // Runs after super.initLoadMore and needs the adapter from initAdapter to exist already.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setEmptyView(mEmptyLayout);
    viewIds.add(mEmptyLayout.getId());
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_personal_dynamics;
  }

  @Override
  public void loadPage(int page) {
    Observable<ResponseListModel<DynamicInfo>> followerFlt;
    if (isSelf) {
      followerFlt = UserHomepageService.getInstance().getDynamicList(profile.getUid(), page);
    } else {
      followerFlt = UserHomepageService.getInstance().getCdnDynamicList(profile.getUid(), page);
    }
    Subscription subscription = followerFlt
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ResponseListModel<DynamicInfo>>() {
          @Override
          public void call(ResponseListModel<DynamicInfo> data) {
            // The qualified this reads the fragment's page field, because the page parameter hides
            // it; page one replaces the items, later pages are appended.
            if (PersonalDynamicsFragment.this.page == 1) {
              adapter.setItems(data.getDataList());
            } else {
              adapter.addItems(data.getDataList());
            }
            // 设置加载更多
            if (data.getTotalPage() > PersonalDynamicsFragment.this.page) {
              // With totalPage 2, page 1 reports more to load; at page 2 it reports none and, not
              // being the first page, shows the no-more-data toast. An empty adapter skips both
              // calls.
              mRecyclerView.notifyLoadComplete(true);
            } else {
              if (adapter.getItemCount() > 0) {
                mRecyclerView.notifyLoadComplete(false);
                if (PersonalDynamicsFragment.this.page != 1) {
                  ToastUtils.showShortToast(R.string.msg_no_more_data);
                }
              }
            }
            // 停止加载更多
            stopRefreshing();
            // 显示异常信息
            showErrorView();
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // Any failure is handed to the inherited onLoadFailed.
            onLoadFailed();
          }
        });
    compositeSubscription.add(subscription);

  }
}
