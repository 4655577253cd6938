/*
 * A routed activity that shows a paged list of the users who visited a given user's page. It reads
 * the user id from its launch arguments and passes it to UserVisitorViewModel, then starts the
 * first load. MultiTypeAdapter renders each VisitorInfoEntity with UserVisitorItemBinder.
 */
package com.h4399.gamebox.module.usercenter.visitor;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.usercenter.VisitorInfoEntity;
import com.h4399.gamebox.module.usercenter.visitor.adapter.UserVisitorItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListActivity;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

@Route(path = "/usercenter/user/visitor")
public class UserVisitorActivity extends BasePageListActivity<UserVisitorViewModel, VisitorInfoEntity> {

    private String userId;

    @Override
    protected void initData() {
        if (viewModel != null) {
            // The id has to be set before loadData, because requestPage sends it with every page
            // request.
            viewModel.setUserId(userId);
            viewModel.loadData();
        }
    }

    @Override
    protected void parseArguments(Bundle b) {
        super.parseArguments(b);
        // If the caller leaves out "key_user_id", this is null, and null is what gets passed on to
        // the view model.
        userId = b.getString("key_user_id");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        this.setTitle(R.string.user_home_page_recent_visitor);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.setLifecycleOwner(this);
        adapter.register(VisitorInfoEntity.class, new UserVisitorItemBinder());
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_center_activity_visitor;
    }
}
