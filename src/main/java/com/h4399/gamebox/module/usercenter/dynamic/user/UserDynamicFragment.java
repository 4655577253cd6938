/*
 * Shows one user's dynamics as a paged list in the user center. newInstanceForUser stores the user
 * id in the fragment arguments, and initArguments reads it back into a field. loadData passes that
 * id to UserDynamicViewModel before asking it to reload. Rows are rendered by
 * UserDynamicItemBinder, with a 1px divider and a 12dp top padding on the list.
 */
package com.h4399.gamebox.module.usercenter.dynamic.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.h4399.gamebox.data.entity.usercenter.DynamicInfoEntity;
import com.h4399.gamebox.module.usercenter.dynamic.user.adapter.UserDynamicItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * 个人中心-动态列表 Fragment
 */
public class UserDynamicFragment extends BasePageListFragment<UserDynamicViewModel, DynamicInfoEntity> {

    /**
     * newInstance
     *
     * @param userId userId
     * @return UserDynamicFragment
     */
    public static UserDynamicFragment newInstanceForUser(String userId) {
        UserDynamicFragment fragment = new UserDynamicFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in initArguments, or userId will be null.
        bundle.putString("key_user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String userId;

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // Reads the id stored by newInstanceForUser; a fragment created any other way gets null
        // here.
        userId = bundle.getString("key_user_id");
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        // The binder receives the hosting activity, so getActivity must be non-null when the
        // adapter is created.
        adapter.register(DynamicInfoEntity.class, new UserDynamicItemBinder(getActivity()));
        return adapter;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Adds 12dp, converted to pixels, as top padding above the first row.
        pageLayout.getRecyclerView().setPadding(0, ScreenUtils.dip2px(getActivity(), 12.0F), 0, 0);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return ItemDecorationHelper.createVerticalDivider1px(getActivity());
    }

    @Override
    protected void loadData() {
        // Does nothing while the view model is not yet available; setUserId has to run before
        // reloadData, since page loads read the stored id.
        if (viewModel != null) {
            viewModel.setUserId(userId);
            viewModel.reloadData();
        }
    }
}
