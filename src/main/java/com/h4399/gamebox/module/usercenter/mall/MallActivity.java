/*
 * Mall screen showing the user's score, a button to the sign page for earning more, and two tabs
 * for avatar and background items. The score text comes from the view model's sign data after
 * loadSignInfo, and again from any non-null SignEntity posted on event_sign_tip. The key_position
 * extra chooses which tab opens first.
 */
package com.h4399.gamebox.module.usercenter.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.usercenter.SignEntity;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.ui.vp.TabsLayoutController;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/usercenter/mall")
public class MallActivity extends H5BaseMvvmActivity<MallViewModel> {
    private TextView integralView;
    private TextView scoreButton;
    private TabsLayoutController tabsController;
    /**
     * Starting tab index from key_position: 0 is avatar and 1 is background, following the order
     * in which initTabs adds fragments.
     */
    private int position;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall;
    }

    @Override
    protected void initData() {
        // The load starts before the observer is attached; LiveData still hands the latest value
        // to a new observer once the activity is active.
        viewModel.loadSignInfo();
        viewModel.getSignData().observe(this, new Observer<SignEntity>() {
            @Override
            public void onChanged(@Nullable SignEntity signEntity) {
                integralView.setText(String.valueOf(signEntity.score));
            }
        });
        // Sign events posted from other screens refresh the score here; null payloads are ignored.
        LiveDataBus.get().with("event_sign_tip", SignEntity.class)
                .observe(this, new Observer<SignEntity>() {
                    @Override
                    public void onChanged(@Nullable SignEntity signEntity) {
                        if (signEntity != null) {
                            integralView.setText(String.valueOf(signEntity.score));
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        integralView = findViewById(R.id.tv_integral_score);
        scoreButton = findViewById(R.id.tv_get_score);
        // Logs the tap and opens the sign page, where score can be earned.
        scoreButton.setOnClickListener(this::onScoreClick);
        // 初始化标签
        initTabs();
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // Defaults to 0, the avatar tab, when the extra is absent.
        position = bundle.getInt("key_position", 0);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.user_center_mall);
    }

    private void initTabs() {
        // The controller receives the fragments and their titles as lists that match by index.
        tabsController = new TabsLayoutController(getSupportFragmentManager(), this);
        fragments.add(DressAvatarFragment.newInstance());
        fragments.add(DressBgFragment.newInstance());
        titles.add(ResHelper.getString(R.string.dress_mall_avatar_title));
        titles.add(ResHelper.getString(R.string.dress_mall_bg_title));
        // Titles are turned into an array in the same order as fragments, so index 0 pairs the
        // avatar title with DressAvatarFragment.
        String[] temps = new String[titles.size()];
        titles.toArray(temps);
        tabsController.setFragments(fragments, temps);
        // Selected only after setFragments, so the index refers to tabs that already exist.
        tabsController.setCurrentTab(position);
    }

    private void onScoreClick(View view) {
        // Recorded under the mine_shop page with the get-score event label.
        StatisticsUtils.trackClick(MallActivity.this, "mine_shop",
                ResHelper.getString(R.string.event_user_mall_get_score));
        RouterHelper.UserCenter.openSign(this);
    }

}
