package com.h4399.gamebox.module.usercenter.message;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.data.entity.message.CollectAlbumEntity;
import com.h4399.gamebox.data.entity.message.CommentEntity;
import com.h4399.gamebox.data.entity.message.GoodEntity;
import com.h4399.gamebox.data.entity.message.MsgEntity;
import com.h4399.gamebox.data.entity.message.SystemEntity;
import com.h4399.gamebox.data.entity.message.VoteEntity;
import com.h4399.gamebox.module.usercenter.message.adapter.CollectAlbumItemBinder;
import com.h4399.gamebox.module.usercenter.message.adapter.CommentItemBinder;
import com.h4399.gamebox.module.usercenter.message.adapter.GoodItemBinder;
import com.h4399.gamebox.module.usercenter.message.adapter.MsgItemBinder;
import com.h4399.gamebox.module.usercenter.message.adapter.SystemItemBinder;
import com.h4399.gamebox.module.usercenter.message.adapter.VoteItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListActivity;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * The messages of one type (extras key_type and key_title, as RouterHelper.UserCenter.openMessageList
 * sends them).
 */
@Route(path = "/usercenter/message/list")
public class MessageListActivity extends BasePageListActivity<MessageListViewModel, IDisplayItem> {

    private String type;
    private int titleRes;

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        type = bundle.getString("key_type");
        titleRes = bundle.getInt("key_title");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        if (titleRes != 0) {
            setTitle(titleRes);
        }
    }

    @Override
    protected void initData() {
        viewModel.setType(type);
        viewModel.reloadData();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.setLifecycleOwner(this);
        adapter.register(CommentEntity.class, new CommentItemBinder(this));
        adapter.register(GoodEntity.class, new GoodItemBinder(this));
        adapter.register(MsgEntity.class, new MsgItemBinder(this));
        adapter.register(VoteEntity.class, new VoteItemBinder(this));
        adapter.register(CollectAlbumEntity.class, new CollectAlbumItemBinder(this));
        adapter.register(SystemEntity.class, new SystemItemBinder(this));
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_center_activity_message_list;
    }
}
