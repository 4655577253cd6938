/*
 * Shows a paged list of sign log records for the user centre. A list base class handles the
 * loading through IntegralRecordViewModel. This activity supplies only the title, the adapter, the
 * divider and the layout. Each SignLogEntity in the inherited items list becomes one row drawn by
 * IntegralRecordItemBinder.
 */
package com.h4399.gamebox.module.usercenter.sign;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.usercenter.SignLogEntity;
import com.h4399.gamebox.module.usercenter.sign.adapter.IntegralRecordItemBinder;
import com.h4399.gamebox.module.usercenter.sign.viewmodel.IntegralRecordViewModel;
import com.h4399.gamebox.ui.refresh.BasePageListActivity;
import com.h4399.robot.uiframework.recyclerview.decorations.RecyclerViewDividerDecoration;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

@Route(path = "/usercenter/sign/record")
public class IntegralRecordActivity
        extends BasePageListActivity<IntegralRecordViewModel, SignLogEntity> {
    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.integral_record_activity_title);
    }

    @Override
    protected androidx.recyclerview.widget.RecyclerView.Adapter createAdapter() {
        // The adapter is built on the inherited items list, so rows follow whatever records the
        // base class puts into that list.
        MultiTypeAdapter mAdapter = new MultiTypeAdapter(items);
        mAdapter.setLifecycleOwner(this);
        // SignLogEntity is the only registered type, so the items list is expected to hold nothing
        // else.
        mAdapter.register(SignLogEntity.class, new IntegralRecordItemBinder(this));
        return mAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerViewDividerDecoration(this, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_common_activity_list;
    }
}
