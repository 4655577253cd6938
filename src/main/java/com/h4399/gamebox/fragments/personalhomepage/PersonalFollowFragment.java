/*
 * Lists the people a user follows or is followed by, as chosen by the type argument, and lets the
 * viewer follow or unfollow each one. setupViews reads the arguments, sets isSelf, and on one's
 * own page with type 0 shows the friend-recommend entry and switches to type 1. lazyLoad builds
 * the adapter before the base class starts loading; loadPage queries FansService and fills the
 * list page by page. A follow tap asks for login when needed, then toggleFollow sends follow or
 * cancel and reloads page one on success. The progress dialog is created in onViewCreated and
 * dismissed in onDestroy.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.personalhomepage.FollowAdapter;
import com.h4399.gamebox.datasource.service.FansService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.fragments.BaseGameListFragment;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.dynamic.FansInfo;
import com.h4399.gamebox.ui.FriendRecommendActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.GBPersonalCenterItem;
import com.h4399.gamebox.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PersonalFollowFragment extends BaseGameListFragment {

  protected ProgressDialog progressDialog;

  protected String userId;

  protected int followType;

  protected FollowAdapter adapter;

  protected boolean isSelf = false;

  @InjectView(R.id.rl_empty)
  RelativeLayout mEmptyLayout;

  @InjectView(R.id.rl_personal_friend_recommend)
  protected GBPersonalCenterItem mRecommendItem;

  /**
   * The uid and type go under "extra_uid" and "extra_type", which setupViews reads back.
   */
  public static PersonalFollowFragment newInstance(String uid, int type) {
    PersonalFollowFragment personalFollowFragment = new PersonalFollowFragment();
    Bundle args = new Bundle();
    args.putString("extra_uid", uid);
    args.putInt("extra_type", type);
    personalFollowFragment.setArguments(args);
    return personalFollowFragment;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // onDestroy dismisses this dialog, so it relies on onViewCreated having run.
    progressDialog = new ProgressDialog(getContext());
    viewIds.add(mRecommendItem.getId());
    this.setUserVisibleHint(true);
  }


  @Override
  public void lazyLoad() {
    // The adapter is created before super.lazyLoad so the first page result has an adapter to
    // fill.
    initAdapter();
    showLoadingView();
    super.lazyLoad();
  }

  @Override
  protected void setupViews() {
    userId = getArguments().getString("extra_uid");
    // A missing type defaults to 0.
    followType = getArguments().getInt("extra_type", 0);
    GBUserInfo loggedUser = GBUserManager.getInstance().getUserInfo();
    if (loggedUser != null && loggedUser.getUid().equals(userId)) {
      isSelf = true;
      // Only one's own page with type 0 shows the recommend entry and switches to type 1, so
      // requests use 1; other users' pages keep the type as given.
      if (followType == 0) {
        mRecommendItem.setVisibility(View.VISIBLE);
        followType = 1;
      }
    }

  }

  private void initAdapter() {
    // Tapping a row opens that user's homepage; tapping follow may first require login.
    adapter = new FollowAdapter(getContext(), new FollowAdapter.OnFollowListener() {
      @Override
      public void onItemClick(FansInfo fansInfo) {
        // The "extra_flag" argument only decides whether an analytics event is recorded.
        if (getArguments().containsKey("extra_flag")) {
          EventUtils.onTestUserHomeClick(getContext());
        }
        IntentUtils.openPersonalHomepage(getActivity(), fansInfo.getUid());
      }

      @Override
      public void onFollowClick(final FansInfo fansInfo) {
        // On the login path the dialog is hidden when login completes, so the follow request runs
        // without it; when already logged in, it stays up until toggleFollow's callbacks hide it.
        progressDialog.show();
        if (GBUserManager.getInstance().getUserInfo() == null) {
          GBUserManager.getInstance().login(getActivity(), new GBUserManager.OnLoginListener() {
            @Override
            public void onComplete(int code, GBUserInfo info) {
              progressDialog.hide();
              if (code == LOGIN_SUCCESS) {
                EventBus.getDefault().post(new UserEvent("userLogin"));
                toggleFollow(fansInfo);
              } else {
                ToastUtils.showShortMessage("关注他人需要登录");
              }
            }
          });
        } else {
          toggleFollow(fansInfo);
        }
      }
    });
    mListView.setAdapter(adapter);
    mListView.setDivider(null);
    mListView.setDividerHeight(0);
    mListView.setEmptyView(mEmptyLayout);
    viewIds.add(mEmptyLayout.getId());
  }

  private void toggleFollow(final FansInfo fansInfo) {
    // A relation of "none" sends "follow"; any other relation sends "cancel".
    String action = fansInfo.getRelation().equals("none") ?
        "follow" : "cancel";
    Subscription followSlt = FansService.getInstance().followUser(action, fansInfo.getUid())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<BaseDataInfo>() {
          @Override
          public void call(BaseDataInfo data) {
            progressDialog.hide();
            // On success page one is reloaded and a toast names the action taken; a non-success
            // code only hides the dialog.
            if (data.getCode() == BaseDataInfo.CODE_SUCCESS) {
              if (getArguments().containsKey("extra_flag")) {
                // The flag passed is true when the relation was not "none", that is, when this was
                // an unfollow.
                EventUtils.onTestUserFollow(getContext(),
                    !fansInfo.getRelation().equals("none"));
              }
              loadFirstPage();
              String effect = fansInfo.getRelation().equals("none") ?
                  getString(R.string.personal_follow_0) :
                  getString(R.string.personal_follow_cancel);
              String tip = String.format(getString(R.string.personal_follow_success), effect);
              ToastUtils.showShortMessage(tip);
            }

          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            progressDialog.hide();
            // Errors only show a toast when the network is unavailable.
            if (!NetUtils.isNetworkAvailable(getActivity())) {
              showNoNetworkToast();
            }
          }
        });
    compositeSubscription.add(followSlt);
  }

  @OnClick(R.id.rl_personal_friend_recommend)
  protected void onRecommendClick() {
    IntentUtils.startActivityClass(getActivity(), FriendRecommendActivity.class);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_personal_follow;
  }

  @Override
  public void loadPage(int page) {
    Observable<ResponseListModel<FansInfo>> followerFlt;
    if (isSelf) {
      // One's own list is fetched by type and page alone, while another user's also needs userId.
      followerFlt = FansService.getInstance().getFansByPage(followType, page);
    } else {
      followerFlt = FansService.getInstance().getFansPage(userId, followType, page);
    }
    Subscription subscription = followerFlt
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ResponseListModel<FansInfo>>() {
          @Override
          public void call(ResponseListModel<FansInfo> data) {
            // Uses the inherited currentPage: page one replaces the items, later pages are
            // appended.
            if (currentPage == 1) {
              adapter.replaceItems(data.getDataList());
            } else {
              adapter.addItems(data.getDataList());
            }
            // 设置加载更多
            if (data.getTotalPage() > currentPage) {
              // With totalPage 4, currentPage 3 keeps load-more on; at 4 it is turned off and the
              // no-more-data toast shows. An empty adapter leaves it unchanged.
              mListView.setIsEnable(true);
            } else {
              if (adapter.getCount() > 0) {
                mListView.setIsEnable(false);
                if (currentPage != 1) {
                  ToastUtils.showShortToast(R.string.msg_no_more_data);
                }
              }
            }
            // 停止加载更多
            finishLoading();
            // 显示异常信息
            showErrorView();
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // Load failures go to the inherited handleLoadError.
            handleLoadError(throwable);
          }
        });

    compositeSubscription.add(subscription);
  }

  @Override
  public void onDestroy() {
    // The dialog is dismissed before the base teardown runs.
    progressDialog.dismiss();
    super.onDestroy();
  }
}
