/*
 * Shows one game's details: a header with icon, name, type, hit count, size and date, three vote
 * counters, and a pager with intro, comment and ranking tabs. onCreate reads the game id and
 * options from the Intent extras, shows a loading state and builds the pager adapter. After the
 * first frame is posted, it attaches the pager and starts two background loads. The intro result
 * fills mGameInfo and the adapter, and bindGameData then renders the header and hides the loading
 * state. A successful vote is written to GameLikeStorage, so later visits show the chosen counter
 * selected. Comment counts arrive separately through onEventMainThread.
 */
package com.h4399.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameDetailTabsPagerAdapter;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.events.GameDetailCommentEvent;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.manager.GBConfigManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.gamedetail.GameIntroInfo;
import com.h4399.gamebox.provider.storage.GameLikeStorage;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.DataUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.views.TitleBar;
import com.x9u.library.views.StickyNavLayout;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 游戏详情页
 */
public class GameDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = GameDetailActivity.class.getSimpleName();
    /**
     * Joins class name, formatted hits and size in the type line under the game name.
     */
    private static final String SEPARATOR = " | ";
    private static final int ACTION_NONE = 0;
    private static final int ACTION_VOTE = 1;
    /**
     * Page indexes of the ViewPager. onPageSelected and setTabLineVisibility map them to the three
     * tab headers.
     */
    public static final int TAB_INTRO = 0;
    public static final int TAB_COMMENT = 1;
    public static final int TAB_RANKING = 2;
    /**
     * Compared against gameKind, which comes from the game's screenshot value. MODE_IMAGE switches
     * to the image comment label and comment list type 1.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_IMAGE = 1;

    /**
     * Filled by the generated view injector, so these fields cannot be private.
     */
    @InjectView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;
    @InjectView(R.id.sv_game_detail_content)
    StickyNavLayout mStickyNavLayout;
    @InjectView(R.id.rl_stickNav_header)
    RelativeLayout mTopView;
    @InjectView(R.id.iv_game_detail_icon)
    ImageView mIconImage;
    @InjectView(R.id.tv_game_detail_name)
    TextView mGameNameText;
    @InjectView(R.id.tv_game_detail_time)
    TextView mTimeText;
    @InjectView(R.id.tv_game_detail_type)
    TextView mTypeText;

    @InjectView(R.id.stickNav_sliding_tabs)
    LinearLayout slidingTabLayout;
    @InjectView(R.id.iv_game_detail_favorite)
    ImageView favoriteIcon;

    @InjectView(R.id.stickNav_vp)
    ViewPager mViewPager;
    @InjectView(R.id.tv_comment)
    TextView mCommentNum;
    @InjectView(R.id.tv_intro)
    TextView mIntro;
    @InjectView(R.id.tv_ranking)
    TextView mRanking;
    @InjectView(R.id.tab_line_intro)
    View mLineIntro;
    @InjectView(R.id.tab_line_comment)
    View mLineComment;
    @InjectView(R.id.tab_line_ranking)
    View mLineRanking;
    @InjectView(R.id.tv_good)
    TextView mGood;
    @InjectView(R.id.tv_not_good)
    TextView mBad;
    @InjectView(R.id.tv_not_play)
    TextView mBroken;

    /**
     * Latest count string from a GameDetailCommentEvent. While it is null, both comment label
     * builders show 0.
     */
    private String commentCount = null;
    /**
     * Comment list type handed to the adapter. It starts at 1 for whitelisted games, bindGameData
     * then forces it to match gameKind, and a result from a started screen can replace it.
     */
    private int listType = 0;
    private String gameId;
    /**
     * Read from the extras and only passed on to the adapter constructor.
     */
    private int pkType = 0;
    /**
     * Page to show once data has loaded. The pager itself starts on TAB_INTRO.
     */
    private int initialPosition = 0;
    /**
     * gameKind and gameMode stay 0 until the intro load succeeds, so earlier clicks on the ranking
     * tab take the non-PK branch.
     */
    private int gameKind = 0;
    private int gameMode = 0;
    //0,1,2===>好玩，不好玩，好卡玩不了；-1代表没有评论
    private int likeState = -1;

    private CommentInfo mComment;
    /**
     * When this equals 4399, leaving through the back arrow or the back key opens the main screen
     * first.
     */
    private int mFlag;
    /**
     * Null until the intro load succeeds. Play, share and vote actions do nothing while it is
     * null.
     */
    private GameInfo mGameInfo;
    private GameDetailTabsPagerAdapter mPagerAdapter;
    /**
     * Null until loadRelations succeeds. openChatGroup passes whatever value it holds at click
     * time.
     */
    private String chatGroupId = null;

    /**
     * Created without a Looper argument, so it posts to the thread that builds the activity, which
     * is the main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_game_detail);
        // Clears the window background drawable, so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        // The extras must be read before setupViews, because the adapter is constructed from
        // listType, pkType and mComment.
        readIntentExtras();
        setupViews();
    }

    private void readIntentExtras() {
        Bundle args = getIntent().getExtras();
        gameId = args.getString("extra_game_id");
        pkType = args.getInt("extra_pk_type");
        // Falls back to the intro tab when the caller gave no position.
        initialPosition = args.getInt("extra_position", TAB_INTRO);
        // The containsKey guards leave mComment null and mFlag 0 when the extras are absent.
        if (args.containsKey("extra_comment")) {
            mComment = (CommentInfo) args.getSerializable("extra_comment");
        }
        // Whitelisted games start with comment list type 1. bindGameData may still override this
        // once the game kind is known.
        if (GBConfigManager.getInstance().isInWhiteList(gameId)){
            listType = 1;
        }else{
            listType = 0;
        }
        if (args.containsKey("extra_flag")) {
            mFlag = args.getInt("extra_flag");
        }
    }

    private void setupViews() {
        // The loading state is shown before anything else, and only bindGameData or a load error
        // replaces it.
        showLoading();
        initTitleBar();
        // The adapter is created here but attached to the pager only in initViewPager, after the
        // first frame.
        mPagerAdapter = new GameDetailTabsPagerAdapter(getSupportFragmentManager(),
                GameDetailActivity.this, listType, pkType, false, mComment);
        //当资源已经加载完成,第一帧画面已创建,可以开始解析等工作

        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mHandler.post(mInitRunnable);
            }
        });
        //能显示“评论（数目）”
        setCommentText(mCommentNum.getText().toString());
    }

    private Runnable mInitRunnable = new Runnable() {
        @Override
        public void run() {
            //在UI线程中执行里面的内容,则在主线程中执行
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The pager must have its adapter before loadData, because the success path
                    // calls setCurrentItem and adapter updates.
                    initViewPager();
                    loadData();
                }
            });
        }
    };

    private void initViewPager() {
        // Uses the page count as the offscreen limit, so with three pages every tab fragment stays
        // alive while switching.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(TAB_INTRO);
        // setCurrentItem runs before this class is added as page listener, so the intro header has
        // to be marked selected by hand.
        mIntro.setSelected(true);
        slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
        //扩展回调监听
        mStickyNavLayout.setOnScrollChangedListener(new StickyNavLayout.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                //scrollY是垂直滚动距离的属性
                if (mStickyNavLayout.getScrollY() >= mTopView.getHeight() / 2) {
                    if (mGameInfo != null) {
                        mTitleBar.setTitle(mGameInfo.getTitle());
                    }
                } else {
                    mTitleBar.setTitle("详情");
                }
            }
        });
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Formats the count with the image or plain comment string depending on gameKind, and falls
     * back to 0 when the count is null. setCommentText then re-applies the size span.
     */
    public void onEventMainThread(GameDetailCommentEvent event) {
        commentCount = event.getComment();
        if (gameKind == MODE_IMAGE) {
            if (commentCount == null) {
                mCommentNum.setText(
                        String.format(ResUtils.getString(R.string.game_detail_tabs_image_comment),
                                0));
            } else {
                mCommentNum.setText(
                        String.format(ResUtils.getString(R.string.game_detail_tabs_image_comment),
                                DataUtils.formatWanPlayingCount(commentCount)));
            }
        } else {
            if (commentCount == null) {
                mCommentNum.setText(
                        String.format(ResUtils.getString(R.string.game_detail_tabs_comment), 0));
            } else {
                mCommentNum.setText(
                        String.format(ResUtils.getString(R.string.game_detail_tabs_comment),
                                DataUtils.formatWanPlayingCount(commentCount)));
            }
        }
        setCommentText(mCommentNum.getText().toString());
    }

    private void loadData() {
        // Both loads run on the io scheduler and deliver results on the main thread. Adding them
        // to compositeSubscription ties them to that container owned by the base activity.
        compositeSubscription.add(GameDetailService.getInstance().getGameIntro(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameIntroInfo>() {
                    @Override
                    public void call(GameIntroInfo gameIntroInfo) {
                        mGameInfo = gameIntroInfo.getGameInfo();
                        // gameKind and gameMode must be set before bindGameData, which reads them
                        // to pick the comment label, list type and ranking title.
                        gameKind = mGameInfo.getScreenShot();
                        //mPk决定了玩法模式，1表示PK模式，0表示普通模式
                        gameMode = mGameInfo.getPk();
                        // The adapter receives the full intro result before the header is
                        // rendered.
                        mPagerAdapter.updateIntro(gameIntroInfo);
                        bindGameData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadError();
                    }
                }));

        // This load is independent of the intro load, and either may finish first.
        compositeSubscription.add(
                GBChatGroupManager.getInstance().loadRelations()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                // Games without a mapping in the relation map fall back to the
                                // fixed group id below.
                                if (
                                        GBChatGroupManager.getInstance().getRelationMap()
                                                .containsKey(gameId)) {
                                    chatGroupId = GBChatGroupManager.getInstance().getRelationMap()
                                            .get(gameId);
                                } else {
                                    chatGroupId = "82845";
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                //nothing
                            }
                        }
                )
        );
    }

    private void bindGameData() {
        // Reads the vote stored on this device for the game and the counts saved for indexes 0, 1
        // and 2.
        likeState = GameLikeStorage.getLikeIndex(gameId);
        int commentGoodNum = GameLikeStorage.getCommentNum(gameId, 0);
        int commentBadNum = GameLikeStorage.getCommentNum(gameId, 1);
        int commentBrokenNum = GameLikeStorage.getCommentNum(gameId, 2);
        // Each counter shows the larger of the stored and the server count. For example, stored 57
        // and server 56 shows 57, which covers a local vote the server total does not include yet.
        mGood.setText(DataUtils.formatWanPlayingCount(commentGoodNum > mGameInfo.getGood() ?
                String.valueOf(commentGoodNum) :
                String.valueOf(mGameInfo.getGood())));
        mBad.setText(DataUtils.formatWanPlayingCount(commentBadNum > mGameInfo.getBad() ?
                String.valueOf(commentBadNum) :
                String.valueOf(mGameInfo.getBad())));
        mBroken.setText(DataUtils.formatWanPlayingCount(commentBrokenNum > mGameInfo.getBroken() ?
                String.valueOf(commentBrokenNum) :
                String.valueOf(mGameInfo.getBroken())));
        // Only the stored choice is highlighted. -1, meaning no vote, leaves all three plain.
        switch (likeState) {
            case 0:
                setGoodSelected();
                break;
            case 1:
                setBadSelected();
                break;
            case 2:
                setBrokenSelected();
                break;
        }
        // Image games use the image comment label and comment list type 1, and other games use
        // type 0. The adapter is only told when the type actually changes.
        if (gameKind == MODE_IMAGE) {
            mCommentNum.setText(
                    String.format(ResUtils.getString(R.string.game_detail_tabs_image_comment),
                            commentCount == null ? 0 : DataUtils.formatWanPlayingCount(commentCount)));
            // The caller's requested tab is applied only now, after the data has arrived.
            mViewPager.setCurrentItem(initialPosition);
            //初始设置好下面的listType
            if (listType != 1) {
                listType = 1;
                mPagerAdapter.setCommentType(listType);
            }
        } else {
            mCommentNum.setText(
                    String.format(ResUtils.getString(R.string.game_detail_tabs_comment),
                            commentCount == null ? 0 : DataUtils.formatWanPlayingCount(commentCount)));
            mViewPager.setCurrentItem(initialPosition);
            if (listType != 0) {
                listType = 0;
                mPagerAdapter.setCommentType(listType);
            }
        }
        // PK games get the PK ranking title and the interaction ranking. Otherwise the blacklist
        // is checked before the whitelist, so a game in both gets the blacklist title.
        if (gameMode != 1) {
            if (GBConfigManager.getInstance().isInBlackList(gameId)) {
                mRanking.setText(getString(R.string.game_detail_tabs_test));
                mPagerAdapter.setShowInteractionRanking(false);
            } else if (GBConfigManager.getInstance().isInWhiteList(gameId)) {
                mRanking.setText(getString(R.string.game_detail_good_ranking));
                mPagerAdapter.setShowInteractionRanking(false);
            } else {
                mRanking.setText(getString(R.string.game_detail_tabs_ranking));
                mPagerAdapter.setShowInteractionRanking(false);
            }
        } else {
            mRanking.setText(getString(R.string.txt_pk_title));
            mPagerAdapter.setShowInteractionRanking(true);
        }
        // The comment label was just replaced with plain text, so the size span has to be applied
        // again.
        setCommentText(mCommentNum.getText().toString());
        mGameNameText.setText(mGameInfo.getTitle());
        // Produces text like "class | formatted hits | size".
        mTypeText.setText(mGameInfo.getClassName() + SEPARATOR
                + DataUtils.formatPlayingCount(String.valueOf(mGameInfo.getHits())) + SEPARATOR
                + mGameInfo.getSize());
        mTimeText.setText(getString(R.string.game_detail_date) + mGameInfo.getDate());
        ImageLoaderHelper.getInstance()
                .displayWithPlaceholderWithoutHeaders(this,
                        mIconImage,
                        mGameInfo.getIcon(),
                        R.drawable.icon_default);
        // The content becomes visible only after every header field has been filled.
        hideLoading();
    }

    private void showLoading() {
        if (progressLayout != null) {
            progressLayout.showLoading();
        }
    }

    protected void hideLoading() {
        if (progressLayout != null) {
            progressLayout.showContent();
        }
    }

    public void showLoadError() {
        // Without a network connection, the user gets a toast and a retry panel whose button
        // reruns both loads. With a network connection, the failure is treated as fatal and the
        // page closes.
        if (!NetUtils.isNetworkAvailable(this)) {
            showNoNetworkToast();
            if (progressLayout != null) {
                progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                    @Override
                    public void onReloadBtnClick() {
                        loadData();
                    }
                });
            }
        } else {
            showLoadErrorAndFinish();
        }
    }

    private void showNoNetworkToast() {
        ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
    }

    private void showLoadErrorAndFinish() {
        ToastUtils.showShortMessage(getString(R.string.txt_load_game_data_error));
        finish();
    }

    @OnClick(R.id.btn_play_game)
    public void playGame() {
        // Clicks before the intro data has loaded are ignored.
        if (mGameInfo != null) {
            IntentUtils.openGamePlayForResult(this, mGameInfo);
            EventUtils.onGameDetailPlayClick(this);
        }
    }

    /**
     * 界面上部的标题栏初始化。
     */
    private void initTitleBar() {
        mTitleBar.setTitle("详情");
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the special flag, the main screen is opened before this page finishes.
                // Otherwise the page just closes.
                if (mFlag == 4399) {
                    IntentUtils.openMainClearTop(GameDetailActivity.this);
                }
                finish();
            }
        });
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public TitleBar.ActionType getActionType() {
                return new TitleBar.ActionType(R.drawable.icon_game_detail_share, "drawable");
            }

            @Override
            public void perform(View view) {
                // Sharing needs a non-blank id and loaded data. The link is built by formatting
                // gameId into the share URL string.
                if (!StringUtils.isBlank(gameId) && mGameInfo != null) {
                    IntentUtils.openShareWithIcon(GameDetailActivity.this, mGameInfo.getTitle(), mGameInfo.getIcon(), String.format(getString(
                            R.string.share_game_target_url), gameId));
                    EventUtils.onGameDetailShareClick(GameDetailActivity.this);
                }
            }
        });
    }

    @OnClick(R.id.ll_game_detail_chat_container)
    void openChatGroup() {
        // Repeated clicks are filtered by isDoubleClick. The tag name sent with the event is
        // looked up from the same chatGroupId that is opened.
        if (!CommonUtils.isDoubleClick()) {
            EventUtils.onGameDetailChatbarClick(this, GBChatGroupManager.getInstance().getTagName(chatGroupId));
            IntentUtils.startClassWithChatGroupTag(this, ChatGroupTagActivity.class,
                    chatGroupId);
        }
    }

    @OnClick(R.id.rl_game_detail_favorite_container)
    void openCollection() {
        if (!CommonUtils.isDoubleClick()) {
            // A user who is not logged in is sent to login first. On success a UserEvent is posted
            // and openCollection runs again; on any other status only a toast is shown.
            if(GBUserManager.getInstance().getUserInfo()==null){
                GBUserManager.getInstance().login(this, new GBUserManager.OnLoginListener() {
                    @Override
                    public void onComplete(int status, GBUserInfo userInfo) {
                        if (status == LOGIN_SUCCESS) {
                            EventBus.getDefault().post(new UserEvent("userLogin"));
                            openCollection();
                        } else {
                            ToastUtils.showShortToast(R.string.txt_game_detail_login);
                        }
                    }
                });
            }else{
                EventUtils.onGameDetailCollect(this, true);
                Bundle args = new Bundle();
                args.putString("extra_game_id", gameId);
                IntentUtils.startActivityClassWithBundle(this,
                        CollectionActivity.class, args);
            }
        }
    }

    @OnClick(R.id.tv_intro)
    void showIntroTab() {
        mViewPager.setCurrentItem(TAB_INTRO);
    }

    @OnClick(R.id.tv_comment)
    void showCommentTab() {
        mViewPager.setCurrentItem(TAB_COMMENT);
    }

    @OnClick(R.id.tv_ranking)
    void showRankingTab() {
        // Picks the analytics event by the same PK and blacklist rules bindGameData uses for the
        // tab title, then switches the page.
        if (gameMode != 1) {
            if (GBConfigManager.getInstance().isInBlackList(gameId)) {
                EventUtils.onTestResultClick(this);
            } else {
                EventUtils.onGameDetailRankClick(this);
            }
        } else {
            EventUtils.onInteractionClick(this);
        }

        mViewPager.setCurrentItem(TAB_RANKING);
    }

    @OnClick(R.id.tv_good)
    void voteGood() {
        // A vote is accepted only once per game on this device. A stored index other than -1
        // produces the already-voted toast instead.
        if (!CommonUtils.isDoubleClick() && mGameInfo != null) {
            if (GameLikeStorage.getLikeIndex(gameId) != -1) {
                ToastUtils.showToastWithContext(this, R.string.txt_game_detail_had_comment);
            } else {
                // All three counters are disabled until submitVote's success or error handler
                // re-enables them, which prevents parallel submissions.
                setButtonsClickable(false);
                submitVote(mGood, "good");
                EventUtils.onGameDetailEvaluate(this, "好玩");
            }
        }
    }

    @OnClick(R.id.tv_not_good)
    void voteBad() {
        if (!CommonUtils.isDoubleClick() && mGameInfo != null) {
            if (GameLikeStorage.getLikeIndex(gameId) != -1) {
                ToastUtils.showToastWithContext(this, R.string.txt_game_detail_had_comment);
            } else {
                setButtonsClickable(false);
                submitVote(mBad, "bad");
                EventUtils.onGameDetailEvaluate(this, "不好玩");
            }
        }
    }

    @OnClick(R.id.tv_not_play)
    void voteBroken() {
        if (!CommonUtils.isDoubleClick() && mGameInfo != null) {
            if (GameLikeStorage.getLikeIndex(gameId) != -1) {
                ToastUtils.showToastWithContext(this, R.string.txt_game_detail_had_comment);
            } else {
                setButtonsClickable(false);
                submitVote(mBroken, "broken");
                EventUtils.onGameDetailEvaluate(this, "好卡玩不了");
            }
        }
    }

    /**
     * view only identifies which counter to update. value is the string sent to submitFeedback.
     */
    private void submitVote(final View view, String value) {
        compositeSubscription.add(GameDetailService.getInstance()
                .submitFeedback(gameId, value).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseDataInfo>() {
                    @Override
                    public void call(BaseDataInfo dataInfo) {
                        // A response with any code other than success changes nothing, but the
                        // buttons are still re-enabled below.
                        if (dataInfo.getCode() == BaseDataInfo.CODE_SUCCESS) {
                            switch (view.getId()) {
                                case R.id.tv_good:
                                    // At 10000 or more, the counter shows the formatted server
                                    // count without adding one. Below that, the displayed number
                                    // is parsed and incremented, for example 56 becomes 57. Either
                                    // way the shown value is saved as the stored count.
                                    if (mGameInfo.getGood() >= 10000) {
                                        mGood.setText(
                                                DataUtils.formatWanPlayingCount(
                                                        String.valueOf(mGameInfo.getGood())));
                                        GameLikeStorage.saveLike(gameId,
                                                0,
                                                String.valueOf(mGameInfo.getGood()));
                                    } else {
                                        mGood.setText(String.valueOf(
                                                Integer.parseInt(mGood.getText().toString()) + 1));
                                        GameLikeStorage.saveLike(gameId, 0,
                                                mGood.getText().toString());
                                    }
                                    setGoodSelected();
                                    break;
                                case R.id.tv_not_good:
                                    if (mGameInfo.getBad() >= 10000) {
                                        mBad.setText(
                                                DataUtils.formatWanPlayingCount(
                                                        String.valueOf(mGameInfo.getBad())));
                                        GameLikeStorage.saveLike(gameId,
                                                1,
                                                String.valueOf(mGameInfo.getBad()));
                                    } else {
                                        mBad.setText(String.valueOf(
                                                Integer.parseInt(mBad.getText().toString()) + 1));
                                        GameLikeStorage.saveLike(gameId,
                                                1,
                                                mBad.getText().toString());
                                    }
                                    setBadSelected();
                                    break;
                                case R.id.tv_not_play:
                                    if (mGameInfo.getBroken() >= 10000) {
                                        mBroken.setText(DataUtils.formatWanPlayingCount(
                                                String.valueOf(mGameInfo.getBroken())));
                                        GameLikeStorage.saveLike(gameId,
                                                2,
                                                String.valueOf(mGameInfo.getBroken()));
                                    } else {
                                        mBroken.setText(String.valueOf(
                                                Integer.parseInt(mBroken.getText().toString())
                                                        + 1));
                                        GameLikeStorage.saveLike(gameId,
                                                2,
                                                mBroken.getText().toString());
                                    }
                                    setBrokenSelected();
                                    break;
                            }
                            // The success toast appears only when the server accepted the vote.
                            ToastUtils.showShortToast(R.string.txt_game_detail_comment_success);
                        }
                        setButtonsClickable(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Buttons are re-enabled on every failure, but the toast appears only when
                        // no network is available.
                        setButtonsClickable(true);
                        if (!NetUtils.isNetworkAvailable(GameDetailActivity.this)) {
                            ToastUtils.showShortToast(R.string.err_no_network);
                        }
                    }
                })
        );
    }

    private void setGoodSelected() {
        // setCompoundDrawables draws the drawable with the bounds it already has. The selected
        // state lets the view's state-dependent styling apply as well.
        mGood.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_game_detail_good_02), null,
                null, null);
        mGood.setSelected(true);
    }

    private void setBadSelected() {
        mBad.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_game_detail_bad_02), null,
                null, null);
        mBad.setSelected(true);
    }

    private void setBrokenSelected() {
        mBroken.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_game_detail_ka_02), null,
                null, null);
        mBroken.setSelected(true);
    }

    private void setButtonsClickable(boolean clickable) {
        // Every vote path toggles all three counters together.
        mGood.setClickable(clickable);
        mBad.setClickable(clickable);
        mBroken.setClickable(clickable);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cancels any pending toast, so it does not stay on screen after leaving the page.
        ToastUtils.cancelToast();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. The returned type, defaulting to 0,
        // becomes the new comment list type and is pushed to the adapter.
        if (requestCode == 1
                && resultCode
                == Activity.RESULT_OK) {
            //更新评论列表
            listType =
                    data.getIntExtra("extra_type",
                            0);
            mPagerAdapter.setCommentType(listType);
        }
    }

    // 页面滚动回调（position, positionOffset, positionOffsetPixels）
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // 页面选中回调
    @Override
    public void onPageSelected(int position) {
        // All headers are cleared first, then only the matching one is selected. For example,
        // position 2 selects the ranking header and shows only the ranking underline.
        mIntro.setSelected(false);
        mCommentNum.setSelected(false);
        mRanking.setSelected(false);
        setTabLineVisibility(position);
        switch (position) {
            case TAB_INTRO:
                mIntro.setSelected(true);
                break;
            case TAB_COMMENT:
                mCommentNum.setSelected(true);
                break;
            case TAB_RANKING:
                mRanking.setSelected(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void setTabLineVisibility(int currentTab) {
        // Any index other than intro or comment shows the ranking underline.
        if (currentTab == TAB_INTRO) {
            mLineIntro.setVisibility(View.VISIBLE);
            mLineComment.setVisibility(View.GONE);
            mLineRanking.setVisibility(View.GONE);
        } else if (currentTab == TAB_COMMENT) {
            mLineIntro.setVisibility(View.GONE);
            mLineComment.setVisibility(View.VISIBLE);
            mLineRanking.setVisibility(View.GONE);
        } else {
            mLineIntro.setVisibility(View.GONE);
            mLineComment.setVisibility(View.GONE);
            mLineRanking.setVisibility(View.VISIBLE);
        }
    }

    private void setCommentText(String source) {
        int offset = 0;
        // Splits at the first full-width opening bracket and uses the prefix length as the span
        // start. For example, four characters before the bracket give offset 4, and the span
        // passed 12 covers the bracket and count to the end. Text without that bracket is set
        // unchanged.
        if (source.contains("（")) {
            String[] temp = source.split("（");
            offset = temp[0].length();
            mCommentNum.setText(StringUtils.createSizeSpan(GameDetailActivity.this, source, 12,
                    offset, source.length()));
        } else {
            mCommentNum.setText(source);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs before the main screen is opened for the special flag value.
        super.onBackPressed();
        if (mFlag == 4399) {
            IntentUtils.openMainClearTop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
