/*
 * Shows the detail of one PK entry: the owner's name, avatar, win/tie/lose record and win rate in
 * a footer, above a two-tab pager of rankings from PKDetailTabAdapter. onViewCreated reads the
 * host activity's intent extras, starts loading the PK info and, when a game id is given, the game
 * info, then builds the pager. The PK result fills the footer and passes the score and owner uid
 * to the tab adapter. The footer button needs a logged-in user, the PK info and the game info
 * before it opens the game, either plainly when the viewer owns the PK or as a challenge against
 * it.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.PKDetailTabAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBGameManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.pk.PKInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.StringUtils;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * PK排行
 */
public class PKRankDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener{

    public static final String TAG = PKRankDetailFragment.class.getSimpleName();

    @InjectView(R.id.tv_tabs_champ)
    TextView mChampItem;
    @InjectView(R.id.tv_tabs_pk)
    TextView mPKItem;
    @InjectView(R.id.vp_gamelist)
    ViewPager mViewPager;
    @InjectView(R.id.iv_user_avatar)
    ImageView mPKAvatar;
    @InjectView(R.id.tv_ranking_right)
    TextView mRankRight;
    @InjectView(R.id.tv_user_name)
    TextView mUserName;
    @InjectView(R.id.rl_footer)
    RelativeLayout mFooter;
    @InjectView(R.id.btn_footer_pk)
    Button mPKBtn;
    @InjectView(R.id.tv_win_rate)
    TextView mWinRate;

    /**
     * pkId is required; gameId and uid come from optional extras and stay null when absent.
     */
    private String pkId;
    private String gameId;
    private String uid;


    /**
     * Set by loadPKInfo's response and null until then; while it is null, the avatar click and the
     * logged-in PK button path return without acting.
     */
    private PKInfo pkInfo;
    private PKDetailTabAdapter tabAdapter;
    /**
     * The viewer's account, read at startup and again on login and on each logged-in PK click;
     * null when logged out.
     */
    private GBUserInfo userInfo;
    /**
     * Filled asynchronously by loadGameInfo; the PK button does not open a game until it is set.
     */
    private GameInfo gameInfo;

    public static PKRankDetailFragment newInstance() {
        PKRankDetailFragment fragment = new PKRankDetailFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Extras are read first because loadPKInfo and setupViewPager use pkId, gameId and uid.
        // setupViewPager still runs before the PK result can arrive, because that result is posted
        // through the main-thread scheduler, so tabAdapter exists when onPkInfo uses it.
        loadExtras();
        loadPKInfo();
        setupViewPager();
    }

    private void loadExtras() {
        // Reads the activity's intent extras, not the fragment's arguments.
        Bundle args = getActivity().getIntent().getExtras();
        pkId = args.getString("extra_pk_id");
        if(args.containsKey("extra_game_id")){
            gameId = args.getString("extra_game_id");
            loadGameInfo(gameId);
        }
        if(args.containsKey("extra_uid")){
            uid = args.getString("extra_uid");
        }
        // Null when no user is logged in; onPkInfo and onPKClick both handle that case.
        userInfo = GBUserManager.getInstance().getUserInfo();
    }

    private void setupViewPager() {
        tabAdapter = new PKDetailTabAdapter(getChildFragmentManager(),
                gameId,pkId,uid);
        // A limit equal to the tab count keeps every ranking page alive when switching tabs.
        mViewPager.setOffscreenPageLimit(tabAdapter.getCount());
        mViewPager.setAdapter(tabAdapter);
        // The pager starts on page 0, so the champion label starts selected; onPageSelected keeps
        // the labels in step afterward.
        mChampItem.setSelected(true);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Requests the game info only when none is held; a failure is only logged, so gameInfo stays
     * null and a later PK click asks again.
     */
    private void loadGameInfo(String gameId) {
        if(gameInfo == null){
            compositeSubscription.add(
                    GBGameManager.getInstance()
                            .getGameInfo(gameId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GameInfo>() {
                                @Override
                                public void call(GameInfo gameDescDetail) {
                                    onGameInfo(gameDescDetail);
                                }

                                public void onGameInfo(GameInfo gameDescDetail) {
                                    gameInfo = gameDescDetail;
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    onGameInfoError(throwable);
                                }

                                public void onGameInfoError(Throwable error) {
                                    LogUtils.error(TAG, "----load gameinfo error--->" + error);
                                }
                            }));
        }
    }

    private void loadPKInfo() {
        // If the response carries no PK info, the loading view stays up; otherwise the footer is
        // filled and showErrorView is called, as it also is on failure.
        showLoadingView();
        compositeSubscription.add(
                GameDetailService.getInstance().getPkInfo(pkId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<PKInfo>() {
                            @Override
                            public void call(PKInfo pkInfo1) {
                                onPkInfo(pkInfo1);
                            }

                            public void onPkInfo(PKInfo pkInfo) {
                                PKRankDetailFragment.this.pkInfo = pkInfo;
                                if(PKRankDetailFragment.this.pkInfo != null){
                                    // The button reads as start-game for the viewer's own PK and
                                    // as PK for anyone else's.
                                    if(userInfo != null && userInfo.getUid().equals(PKRankDetailFragment.this.pkInfo.getUid())){
                                        mPKBtn.setText(R.string.btn_start_game_of_list);
                                    }else{
                                        mPKBtn.setText(R.string.txt_pk);
                                    }

                                    // The score is parsed as an int with 0 as the default and is
                                    // given to the tabs as their mode.
                                    tabAdapter.setPkMode(StringUtils.parseIntOrDefault(PKRankDetailFragment.this.pkInfo.getScore(), 0));
                                    // Without a uid extra, the tabs use the PK owner's uid.
                                    if(StringUtils.isBlank(uid)){
                                        tabAdapter.setUid(PKRankDetailFragment.this.pkInfo.getUid());
                                    }
                                    mUserName.setText(PKRankDetailFragment.this.pkInfo.getUserName());
                                    mRankRight.setText(String.format(getString(R.string.txt_ranking),
                                            PKRankDetailFragment.this.pkInfo.getWin(),
                                            PKRankDetailFragment.this.pkInfo.getTie(),
                                            PKRankDetailFragment.this.pkInfo.getLose()));

                                    String avatarUrl = CommonUtils.getMiddleImageUrl(PKRankDetailFragment.this.pkInfo.getUid());
                                    ImageLoaderHelper.getInstance().displayCircle(getActivity(),
                                            mPKAvatar, avatarUrl, R.drawable.icon_comment_default);

                                    // A percent sign is appended before formatting: a rate of 62
                                    // gives "62%" in the total-win-rate text.
                                    mWinRate.setText(String.format(getString(R.string.txt_total_win_rate),PKRankDetailFragment.this.pkInfo.getRate() + "%"));
                                    showErrorView();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onPkInfoError(throwable);
                            }

                            public void onPkInfoError(Throwable error) {
                                showErrorView();
                                LogUtils.error(TAG, "----load single pk error--->" + error);
                            }
                        }));
    }

    /**
     * Guards against double taps, then branches on login. A logged-out tap starts login; on
     * success it posts a userLogin UserEvent, updates the button text for the new user and calls
     * itself again, this time taking the logged-in path. When logged in, it returns without PK
     * info, and without game info it starts loading it and returns, so the user must tap again.
     * The viewer's own PK opens the game plainly, another user's opens it as a challenge, and the
     * tap is recorded as an interaction event.
     */
    @OnClick(R.id.btn_footer_pk)
    void onPKClick() {
        if(!CommonUtils.isDoubleClick()){
            if (GBUserManager.getInstance().getUserInfo() == null) {
                // 显示登录提示
                GBUserManager.getInstance().login(getActivity(), new GBUserManager.OnLoginListener() {
                    @Override
                    public void onComplete(int result, GBUserInfo gbUserInfo) {
                        if (result == LOGIN_SUCCESS) {
                            //登录成功后刷新用户信息
                            EventBus.getDefault().post(new UserEvent("userLogin"));
                            userInfo = gbUserInfo;
                            if(pkInfo != null && userInfo.getUid().equals(pkInfo.getUid())){
                                mPKBtn.setText(R.string.btn_start_game_of_list);
                            }else{
                                mPKBtn.setText(R.string.txt_pk);
                            }
                            onPKClick();
                        }
                    }
                });
            }else{
                if(pkInfo == null){
                    return;
                }
                if(gameInfo == null){
                    loadGameInfo(gameId);
                    return;
                }
                // The user is read again here in case the login state has changed since startup.
                userInfo = GBUserManager.getInstance().getUserInfo();
                if(userInfo.getUid().equals(pkInfo.getUid())){
                    //挑战自己
                    IntentUtils.openGamePlay(getActivity(),gameInfo);
                }else{
                    IntentUtils.openGamePlayWithPk(getActivity(),gameInfo, pkInfo);
                }
                EventUtils.onInteractionAccess(getContext(),"PK详情PK按钮");
            }
        }
    }

    /**
     * Does nothing until the PK info has loaded; then it opens the PK owner's home page.
     */
    @OnClick(R.id.iv_user_avatar)
    void onAvatarClick(){
        if(pkInfo != null){
            IntentUtils.openPersonalHomepage(getActivity(),pkInfo.getUid());
        }
    }

    @OnClick(R.id.tv_tabs_champ)
    void onChampTabClick(){
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_tabs_pk)
    void onPKTabClick(){
        mViewPager.setCurrentItem(1);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pk_rank_detail;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    /**
     * Any page other than 0 selects the PK label, matching the two tabs.
     */
    @Override
    public void onPageSelected(int i) {
        if(i == 0){
            mChampItem.setSelected(true);
            mPKItem.setSelected(false);
        }else{
            mChampItem.setSelected(false);
            mPKItem.setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
