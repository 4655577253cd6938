/*
 * Shows a paged list of PK score records in one of two modes, chosen by whether a detail id
 * arrived in the arguments. Without one, loadPage fetches a user's PK records for a game by uid
 * and gameId, and the footer is hidden. With one, it fetches the PK logs for that detail, puts the
 * top scores ahead of the page-1 rows, and preloads the PK and game info. Every fetch runs on the
 * io scheduler, delivers on the main thread and is held in compositeSubscription. The footer
 * button then reads firstScore, userInfo, gameInfo and pkInfo, which those callbacks fill in, to
 * start either the plain game or a PK.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.PKScoreUpdateAdapter;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBGameManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.pk.PKInfo;
import com.h4399.gamebox.models.pk.PKScoreInfo;
import com.h4399.gamebox.models.pk.PKScoreResponse;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.views.MySwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Also receives row taps from the adapter through onItemClick.
 */
public class PKScoreUpdateFragment extends BaseGameListFragment implements PKScoreUpdateAdapter.PKScoreItemClickListener {
    public static final String TAG = PKScoreUpdateFragment.class.getSimpleName();

    private PKScoreUpdateAdapter adapter;
    /**
     * A blank value selects records mode, and any other value selects detail mode, in every method
     * below.
     */
    private String detailId;
    private String gameId;
    private String pkId;

    @InjectView(R.id.swipe_refresh)
    protected MySwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.btn_footer_pk)
    Button mPKBtn;

    @InjectView(R.id.rl_footer)
    RelativeLayout mFooter;

    @InjectView(R.id.no_data)
    View mNoDateView;

    @InjectView(R.id.tv_empty_msg)
    TextView mEmptyView;

    /**
     * Starts as "" rather than null, so getPkLogs always gets a string unless the arguments put
     * null in.
     */
    private String anchor = "";
    /**
     * Comes from the arguments at first, and is replaced by the PK info's uid once loadPkInfo
     * succeeds.
     */
    private String uid;

    private GameInfo gameInfo;
    private PKInfo pkInfo;
    /**
     * A snapshot of the logged-in user, which is null when nobody is logged in. It is refreshed on
     * login and on every logged-in footer tap.
     */
    private GBUserInfo userInfo;

    private List<PKScoreInfo> scoreList;
    private List<PKScoreInfo> featuredScores;
    /**
     * The first row of page 1 in detail mode. onPlayClick compares its master's uid with the
     * user's uid, so it must be set before the footer button is used.
     */
    private PKScoreInfo firstScore;

    public static PKScoreUpdateFragment newInstance() {
        return new PKScoreUpdateFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pk_score_update;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order matters: readArguments must come first, because every later step branches on
        // detailId.
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        showLoadingView();
        if (!StringUtils.isBlank(detailId)) {
            setUserVisibleHint(true);
        }
        loadInitialData();
        setupListView();
    }

    private void readArguments() {
        // The arguments must be present. Each key is optional, and a missing key leaves its field
        // at its default: null, or "" for anchor.
        Bundle args = getArguments();
        if (args.containsKey("extra_detail_id")) {
            detailId = args.getString("extra_detail_id");
        }
        if (args.containsKey("extra_game_id")) {
            gameId = args.getString("extra_game_id");
        }

        if (args.containsKey("extra_pk_id")) {
            pkId = args.getString("extra_pk_id");
        }

        if (args.containsKey("extra_anchor")) {
            anchor = args.getString("extra_anchor");
        }
        if (args.containsKey("extra_uid")) {
            uid = args.getString("extra_uid");
        }
        userInfo = GBUserManager.getInstance().getUserInfo();
    }

    private void setupListView() {
        // The footer button only makes sense for a single detail, so records mode hides it.
        if (StringUtils.isBlank(detailId)) {
            mFooter.setVisibility(View.GONE);
        }
        mEmptyView.setText(R.string.txt_had_no_pk);
        viewIds.add(mNoDateView.getId());
        mListView.setEmptyView(mNoDateView);
        // The adapter is given detailId and this fragment, so its row clicks come back to
        // onItemClick.
        adapter = new PKScoreUpdateAdapter(getActivity(), detailId, this);
        mListView.setAdapter(adapter);
    }

    private void loadInitialData() {
        // Only detail mode needs the PK info and game info, which the footer button uses later.
        if (!StringUtils.isBlank(detailId)) {
            loadPkInfo(pkId);
            loadGameInfo(gameId);
        }
    }

    @Override
    public void loadPage(final int page) {
        // Records mode lists a user's PKs for the game, and detail mode lists the logs of one PK
        // detail.
        if (StringUtils.isBlank(detailId)) {
            compositeSubscription.add(GameDetailService.getInstance().getPkRecords(uid, gameId, page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PKScoreResponse>() {
                        @Override
                        public void call(PKScoreResponse pkScoreResponse) {
                            handleResponse((PKScoreResponse) pkScoreResponse);
                        }

                        public void handleResponse(PKScoreResponse response) {
                            int totalPage = response.getTotalPage();
                            scoreList = response.getData();
                            // Page 1 replaces the rows, and later pages append to them.
                            if (currentPage == 1) {
                                adapter.replaceItems(scoreList);
                            }else{
                                adapter.addItems(scoreList);
                            }
                            // Loading more is re-enabled only while pages remain. For example,
                            // page 2 of 3 enables it, and page 3 of 3 leaves it as it was.
                            if (currentPage < totalPage) {
                                mListView.setIsEnable(true);
                            }

                            finishLoading();
                            showErrorView();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError((Throwable) throwable);
                        }

                        public void handleError(Throwable throwable) {
                            LogUtils.error(TAG, "----load  pk data error-->" + throwable);
                            handleLoadError(throwable);
                        }
                    }));
        } else {
            compositeSubscription.add(GameDetailService.getInstance().getPkLogs(detailId, page, anchor)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PKScoreResponse>() {
                        @Override
                        public void call(PKScoreResponse pkScoreResponse) {
                            handleResponse((PKScoreResponse) pkScoreResponse);
                        }

                        public void handleResponse(PKScoreResponse response) {
                            int totalPage = response.getTotalPage();
                            scoreList = response.getData();
                            featuredScores = response.getTop();

                            if (currentPage == 1) {
                                // On page 1 the first row sets the button label. A logged-in user
                                // who is not that row's master gets txt_pk, and anyone else gets
                                // btn_start_game_of_list.
                                firstScore = scoreList.get(0);
                                if (userInfo != null && (userInfo == null || !firstScore.getMaster().getUid().equals(userInfo.getUid()))) {
                                    mPKBtn.setText(R.string.txt_pk);
                                } else {
                                    mPKBtn.setText(R.string.btn_start_game_of_list);
                                }
                            }

                            // On page 1 with top scores, the first top entry is flagged and the
                            // top list goes ahead of the regular rows. For example, 2 top entries
                            // and 10 rows give 12 rows, and the first of them is flagged.
                            if (!featuredScores.isEmpty() && currentPage == 1) {
                                featuredScores.get(0).setFlag(true);
                                adapter.replaceItems(featuredScores);
                                adapter.addItems(scoreList);
                            } else if (currentPage == 1) {
                                adapter.replaceItems(scoreList);
                            } else {
                                adapter.addItems(scoreList);
                            }
                            if (currentPage < totalPage) {
                                mListView.setIsEnable(true);
                            }

                            finishLoading();
                            showErrorView();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError((Throwable) throwable);
                        }

                        public void handleError(Throwable throwable) {
                            LogUtils.error(TAG, "----load data error-->" + throwable);
                            handleLoadError(throwable);
                        }
                    }));
        }
    }

    /**
     * The fetch is skipped once pkInfo is set. The result is stored on the main thread, and an error
     * is only logged, leaving pkInfo null.
     */
    private void loadPkInfo(String pkId) {
        if (pkInfo == null) {
            compositeSubscription.add(GameDetailService.getInstance().getPkInfo(pkId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PKInfo>() {
                        @Override
                        public void call(PKInfo pkInfo) {
                            handleInfo((PKInfo) pkInfo);
                        }

                        public void handleInfo(PKInfo pkInfo) {
                            PKScoreUpdateFragment.this.pkInfo = pkInfo;
                            // The stored uid now follows the PK info rather than the argument.
                            uid = PKScoreUpdateFragment.this.pkInfo.getUid();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError((Throwable) throwable);
                        }

                        public void handleError(Throwable throwable) {
                            LogUtils.error(TAG, "----load single pk error--->" + throwable);
                        }
                    }));
        }
    }

    private void loadGameInfo(String gameId) {
        // The fetch is skipped once loaded. The result is stored on the main thread, and errors leave
        // gameInfo null.
        if (gameInfo == null) {
            compositeSubscription.add(GBGameManager.getInstance().getGameInfo(gameId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GameInfo>() {
                        @Override
                        public void call(GameInfo gameInfo) {
                            handleGameInfo((GameInfo) gameInfo);
                        }

                        public void handleGameInfo(GameInfo gameInfo) {
                            PKScoreUpdateFragment.this.gameInfo = gameInfo;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError((Throwable) throwable);
                        }

                        public void handleError(Throwable throwable) {
                            LogUtils.error(TAG, "----load gameinfo error--->" + throwable);
                        }
                    }));
        }
    }

    @OnClick(R.id.btn_footer_pk)
    void onPlayClick() {
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        if (GBUserManager.getInstance().getUserInfo() == null) {
            GBUserManager.getInstance().login(getActivity(),
                    new GBUserManager.OnLoginListener() {

                        @Override
                        public void onComplete(int resultCode, GBUserInfo userInfo) {
                            if (resultCode == LOGIN_SUCCESS) {
                                // Posts a login event so that other EventBus subscribers can
                                // refresh.
                                EventBus.getDefault().post(new UserEvent("userLogin"));
                                // Set before the label check below; the re-entry refreshes this
                                // field from GBUserManager.
                                PKScoreUpdateFragment.this.userInfo = userInfo;
                                if (PKScoreUpdateFragment.this.userInfo.getUid().equals(firstScore.getMaster().getUid())) {
                                    PKScoreUpdateFragment.this.mPKBtn.setText(R.string.btn_start_game_of_list);
                                } else {
                                    PKScoreUpdateFragment.this.mPKBtn.setText(R.string.txt_pk);
                                }
                                // Re-entering now takes a logged-in branch, so one tap carries
                                // through to starting the game or the PK once login succeeds.
                                onPlayClick();
                            }
                        }

                    }
            );
        } else if (gameInfo == null) {
            // No game to start yet: the game info is fetched again for the next tap.
            loadGameInfo(gameId);
        } else if ((userInfo = GBUserManager.getInstance().getUserInfo()).getUid().equals(firstScore.getMaster().getUid())) {
            IntentUtils.openGamePlay(getActivity(), gameInfo);
        } else {
            // Reports the PK tap through EventUtils with a fixed label before starting the PK
            // game.
            EventUtils.onGameDetailPkClick(getContext(), "分数更新详情页PK");
            IntentUtils.openGamePlayWithPk(getActivity(), gameInfo, pkInfo);
        }
    }

    @Override
    public void onItemClick(String pkId, String uid) {
        // Opens another score-update screen for the tapped row's uid and pkId, keeping this
        // screen's gameId and passing null as the last argument.
        IntentUtils.openPkScoreUpdate(getActivity(), uid, pkId, gameId, null);
    }
}
