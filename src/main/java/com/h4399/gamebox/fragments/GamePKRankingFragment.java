/*
 * Shows PK ranking pages in a three-page ViewPager with a clickable label row above it. The game
 * and the starting page come from the host activity's intent. Page 0 is the PK tab, page 1 the win
 * tab and page 2 the score tab. Label clicks move the pager, and onPageSelected keeps exactly one
 * label selected. The fragment is registered on the default EventBus from onCreate until
 * onDestroy. Each PKEvent rewrites the PK label with a new count and shrinks the part in
 * full-width brackets.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GamePKTabsAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.events.PKEvent;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * 游戏PK排行榜页面
 */
public class GamePKRankingFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    public static final String TAG                  = GamePKRankingFragment.class.getSimpleName();
    private GamePKTabsAdapter tabsAdapter;
    private String            gameId;
    private int               pkType;
    private GameInfo          gameInfo;

    @InjectView(R.id.stl_pk_tabs) LinearLayout mTabs;
    @InjectView(R.id.tv_tabs_pk) TextView      mTabsPK;

    @InjectView(R.id.tv_tabs_score) TextView mTabsScore;
    @InjectView(R.id.tv_tabs_win) TextView   mTabsWin;
    @InjectView(R.id.vp_pk) ViewPager        mPKViewPager;

    public static GamePKRankingFragment newInstance() {
        return new GamePKRankingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate pairs with unregistering in onDestroy, so PKEvents are received
        // for the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadIntentExtras();
        setupViews();
    }

    private void loadIntentExtras() {
        Bundle extras = getActivity().getIntent().getExtras();
        // The host intent must carry non-null extras and a non-null "extra_game_info", or gameId
        // assignment below fails.
        gameInfo = (GameInfo) extras.getSerializable("extra_game_info");
        // The default 0 opens the PK page; the value is used directly as the pager index.
        pkType = extras.getInt("extra_pk_type", 0);
        gameId = gameInfo.getGameId();
    }

    private void setupViews() {
        // The PK label shows a count of 0 until the first PKEvent arrives.
        mTabsPK.setText(String.format(getString(R.string.txt_pk_ranking),
                 String.valueOf(0) ));
        tabsAdapter = new GamePKTabsAdapter(getChildFragmentManager(), getActivity(), gameInfo);
        // Setting the limit to the page count keeps every page's fragment alive while switching.
        mPKViewPager.setOffscreenPageLimit(tabsAdapter.getCount());
        mPKViewPager.setAdapter(tabsAdapter);
        // Pre-selects the PK label, because setCurrentItem(0) on a new pager may not trigger
        // onPageSelected.
        mTabsPK.setSelected(true);

        mPKViewPager.addOnPageChangeListener(this);
        // Called after the listener is added, so a non-zero pkType updates the label selection.
        mPKViewPager.setCurrentItem(pkType);


    }
    /**
     * EventBus calls this on the main thread; the event's status is shown as the PK count.
     */
    public void onEventMainThread(PKEvent pkEvent) {
        int pkCount = pkEvent.getStatus();
        mTabsPK.setText(String.format(getString(R.string.txt_pk_ranking),
                 String.valueOf(pkCount) ));
        updateTitle(mTabsPK.getText().toString());
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_pkranking;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // The order here is PK, then win, then score. This matches the click handlers, which use
        // 0, 1 and 2 in that order.
        if (position == 0) {
            mTabsPK.setSelected(true);
            mTabsScore.setSelected(false);
            mTabsWin.setSelected(false);
            // Records an interaction event with a fixed label; only the PK and score pages record
            // one.
            EventUtils.onInteractionAccess(getContext(), "PK\u699c");
        } else if (position == 1) {
            mTabsPK.setSelected(false);
            mTabsScore.setSelected(false);
            mTabsWin.setSelected(true);
        } else {
            mTabsPK.setSelected(false);
            mTabsScore.setSelected(true);
            mTabsWin.setSelected(false);
            EventUtils.onInteractionAccess(getContext(), "\u79ef\u5206\u699c");
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @OnClick(R.id.tv_tabs_pk)
    void onPKItemClick() {
        mPKViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_tabs_score)
    void onScoreItemClick() {
        mPKViewPager.setCurrentItem(2);
    }

    @OnClick(R.id.tv_tabs_win)
    void onWinItemClick() {
        mPKViewPager.setCurrentItem(1);
    }
    //设置标题括号部分的字号样式
    private void updateTitle(String title) {
        // Splits at the first full-width bracket. For "ABC（12）", index is 3, so characters 3 to 7
        // are set to size 12.
        if (title.contains("（")) {
            int index = title.split("（")[0].length();
            mTabsPK.setText(StringUtils.createSizeSpan(getActivity(), title, 12, index, title.length()));
        } else {
            mTabsPK.setText(title);
        }


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
