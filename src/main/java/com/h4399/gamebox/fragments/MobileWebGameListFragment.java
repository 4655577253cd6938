/*
 * Shows at most five games from one fixed topic in a LinearListView, for either the new-game tab
 * or the hot-game tab. newInstance stores the tab type in the arguments. onCreate reads it back,
 * and onViewCreated builds the adapter, starts the load and wires row taps. The request runs on
 * the IO scheduler and delivers on the main thread, and its subscription is kept in the inherited
 * compositeSubscription. Row taps and play-button taps both log an entrance event labelled by tab
 * before opening the game detail or the game itself.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameListAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.GameCategoryService;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.views.LinearListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MobileWebGameListFragment extends BaseFragment
        implements GameListAdapter.OnPlayButtonListener {

    public static final String TAG = MobileWebGameFragment.class.getSimpleName();
    /**
     * Sent as the id together with mode "topic" on every load, so both tabs read the same topic
     * and differ only in tabType.
     */
    public static final String TOPIC_ID = "291";
    @InjectView(R.id.lv_gamelist)
    LinearListView mListView;

    private GameListAdapter adapter;

    /**
     * After readArguments this is either 0, which picks the new-game label, or 2, which picks the
     * hot-game label; it is also passed as the mode to the service.
     */
    private int tabType = 0;


    /**
     * The tab type goes into the arguments Bundle rather than a field, so readArguments can
     * recover it when the fragment is recreated.
     */
    public static MobileWebGameListFragment newInstance(int tabType) {
        MobileWebGameListFragment fragment = new MobileWebGameListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so tabType and the adapter survive a
        // rotation.
        setRetainInstance(true);
        readArguments();
    }

    private void readArguments() {
        // Needs arguments set through newInstance, because getArguments() returns null for a
        // fragment built without them.
        tabType = getArguments().getInt("extra_type");
        // Any nonzero value collapses to 2: newInstance(1) and newInstance(2) both load mode 2.
        if (tabType != 0) {
            // 只可能是热门或最新两个值
            tabType = 2;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing this fragment as the listener routes the adapter's play-button taps to
        // onPlayClick.
        adapter = new GameListAdapter(getActivity(), this);

        mListView.setDividerView(R.layout.comm_line);
        mListView.setDividerPadding(CommonUtils.dpToPx(getContext(), 10.0F));
        mListView.setAdapter(adapter);
        adapter.setShowRanking(true);

        // The adapter is already attached above, so results that arrive later land in the visible
        // list.
        loadGames();

        mListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View l, int position) {
                // The final false marks a row tap; onPlayClick sends true for the play button.
                if (tabType == 0) {
                    EventUtils.onWebGameEntrance(getContext(),
                            getString(R.string.tab_new_game), false);
                } else {
                    EventUtils.onWebGameEntrance(getContext(),
                            getString(R.string.tab_hot_game), false);
                }
                // The position indexes the adapter directly, which holds GameInfo items as set by
                // onGamesLoaded.
                GameInfo info = (GameInfo) adapter.getItem(position);
                IntentUtils.openGameDetail(getActivity(), info.getGameId());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mobile_web_game_list;
    }

    private void loadGames() {
        // Requests the first page (1) of the topic list for the current tabType; the subscription
        // joins the inherited compositeSubscription.
        compositeSubscription.add(GameCategoryService.getInstance().getGameListByMode(
                tabType,
                "topic",
                TOPIC_ID,
                1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onGamesLoaded((ResponseModel<GameInfo>) o);
                    }

                    private void onGamesLoaded(ResponseModel<GameInfo> response) {
                        // Caps the list at five: 8 returned games show the first 5, and 3 games
                        // show all 3.
                        adapter.replaceItems(response.getItems().size() > 5 ?
                                response.getItems().subList(0, 5) : response.getItems());
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onLoadError((Throwable) o);
                    }

                    private void onLoadError(Throwable throwable) {
                        // Failures are only logged, so the list keeps whatever items it had
                        // before.
                        LogUtils.error(TAG, "---throwable-->" + throwable);
                    }
                }));
    }

    /**
     * Left empty because row taps are handled by the list's item-click listener instead.
     */
    @Override
    public void onGameClick(GameInfo item) {
    }

    @Override
    public void onPlayClick(GameInfo item) {
        if (tabType == 0) {
            EventUtils.onWebGameEntrance(getContext(), getString(R.string.tab_new_game), true);
        } else {
            EventUtils.onWebGameEntrance(getContext(), getString(R.string.tab_hot_game), true);
        }

        IntentUtils.openGamePlay(getActivity(), item);
    }
}
