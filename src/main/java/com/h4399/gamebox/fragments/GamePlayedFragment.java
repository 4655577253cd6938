/*
 * Lists the games a user has played. With no uid in its arguments it reads the local play history
 * from the database through a loader; otherwise it pages through the server's list for that uid.
 * setupViews picks the empty message from the uid, lazyLoad chooses the source, and both loadPage
 * and the loader callbacks fill the shared adapter and end the loading state. Deleting selected
 * items goes through the DAO that is created for local history.
 */
package com.h4399.gamebox.fragments;

import android.database.Cursor;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GamePlayedAdapter;
import com.h4399.gamebox.base.BaseEditListFragment;
import com.h4399.gamebox.datasource.service.PersonalHomePageService;
import com.h4399.gamebox.events.EditTopBarEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.provider.dao.AbstractGameDao;
import com.h4399.gamebox.provider.dao.GameHistoryDao;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GamePlayedFragment extends BaseEditListFragment implements GamePlayedAdapter.OnGameEditListener {
    private String uid;
    /**
     * Assigned only in loadLocalHistory, so it stays null while a server list is shown.
     */
    private AbstractGameDao gameDao;

    @InjectView(R.id.tv_empty)
    TextView mEmptyText;

    /**
     * Passing null as the uid selects the local history.
     */
    public static GamePlayedFragment newInstance(String uid) {
        GamePlayedFragment fragment = new GamePlayedFragment();
        Bundle args = new Bundle();
        args.putString("extra_uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewIds.add(mEmptyText.getId());

        setUserVisibleHint(true);
    }

    @Override
    protected void setupViews() {
        uid = getArguments().getString("extra_uid");
        GBUserInfo user = GBUserManager.getInstance().getUserInfo();
        // Shows the user's own empty message when the uid is empty or equals the logged-in user's
        // uid, and the other-user message otherwise.
        if (StringUtils.isEmpty(uid) || (user != null && user.getUid().equals(uid))) {
            mEmptyText.setText(R.string.game_played_empty);
        } else {
            mEmptyText.setText(R.string.game_played_empty_his);
        }
        super.setupViews();
    }

    @Override
    public void lazyLoad() {
        showLoadingView();
        // A null uid selects the local history; an empty but non-null uid still takes the server
        // path.
        if (uid == null) {
            loadLocalHistory();
        } else {
            loadFirstPage();
        }
    }

    @Override
    protected void initViews() {
        adapter = new GamePlayedAdapter(getContext(), this);
        mListView.setEmptyView(mEmptyText);
        mListView.setAdapter(adapter);
    }

    @Override
    public void loadPage(int page) {
        // Without a uid there is nothing to page from the server, so loading ends at once.
        if (uid == null) {
            finishLoading();
            showErrorView();
            return;
        }
        compositeSubscription.add(PersonalHomePageService.getInstance().getHomePageGames(0, uid, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseListModel<GameInfo>>() {
                    @Override
                    public void call(ResponseListModel<GameInfo> model) {
                        // Page 1 replaces the list, and later pages append to it.
                        if (currentPage == 1) {
                            adapter.replaceItems(model.getList());
                        } else {
                            adapter.addItems(model.getList());
                        }

                        // Load-more stays on while the server reports more pages. With pageCount
                        // 3, currentPage 2 keeps it enabled, while currentPage 3 turns it off and
                        // shows the no-more-data toast. When the adapter is empty and there are no
                        // more pages, the setting is left unchanged.
                        if (model.getPageCount() > currentPage) {
                            mListView.setIsEnable(true);
                        } else if (adapter.getCount() > 0) {
                            mListView.setIsEnable(false);
                            if (currentPage != 1) {
                                ToastUtils.show(R.string.msg_no_more_data);
                            }
                        }

                        finishLoading();
                        showErrorView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        GamePlayedFragment.this.handleLoadError(throwable);
                    }
                }));

    }

    /**
     * Local history has no pages, so load-more is switched off before the loader starts.
     */
    private void loadLocalHistory() {
        // 未指定用户时读取本地游戏记录
        mListView.setIsEnable(false);
        gameDao = new GameHistoryDao(getContext());
        // Loader id 30001 is the same id that onDestroy destroys.
        getLoaderManager().initLoader(30001, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return gameDao.createLoader(getContext());
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                List<GameInfo> items = new ArrayList<>();
                // Rewinding first means every row is read, whatever position the delivered cursor
                // was left at.
                data.moveToPosition(-1);
                while (data.moveToNext()) {
                    items.add(AbstractGameDao.readGame(data));
                }
                adapter.replaceItems(items);
                // EditTopBarEvent(false) is posted after each load and each reset.
                EventBus.getDefault().post(new EditTopBarEvent(false));
                finishLoading();
                showErrorView();
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                // On reset the list is cleared so the adapter keeps no rows from the released
                // cursor.
                adapter.clearItems();
                EventBus.getDefault().post(new EditTopBarEvent(false));
            }
        });
    }

    @Override
    public void onPlayClick(GameInfo data) {
        IntentUtils.openGamePlay(getActivity(), data);
    }

    @Override
    public void onItemClick(GameInfo item) {
        IntentUtils.openGameDetail(getActivity(), item.getId());
    }

    @Override
    public void onDeleteConfirmed() {
        // Deletes the items selected in the adapter through gameDao.
        gameDao.deleteGames(adapter.getSelectedItems());
    }

    @Override
    public int getTitleResId() {
        return R.string.confirm_del_my_game;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_played;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the loader that loadLocalHistory started, using the same id.
        getLoaderManager().destroyLoader(30001);
    }

}
