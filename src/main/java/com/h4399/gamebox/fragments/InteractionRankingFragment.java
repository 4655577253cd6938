/*
 * Shows a game's player-versus-player interaction ranking: a list whose header sums up the
 * signed-in player's own record and whose body holds the newest and the top entries. onViewCreated
 * shows the loading view, reads the GameInfo argument and builds the header and adapter; lazyLoad
 * then fetches the game's interaction data on an IO thread and delivers it on the main thread. The
 * result fills pkInfoList and myPkInfo, which refreshScoreView and onMyScoreClick read to decide
 * what the header shows and where a tap on it leads. A login started from the header clears the
 * list and reloads, and adapter callbacks open rank details or start a PK game.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameInteractionAdapter;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.gamedetail.GameInteractionInfo;
import com.h4399.gamebox.models.pk.PKInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.widget.GBUserAvatarView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InteractionRankingFragment extends BaseLazyFragment implements GameInteractionAdapter.IntercationListener {

    public static final String TAG = InteractionRankingFragment.class.getSimpleName();
    @InjectView(R.id.lv_gamelist)
    ListView mListView;
    @InjectView(R.id.rl_check_more)
    RelativeLayout mCheckMore;
    private View headerView;
    private RelativeLayout scoreSummaryLayout;
    private RelativeLayout myScoreLayout;
    private TextView winRateText;
    private TextView scoreText;
    private TextView rankDetailText;
    private GBUserAvatarView avatarView;
    private TextView logoutText;
    private View emptyView;
    private TextView emptyMsgText;
    /**
     * Read from the "extra_game_info" argument; its game id keys the data request, and it is
     * passed, whole or as its id, to each IntentUtils call here.
     */
    private GameInfo gameInfo;
    private GameInteractionAdapter adapter;
    /**
     * The player's own entry from the last successful load; a blank id means the player has no
     * record for this game, which both refreshScoreView and onMyScoreClick test.
     */
    private PKInfo myPkInfo;
    /**
     * Items handed to the adapter, newest entry first and top entry second; each successful load
     * appends two, so the login path clears it before reloading.
     */
    private List<PKInfo> pkInfoList = new ArrayList<>();
    /**
     * Snapshot of the logged-in user taken on each header refresh; null means logged out, which
     * makes a header tap start login instead of navigating.
     */
    private GBUserInfo userInfo = null;

    public static InteractionRankingFragment newInstance() {
        return new InteractionRankingFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading view stays up until a load finishes, successfully or not.
        showLoadingView();
        // Must run before any load, because loadInteractionData reads the game id from gameInfo.
        readArguments();
        initAdapter();
    }

    /**
     * Requires arguments holding a GameInfo under "extra_game_info"; newInstance attaches none, so
     * the caller has to set them before the view is created.
     */
    private void readArguments() {
        gameInfo = (GameInfo) getArguments().getSerializable("extra_game_info");
    }

    /**
     * The adapter reports row and play-button taps back to this fragment; the header is added
     * before setAdapter, the order ListView expects for header views.
     */
    private void initAdapter() {
        adapter = new GameInteractionAdapter(getActivity(), this);
        initHeaderViews();
        mListView.addHeaderView(headerView);
        mListView.setAdapter(adapter);
    }

    /**
     * The data request starts here rather than in onViewCreated; the base class decides when this
     * is called.
     */
    @Override
    public void lazyLoad() {
        loadInteractionData();
    }

    /**
     * Inflates the header with no parent and keeps references to its parts so refreshScoreView can
     * fill them after each load.
     */
    private void initHeaderViews() {
        // 初始化headerView
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_interaction_header, null);
        scoreSummaryLayout = (RelativeLayout) headerView.findViewById(R.id.rl_score_summary);
        winRateText = (TextView) headerView.findViewById(R.id.tv_win_rate);
        scoreText = (TextView) headerView.findViewById(R.id.tv_score);
        rankDetailText = (TextView) headerView.findViewById(R.id.tv_rank_detail);
        logoutText = (TextView) headerView.findViewById(R.id.tv_logout);
        avatarView = (GBUserAvatarView) headerView.findViewById(R.id.iv_interaction_avatar);
        myScoreLayout = (RelativeLayout) headerView.findViewById(R.id.rl_my_score);
    }

    /**
     * Builds the footer used when there is no ranking data, with a fixed no-data message.
     */
    private void initEmptyView() {
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_empty_view, null);
        emptyMsgText = (TextView) emptyView.findViewById(R.id.tv_empty_msg);
        emptyMsgText.setText(getString(R.string.txt_interaction_no_data));
    }

    /**
     * Results come back on the main thread because both handlers touch views; the subscription
     * goes into compositeSubscription with the fragment's other requests.
     */
    private void loadInteractionData() {
        compositeSubscription.add(
                GameDetailService.getInstance().getGameInteraction(gameInfo.getGameId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<GameInteractionInfo>() {
                            @Override
                            public void call(GameInteractionInfo interactionInfo) {
                                myPkInfo = interactionInfo.getMyInfo();
                                // The body counts as empty if either the newest or the top entry
                                // has a blank id; then neither entry is shown, check-more is
                                // hidden and the empty footer takes their place.
                                if (StringUtils.isBlank(interactionInfo.getNewInfo().getId()) ||
                                        StringUtils.isBlank(interactionInfo.getTopInfo().getId())) {
                                    // 没有数据
                                    mCheckMore.setVisibility(View.GONE);
                                    // 只添加一次空视图
                                    if (mListView.getFooterViewsCount() == 0) {
                                        initEmptyView();
                                        mListView.addFooterView(emptyView);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // 有数据
                                    mCheckMore.setVisibility(View.VISIBLE);
                                    // Two entries are appended per load, so after one load the
                                    // adapter gets exactly [newest, top].
                                    pkInfoList.add(interactionInfo.getNewInfo());
                                    pkInfoList.add(interactionInfo.getTopInfo());
                                    adapter.replaceItems(pkInfoList);
                                }
                                // The header is refreshed on every successful load, whether or not
                                // the body had entries.
                                refreshScoreView();
                                showContentView();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // 请求数据失败，关闭加载视图
                                showContentView();
                            }
                        })
        );
    }

    /**
     * Picks one of three header states. Logged in with a record shows the avatar, win rate, score
     * and win/tie/lose counts. Logged out shows a blank avatar and a login prompt. Logged in
     * without a record shows the user's own avatar and a no-score message. It also attaches the
     * header click handler again each time.
     */
    private void refreshScoreView() {
        userInfo = GBUserManager.getInstance().getUserInfo();
        if (null != userInfo && !StringUtils.isBlank(myPkInfo.getId())) {
            logoutText.setVisibility(View.GONE);
            scoreSummaryLayout.setVisibility(View.VISIBLE);
            avatarView.setUser(myPkInfo.getUid(), myPkInfo.getAvatarDress());
            // The rate gets a percent sign before formatting, so a rate of 65 is inserted into
            // txt_total_win_rate as "65%".
            winRateText.setText(String.format(getString(R.string.txt_total_win_rate), String.valueOf(myPkInfo.getRate()) + "%"));
            scoreText.setText(String.format(getString(R.string.txt_score), myPkInfo.getScore()));
            // The three counts fill the ranking string in the order win, tie, lose.
            rankDetailText.setText(String.format(getString(R.string.txt_ranking), myPkInfo.getWin(), myPkInfo.getTie(), myPkInfo.getLose()));
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 打开个人中心
                    IntentUtils.openPersonalHomepage(getActivity(), myPkInfo.getUid());
                }
            });
        } else {
            scoreSummaryLayout.setVisibility(View.GONE);
            logoutText.setVisibility(View.VISIBLE);
            if (userInfo == null) {
                // 未登陆
                avatarView.setUser(null, null);
                logoutText.setText(getString(R.string.txt_interaction_logout));
            } else {
                // 已登陆，但是没有分数
                avatarView.setUser(userInfo.getUid(), myPkInfo.getAvatarDress());
                logoutText.setText(getString(R.string.txt_no_score));
            }
        }
        // The handler reads userInfo and myPkInfo when clicked, not when attached, so it follows
        // whatever the last refresh stored.
        myScoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMyScoreClick();
            }
        });
    }

    /**
     * Logged out starts login. Logged in with a record opens that record's rank detail. Logged in
     * without a record opens the game so the player can play.
     */
    private void onMyScoreClick() {
        if (userInfo == null) {
            // 当前未登录
            GBUserManager.getInstance().login(getActivity(), new GBUserManager.OnLoginListener() {
                @Override
                public void onComplete(int resultCode, GBUserInfo result) {
                    // Any other result code leaves the screen as it is.
                    if (resultCode == LOGIN_SUCCESS) {
                        EventBus.getDefault().post(new UserEvent("userLogin"));
                        // Clearing first stops the reload from appending after the previous two
                        // entries.
                        pkInfoList.clear();
                        loadInteractionData();
                    }
                }
            });
        } else if (!StringUtils.isBlank(myPkInfo.getId())) {
            IntentUtils.openPkRankDetailWithUid(getActivity(), gameInfo.getGameId(), myPkInfo.getId(), myPkInfo.getUid());
        } else {
            IntentUtils.openGamePlay(getActivity(), gameInfo);
        }
    }

    /**
     * Bound to tv_load_more by the view injector; opens the full interaction screen for this game.
     */
    @OnClick(R.id.tv_load_more)
    void onLoadMoreClick() {
        IntentUtils.openIntercation(getActivity(), gameInfo, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interaction_ranking;
    }

    /**
     * Adapter callback for a tapped ranking row; opens that entry's rank detail for this game.
     */
    @Override
    public void onItemClick(PKInfo pkInfo) {
        IntentUtils.openPkRankDetailWithUid(getActivity(), gameInfo.getGameId(), pkInfo.getId(), pkInfo.getUid());
    }

    /**
     * Adapter callback for a row's play button; records a click event, then opens the game with
     * that entry's PKInfo.
     */
    @Override
    public void onPlayClick(PKInfo pkInfo) {
        EventUtils.onGameDetailPkClick(getContext(), "游戏详情页PK按钮");
        IntentUtils.openGamePlayWithPk(getActivity(), gameInfo, pkInfo);
    }
}
