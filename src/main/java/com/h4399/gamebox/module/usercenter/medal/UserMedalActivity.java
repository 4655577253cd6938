/*
 * Shows the user's medals in a list without pull-to-refresh and lets the user use a medal from a
 * row. Each row's action comes back through onUseMedal, which asks UserMedalViewModel to use the
 * medal. Once that succeeds, the activity reloads the list and tells the user center to refresh.
 */
package com.h4399.gamebox.module.usercenter.medal;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.usercenter.MedalInfoEntity;
import com.h4399.gamebox.module.usercenter.medal.adapter.UserMedalItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListActivity;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * 勋章
 */
@Route(path = "/usercenter/medal")
public class UserMedalActivity extends BasePageListActivity<UserMedalViewModel, MedalInfoEntity> implements UserMedalItemBinder.OnMedalListener {

    private LinearLayout containerLayout;

    @Override
    protected void initData() {
        // With pull-to-refresh off, the list loads only here and after a medal is used.
        pageListController.getRefreshLayout().setEnabled(false);
        viewModel.reloadData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run after super.initView; getPageStatusTarget returns this field, so page status
        // views target this container.
        containerLayout = findViewById(R.id.ll_container);
    }

    @Override
    protected Object getPageStatusTarget() {
        return containerLayout;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.txt_medal_title);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.setLifecycleOwner(this);
        // The activity itself is the row listener, so row taps reach onUseMedal.
        adapter.register(MedalInfoEntity.class, new UserMedalItemBinder(this));
        return adapter;
    }

    @Override
    public void onUseMedal(MedalInfoEntity item) {
        // Nothing happens when checkCanProceed returns false.
        if (!ConditionUtils.checkCanProceed()) return;
        viewModel.useMedal(item.id).observe(this, this::onMedalRedeemed);
    }

    /**
     * Only reached on success, since useMedal only ever emits true; the value itself is not read.
     */
    private void onMedalRedeemed(Boolean isUnLock) {
        viewModel.reloadData();
        // 给用户中心发通知刷新
        LiveDataBus.get().with("event_user_center_refresh", Boolean.class).setValue(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_center_activity_medal;
    }

}
