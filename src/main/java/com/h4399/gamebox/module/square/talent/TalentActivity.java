/*
 * Hosts the talent ranking screen: three tabbed TalentListFragment lists plus a panel with the
 * signed-in user's own rank. The selected tab index is kept in TalentViewModel and picks the
 * talent type the panel loads; switchTab changes it and reloads only when it differs. Each fetched
 * TalentEntity reaches showMyTalent through the view model's LiveData, and a user change reloads
 * it so the panel swaps between the login prompt and the rank. The ranking menu item exists only
 * after onCreateOptionsMenu, so every use checks it for null or sets its visibility again there.
 */
package com.h4399.gamebox.module.square.talent;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.square.TalentEntity;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.ui.vp.CommonTabsLayoutController;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.ToolBarUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 人气达人
 *
 */
@Route(path = "/square/talent")
public class TalentActivity extends H5MiddlewareActivity<TalentViewModel> {
    /**
     * Tab to open first, read from the launch bundle.
     */
    protected int initialPosition;
    /**
     * Null until onCreateOptionsMenu runs; switchTab skips it until then.
     */
    protected MenuItem rankingMenuItem;

    protected CommonTabsLayoutController tabsController;

    private LinearLayout myRankLayout;
    private RelativeLayout loginLayout;

    /**
     * Indexed by the tab position, in the same order as TalentViewModel.talentTypes: vote,
     * popularity, game.
     */
    private static final int[] countLabelIds = new int[]{
            R.string.talent_vote_count,
            R.string.talent_popularity_count,
            R.string.talent_game_count
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talent;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // Falls back to the first tab when the key is absent.
        initialPosition = bundle.getInt("key_position", 0);
    }

    @Override
    protected void initView() {
        setTitle(R.string.square_talent);

        tabsController = new CommonTabsLayoutController(getSupportFragmentManager(), this);
        List<Fragment> fragments = new ArrayList<>();
        // Fragment order defines the tab positions 0 to 2 that the view models map onto
        // talentTypes.
        fragments.add(TalentListFragment.newInstance(0));
        fragments.add(TalentListFragment.newInstance(1));
        fragments.add(TalentListFragment.newInstance(2));

        String[] titles = ResHelper.getStringArray(R.array.talent_tabs_titles);
        // The page listener routes every tab change to switchTab.
        tabsController.setOnPageChangeListener(this::onTabSelected);
        tabsController.setTabsAndFragments(fragments, titles);

        myRankLayout = (LinearLayout) findViewById(R.id.ll_my_rank);
        loginLayout = (RelativeLayout) findViewById(R.id.rl_login);
    }

    @Override
    protected Object getPageStatusTarget() {
        // Loading and error states are drawn over this container.
        return findViewById(R.id.ll_container);
    }

    @Override
    protected void initData() {
        // Loading shows until reloadData reports content or an error.
        pageStatusController.showLoading();
        // Selecting the tab here may already fire onTabSelected; switchTab then compares with the
        // view model's position, which is still -1, so the same tab can be set and loaded again
        // there.
        tabsController.setCurrentItem(initialPosition);
        // The position has to be set before reloadData, which uses it to pick the talent type.
        viewModel.setPosition(initialPosition);

        viewModel.reloadData();

        // LiveData passes the latest posted value to an observer once it is active, so a result
        // that arrives before this line still reaches bindMyTalentEntity.
        viewModel.getTalentLiveData().observe(this, this::bindMyTalentEntity);
    }

    /**
     * The ranking item shows only on tabs 0 and 1, hidden on the game tab; reselecting the current
     * tab, such as 2 while on 2, triggers no reload.
     */
    protected void switchTab(int position) {
        if (rankingMenuItem != null) {
            if (position == 0 || position == 1) {
                rankingMenuItem.setVisible(true);
            } else {
                rankingMenuItem.setVisible(false);
            }
        }

        if (position != viewModel.getPosition()) {
            viewModel.setPosition(position);

            viewModel.reloadData();
        }
    }

    /**
     * The text item opens album creation; its visibility is set from initialPosition because
     * earlier tab changes ran while the item was still null.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        rankingMenuItem = ToolBarUtils.addTextMenuItem(getMenuInflater(), menu, R.string.talent_going_ranking,
                new ToolBarUtils.OnClickListener() {
                    @Override
                    public void onTextClick(TextView tv) {
                        RouterHelper.Album.openCreateAlbum(TalentActivity.this);
                    }
                });
        if (initialPosition == 0 || initialPosition == 1) {
            rankingMenuItem.setVisible(true);
        } else {
            rankingMenuItem.setVisible(false);
        }
        return true;
    }

    private void onTabSelected(int position) {
        switchTab(position);
    }

    private void bindMyTalentEntity(TalentEntity entity) {
        showMyTalent(entity.my);
    }

    private void onLoginClicked(View v) {
        requestLogin();
    }

    /**
     * Logged-in users see their avatar, rank and count; others see only the login prompt, whose
     * button calls requestLogin.
     */
    private void showMyTalent(TalentEntity.MyTalentEntity entity) {
        boolean isLoggedIn = H5UserManager.getInstance().isLoggedIn();

        if (isLoggedIn) {
            myRankLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);

            ImageView imageView = (ImageView) myRankLayout.findViewById(R.id.iv_avatar);
            ImageUtils.loadUserAvatar(this, imageView, H5UserManager.getInstance().getAccount());
            H5ViewClickUtils.bindUserCenterClick(imageView, H5UserManager.getInstance().getAccount());

            TextView rankTv = (TextView) myRankLayout.findViewById(R.id.tv_rank);
            TextView describeTv = (TextView) myRankLayout.findViewById(R.id.tv_describe);

            int rank = entity.rank;
            // A rank of zero or less is shown as not ranked; a rank of 5 is formatted into the
            // on-rank string as "5".
            if (rank <= 0) {
                rankTv.setText(ResHelper.getString(R.string.talent_no_on_rank));
            } else {
                rankTv.setText(ResHelper.formatString(R.string.talent_on_rank, String.valueOf(rank)));
            }

            // The label follows the view model's current tab: on position 1 the count goes into
            // the popularity string, on 2 into the game string.
            describeTv.setText(ResHelper.formatString(countLabelIds[viewModel.getPosition()], String.valueOf(entity.count)));
        } else {
            myRankLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            loginLayout.findViewById(R.id.btn_login).setOnClickListener(this::onLoginClicked);
        }
    }

    @Override
    public void onUserChanged(UserInfo userInfo) {
        // Reloading after a login or logout lets showMyTalent run again with the new state.
        viewModel.reloadData();
    }
}
