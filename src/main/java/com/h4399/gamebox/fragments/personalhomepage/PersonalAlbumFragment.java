/*
 * Shows a user's albums as a paged list that can be edited to delete selected entries. setupViews
 * reads the uid and type arguments and sets isSelf by matching the logged-in user; isSelf then
 * decides which AlbumService query loadPage runs. Page results arrive on the main thread, either
 * replace or extend the adapter's items according to currentPage, and switch load-more on or off.
 * onDeleteConfirmed sends the selected ids as one comma-joined string, and every outcome that
 * reaches the success callback reloads page one. Both kinds of request are added to
 * compositeSubscription.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.personalhomepage.AlbumAdapter;
import com.h4399.gamebox.base.BaseEditListFragment;
import com.h4399.gamebox.datasource.service.AlbumService;
import com.h4399.gamebox.events.EditTopBarEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.album.AlbumInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PersonalAlbumFragment extends BaseEditListFragment implements
    AlbumAdapter.OnAlbumListener {

  protected String userId;

  protected int type;

  protected boolean isSelf = false;

  @InjectView(R.id.rl_empty)
  RelativeLayout mEmptyLayout;

  /**
   * Stores the arguments under "extra_uid" and "extra_type", the keys setupViews reads back;
   * deletion only runs when type is 1.
   */
  public static PersonalAlbumFragment newInstance(String uid, int type) {
    PersonalAlbumFragment personalFollowFragment = new PersonalAlbumFragment();
    Bundle args = new Bundle();
    args.putString("extra_uid", uid);
    args.putInt("extra_type", type);
    personalFollowFragment.setArguments(args);
    return personalFollowFragment;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // mEmptyLayout must already be bound here, or getId would fail; its id joins the inherited
    // viewIds list.
    viewIds.add(mEmptyLayout.getId());
    showLoadingView();
    this.setUserVisibleHint(true);
  }

  @Override
  protected void setupViews() {
    // userId and isSelf are set before super.setupViews, so anything that call starts already sees
    // them.
    userId = getArguments().getString("extra_uid");
    type = getArguments().getInt("extra_type");
    GBUserInfo loggedUser = GBUserManager.getInstance().getUserInfo();
    // With no logged-in user, or a different uid, isSelf stays false and the other user's album
    // query is used.
    if (loggedUser != null && loggedUser.getUid().equals(userId)) {
      isSelf = true;
    }
    super.setupViews();
  }

  @Override
  protected void initViews() {
    // Passing this as the listener routes album taps back to onAlbumClick.
    adapter = new AlbumAdapter(getContext(), this);
    mListView.setDivider(null);
    mListView.setDividerHeight(0);
    // The list shows mEmptyLayout instead of rows whenever the adapter holds no items.
    mListView.setEmptyView(mEmptyLayout);
    mListView.setAdapter(adapter);
  }

  @Override
  public int getTitleResId() {
    return R.string.personal_album_delete_question;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 8 with RESULT_OK reloads from page one; any other code or result leaves
    // the list as it is.
    if (requestCode == 8) {
      if (resultCode == Activity.RESULT_OK) {
        loadFirstPage();
      }
    }
  }

  @Override
  public void onDeleteConfirmed() {
    // Nothing happens, not even the progress dialog, unless type is 1 and at least one album is
    // selected.
    if (type == 1 && adapter.hasSelection()) {
      progressDialog.show();
      List<AlbumInfo> ids = adapter.getSelectedItems();
      String id = "";
      for (AlbumInfo albumInfo : ids) {
        // The separator is skipped while id is still empty, so ids 5, 9 and 12 become "5,9,12"
        // with no leading comma.
        id = id + (id.isEmpty() ? "" : ",") + albumInfo.getId();
      }
      Subscription deleteAlbumSlt = AlbumService.getInstance().deleteAlbum(id)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<BaseDataInfo>() {
                @Override
                public void call(BaseDataInfo data) {
                  progressDialog.hide();
                  // A non-success code shows the failure toast but still reloads page one, so the
                  // list is refreshed either way.
                  if (data.getCode() == BaseDataInfo.CODE_SUCCESS) {
                    ToastUtils.showShortToast(R.string.delete_success);
                  } else {
                    ToastUtils.showShortToast(R.string.delete_fail);
                  }
                  loadFirstPage();
                }
              }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                  progressDialog.hide();
                  // The error path only picks a toast, no-network or generic, and does not reload
                  // the list.
                  if (!NetUtils.isNetworkAvailable(getActivity())) {
                    showNoNetworkToast();
                  } else {
                    ToastUtils.showShortToast(R.string.delete_error);
                  }
                }
              });
      compositeSubscription.add(deleteAlbumSlt);
    }
  }

  @Override
  public void loadPage(int page) {
    Observable<ResponseListModel<AlbumInfo>> friendsSource;
    // The own-album query takes only the page, while another user's query also needs userId.
    if (isSelf) {
      friendsSource = AlbumService.getInstance().getMyAlbums(page);
    } else {
      friendsSource = AlbumService.getInstance().getUserAlbums(userId, page);
    }

    Subscription subscription = friendsSource
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ResponseListModel<AlbumInfo>>() {
          @Override
          public void call(ResponseListModel<AlbumInfo> data) {
            // The branch reads the inherited currentPage, not the page argument: page one replaces
            // the items, later pages are appended.
            if (currentPage == 1) {
              adapter.replaceItems(data.getDataList());
              if (isSelf) {
                // The edit bar event is only posted for the first page of one's own albums.
                EventBus.getDefault().post(new EditTopBarEvent(true));
              }
            } else {
              adapter.addItems(data.getDataList());
            }
            // 设置加载更多
            if (data.getTotalPage() > currentPage) {
              // Load-more stays on while more pages exist: with totalPage 3, currentPage 2 enables
              // it; at currentPage 3 it is disabled and, since the page is not the first, the
              // no-more-data toast shows. An empty adapter leaves the setting untouched.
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
  public int getLayoutId() {
    return R.layout.fragment_personal_album;
  }


  @Override
  public void onAlbumClick(AlbumInfo albumInfo) {
    if (type == 1) {
      EventUtils.onPersonalHomeAlbumCoverClick(getContext());
    } else {
      EventUtils.onPersonalHomeAlbumCoverClick(getContext());
    }

    // Opens the album detail screen by the tapped album's id.
    IntentUtils.openAlbumDetail(getActivity(), albumInfo.getId());
  }

}
