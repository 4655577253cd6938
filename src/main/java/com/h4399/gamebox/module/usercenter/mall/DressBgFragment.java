/*
 * Background tab of the mall, built on BasePageListFragment. This class registers the item binder,
 * sets the "bg" filter and handles taps. It reloads its data after wearing an item here and
 * whenever the background exchange page posts event_bg_dress_refresh.
 */
package com.h4399.gamebox.module.usercenter.mall;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.usercenter.MallInfoEntity;
import com.h4399.gamebox.module.usercenter.mall.adapter.DressBgItemBinder;
import com.h4399.gamebox.module.usercenter.mall.listener.OnMallListener;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

public class DressBgFragment extends BasePageListFragment<MallViewModel, MallInfoEntity>
        implements OnMallListener {

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // The super call keeps the base class's setup. The extra observer, owned by this fragment,
        // reloads after the exchange page reports an exchange or a dress.
        super.initData(view, savedInstanceState);
        LiveDataBus.get().with("event_bg_dress_refresh", Boolean.class)
                .observe(this, this::onDressRefreshEvent);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        // Registers the binder on the adapter passed in and returns that same instance for the
        // list.
        adapter.register(MallInfoEntity.class, new DressBgItemBinder(this));
        return adapter;
    }

    public static DressBgFragment newInstance() {
        return new DressBgFragment();
    }

    @Override
    protected void initData() {
        // The filter is set before loading so only background items are requested.
        viewModel.setFilter("bg");
        viewModel.reloadData();
    }

    @Override
    public void onMallItemClick(MallInfoEntity entity) {
        // 未兑换的点击进入兑换页面
        if (MallInfoEntity.isNotBuy(entity.buy)) {
            RouterHelper.UserCenter.openBackgroundExchange(entity);
        }
        // 已兑换未装扮，点击穿上
        else if (MallInfoEntity.isNotDress(entity.dress)) {
            dressBgItem(entity);
        }
    }

    private void dressBgItem(MallInfoEntity entity) {
        // 校验用户状态
        if (!ConditionUtils.checkCanProceed()) {
            // When the user may not act, the tap is dropped without a request.
            return;// 不可操作退出
        }
        // The result goes to onDressSuccess, which toasts and reloads so the list shows the new
        // dress state.
        viewModel.applyDress("bg", entity.id)
                .observe(this, this::onDressSuccess);
    }

    private void onDressSuccess(Boolean aBoolean) {
        ToastUtils.showShortResToast(R.string.dress_mall_dress_success);
        viewModel.reloadData();
    }

    private void onDressRefreshEvent(Boolean aBoolean) {
        viewModel.reloadData();
    }
}
