/*
 * Lists the signed-in user's favorite games page by page in an editable list, and deletes the
 * selected games. BaseEditListFragment supplies mListView, adapter, currentPage, viewIds and the
 * loading helpers. This class adds the adapter in initViews, the page request in loadPage and the
 * delete request in onDeleteConfirmed. Both requests run on the io scheduler and deliver results
 * on the main thread. loadFirstPage closes the activity when no user is signed in, because
 * loadPage needs the user's uid.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GamePlayedAdapter;
import com.h4399.gamebox.base.BaseEditListFragment;
import com.h4399.gamebox.datasource.service.GameFavoriteService;
import com.h4399.gamebox.events.EditTopBarEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GameFavoriteFragment extends BaseEditListFragment {
    @InjectView(R.id.ll_empty)
    LinearLayout emptyLayout;

    /**
     * This dialog is shown while a delete request runs. It is created in onViewCreated and
     * dismissed in onDestroy.
     */
    protected ProgressDialog deleteProgressDialog;

    public static GameFavoriteFragment newInstance() {
        return new GameFavoriteFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewIds.add(emptyLayout.getId());
        deleteProgressDialog = new ProgressDialog(getContext());
        setUserVisibleHint(true);
    }

    @Override
    protected void initViews() {
        // The adapter's callbacks open the game for play, open its detail screen, or pass the
        // visible count and edit flag to the base onEditChanged.
        adapter = new GamePlayedAdapter(getContext(), new GamePlayedAdapter.OnGameEditListener() {
            @Override
            public void onPlayClick(GameInfo info) {
                IntentUtils.openGamePlay(getActivity(), info);
            }

            @Override
            public void onItemClick(GameInfo info) {
                IntentUtils.openGameDetail(getActivity(), info.getGameId());
            }

            @Override
            public void onEditChanged(int visibleCount, boolean isEnableEdit) {
                GameFavoriteFragment.this.onEditChanged(visibleCount, isEnableEdit);
            }
        });

        // emptyLayout is set as the list's empty view, so it takes the place of the rows when the
        // adapter has none.
        mListView.setEmptyView(emptyLayout);
        mListView.setAdapter(adapter);
    }

    @Override
    public int getTitleResId() {
        return R.string.confirm_del_my_game;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_favorite;
    }

    @Override
    public void onDeleteConfirmed() {
        deleteProgressDialog.show();
        // The selected ids are joined with commas; for example, games 12, 34 and 56 give
        // "12,34,56". On the first pass gameID is still the "" literal itself, so the == test is
        // true and no comma is added. Every later value is a newly built string, so a comma comes
        // first. With nothing selected, "" is sent.
        String gameID = "";
        for (GameInfo gameInfo : ((GamePlayedAdapter) adapter).getSelectedItems()) {
            gameID = gameID + ((gameID == "") ? "" : ",") + gameInfo.getGameId();
        }
        compositeSubscription.add(
                GameFavoriteService.getInstance().removeFavorite(gameID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                handleDeleteResult((BaseDataInfo) o);
                            }

                            public void handleDeleteResult(BaseDataInfo baseDataInfo) {
                                deleteProgressDialog.hide();
                                // Either result shows a toast and then calls onBackPressed.
                                if (baseDataInfo.getCode() == BaseDataInfo.CODE_SUCCESS) {
                                    ToastUtils.showShortToast(R.string.delete_success);
                                } else {
                                    ToastUtils.showShortToast(R.string.delete_fail);
                                }
                                onBackPressed();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleDeleteError(throwable);
                            }

                            public void handleDeleteError(Throwable throwable) {
                                deleteProgressDialog.hide();
                                // On error the dialog is hidden and a toast chosen by network
                                // state is shown. onBackPressed is not called here.
                                if (!NetUtils.isNetworkAvailable(getActivity())) {
                                    showNoNetworkToast();
                                } else {
                                    ToastUtils.showShortToast(R.string.delete_error);
                                }
                            }
                        })
        );
    }

    @Override
    protected void loadFirstPage() {
        // This returns before any request, because loadPage reads the uid from getUserInfo.
        if (GBUserManager.getInstance().getUserInfo() == null) {
            getActivity().finish();
        } else {
            super.loadFirstPage();
        }
    }

    @Override
    public void loadPage(final int pageNumber) {
        // The request asks for the given page of the signed-in user's favorites, identified by
        // uid.
        compositeSubscription.add(
                GameFavoriteService.getInstance().getFavoriteGamesPage(GBUserManager.getInstance().getUserInfo().getUid(), pageNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                handleResponse((ResponseListModel<GameInfo>) o);
                            }

                            public void handleResponse(ResponseListModel<GameInfo> response) {
                                if (currentPage == 1) {
                                    adapter.replaceItems(response.getDataList());
                                    // The top-bar event is posted only when page 1 arrives.
                                    EventBus.getDefault().post(new EditTopBarEvent(true));
                                } else {
                                    adapter.addItems(response.getDataList());
                                }
                                // Load-more stays on while the total page count is above the
                                // current page. Otherwise it is turned off, with a toast shown
                                // only if the list has items.
                                if (response.getTotalPage() > currentPage) {
                                    mListView.setIsEnable(true);
                                } else if (adapter.getCount() > 0) {
                                    mListView.setIsEnable(false);
                                    ToastUtils.showShortToast(R.string.msg_no_more_data);
                                }
                                finishLoading();
                                showErrorView();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleResponseError(throwable);
                            }

                            public void handleResponseError(Throwable throwable) {
                                // Load failures are handled by the base class's handleLoadError.
                                handleLoadError(throwable);
                            }
                        })
        );
    }

    @Override
    public void onDestroy() {
        // The delete dialog is dismissed so it does not outlive the fragment.
        deleteProgressDialog.dismiss();
        super.onDestroy();
    }
}
