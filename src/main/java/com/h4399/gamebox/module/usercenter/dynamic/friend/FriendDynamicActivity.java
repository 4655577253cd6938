/*
 * Shows a routed, paged list of friend dynamics for the signed-in account, built on
 * BasePageListActivity. initData reads the account from H5UserManager, hands it to
 * FriendDynamicViewModel and starts the first load. createAdapter binds each DynamicInfoEntity in
 * the shared items list through FriendDynamicItemBinder, and createItemDecoration puts a divider
 * between rows.
 */
package com.h4399.gamebox.module.usercenter.dynamic.friend;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.data.entity.usercenter.DynamicInfoEntity;
import com.h4399.gamebox.module.usercenter.dynamic.friend.adapter.FriendDynamicItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListActivity;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

@Route(path = "/usercenter/friend/dynamic")
public class FriendDynamicActivity extends BasePageListActivity<FriendDynamicViewModel, DynamicInfoEntity> {

    @Override
    protected int getLayoutId() {
        return R.layout.user_center_activity_friend_dynamic;
    }


    @Override
    protected void initData() {
        // Without a view model there is nothing to load into, so the screen stays empty rather
        // than failing.
        if (viewModel == null) {
            return;
        }
        String userId = H5UserManager.getInstance().getAccount();
        // The id must be set before reloadData, because requestPage reads it for every page
        // request.
        viewModel.setUserId(userId);
        viewModel.reloadData();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.user_center_friend_dynamic);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.setLifecycleOwner(this);
        adapter.register(DynamicInfoEntity.class, new FriendDynamicItemBinder(this));
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return ItemDecorationHelper.createVerticalDivider8(this);
    }

}
