/*
 * Lists the games a user has liked, with an edit mode whose confirmed selection is sent to
 * GameFavoriteService.removeFavorite. setupViews reads uid and type from the arguments and sets
 * isOwnList only for the logged-in user's own uid with type 1. That flag selects the data source
 * in loadPage and whether the first page posts an EditTopBarEvent. Tapping a game opens either
 * play or its detail page.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GamePlayedAdapter;
import com.h4399.gamebox.base.BaseEditListFragment;
import com.h4399.gamebox.datasource.service.GameFavoriteService;
import com.h4399.gamebox.datasource.service.PersonalHomePageService;
import com.h4399.gamebox.events.EditTopBarEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LikeGameFragment extends BaseEditListFragment implements GamePlayedAdapter.OnGameEditListener {
    @InjectView(R.id.rl_empty)
    protected RelativeLayout mEmptyLayout;
    /**
     * True only for the logged-in user's own uid with type 1; loadPage reads it to choose the data
     * source.
     */
    protected boolean isOwnList = false;
    protected String uid;
    protected int type;

    public static LikeGameFragment newInstance(String uid, int type) {
        LikeGameFragment fragment = new LikeGameFragment();
        Bundle args = new Bundle();
        args.putString("extra_uid", uid);
        args.putInt("extra_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewIds.add(mEmptyLayout.getId());
        showLoadingView();
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Hiding the fragment switches edit mode off, so it is not still active when the fragment
        // is shown again.
        setEditMode(false);
    }

    @Override
    protected void setupViews() {
        uid = getArguments().getString("extra_uid");
        type = getArguments().getInt("extra_type");

        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        // Requires a logged-in user, a matching uid and type 1; any other combination leaves
        // isOwnList false.
        if (userInfo != null
                && userInfo.getUid().equals(uid)
                && type == 1) {
            isOwnList = true;
        }
        // The fields are set first, so base-class steps after super.setupViews() read their final
        // values.
        super.setupViews();
    }

    @Override
    protected void initViews() {
        // The adapter receives this fragment as its OnGameEditListener, through which it can call
        // onPlayClick and onItemClick.
        adapter = new GamePlayedAdapter(getContext(), this);
        mListView.setEmptyView(mEmptyLayout);
        mListView.setAdapter(adapter);
    }

    @Override
    public int getTitleResId() {
        return R.string.confirm_del_my_game;
    }

    @Override
    public void onDeleteConfirmed() {
        // Deletion goes ahead only for type 1 and only when adapter.hasSelection() returns true.
        if (type != 1 || !adapter.hasSelection()) {
            return;
        }
        progressDialog.show();
        // Builds a comma-separated id list from the selected games; games 12 and 40 give "12,40".
        String ids = "";
        List<GameInfo> gameInfos = adapter.getSelectedItems();
        for (GameInfo info : gameInfos) {
            ids += (ids == "" ? "" : ",");
            ids += info.getGameId();
        }
        // All selected ids go in one removeFavorite call run on an IO thread, and the reply is
        // handled on the main thread.
        compositeSubscription.add(GameFavoriteService
                .getInstance()
                .removeFavorite(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseDataInfo>() {
                    @Override
                    public void call(BaseDataInfo baseDataInfo) {
                        handleDeleteResult(baseDataInfo);
                    }

                    public void handleDeleteResult(BaseDataInfo response) {
                        progressDialog.hide();
                        if (response.getCode() == BaseDataInfo.CODE_SUCCESS) {
                            ToastUtils.showShortToast(R.string.delete_success);
                        } else {
                            ToastUtils.showShortToast(R.string.delete_fail);
                        }
                        // Both a success code and a failure code close the screen via
                        // onBackPressed(); a thrown error leaves it open with a toast.
                        onBackPressed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleDeleteError(throwable);
                    }

                    public void handleDeleteError(Throwable throwable) {
                        progressDialog.hide();
                        // Without network the no-network toast is shown; with network the failure
                        // is reported as a delete error.
                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                            showNoNetworkToast();
                        } else {
                            ToastUtils.showShortToast(R.string.delete_error);
                        }
                    }
                }));
    }

    @Override
    public void loadPage(int page) {
        // The viewer's own list pages through GameFavoriteService favorites. Any other list asks
        // PersonalHomePageService for that uid's home-page games.
        Observable<ResponseListModel<GameInfo>> dataSource =
                isOwnList ?
                        GameFavoriteService.getInstance().getFavoriteGamesPage(uid, page) :
                        PersonalHomePageService.getInstance().getHomePageGames(1, uid, page);

        compositeSubscription.add(dataSource
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseListModel<GameInfo>>() {
                    @Override
                    public void call(ResponseListModel<GameInfo> gameInfoResponseListModel) {
                        handleResult(gameInfoResponseListModel);
                    }

                    public void handleResult(ResponseListModel<GameInfo> response) {
                        if (currentPage == 1) {
                            adapter.replaceItems(response.getDataList());
                            // On the first page of the viewer's own list, EditTopBarEvent(true) is
                            // posted on the default EventBus; later pages post nothing.
                            if (isOwnList)
                                EventBus.getDefault().post(new EditTopBarEvent(true));
                        } else {
                            adapter.addItems(response.getDataList());
                        }
                        // Example: with 4 total pages, pages 1 to 3 keep paging enabled, and page
                        // 4 disables it and shows the no-more-data toast. A one-page result
                        // disables paging silently, and an empty list leaves the flag unchanged.
                        if (response.getTotalPage() > currentPage) {
                            mListView.setIsEnable(true);
                        } else if (adapter.getCount() > 0) {
                            mListView.setIsEnable(false);
                            if (currentPage != 1)
                                ToastUtils.showShortToast(R.string.msg_no_more_data);
                        }
                        finishLoading();
                        showErrorView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        handleLoadError(throwable);
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        // Uses the same layout as LikeAlbumFragment, which must hold the rl_empty view that the
        // injector requires.
        return R.layout.fragment_personal_album;
    }

    @Override
    public void onPlayClick(GameInfo gameInfo) {
        // Play taps hand the whole GameInfo to IntentUtils.openGamePlay, while item taps pass only
        // the game id to openGameDetail.
        IntentUtils.openGamePlay(getActivity(), gameInfo);
    }

    @Override
    public void onItemClick(GameInfo gameInfo) {
        IntentUtils.openGameDetail(getActivity(), gameInfo.getGameId());
    }
}
