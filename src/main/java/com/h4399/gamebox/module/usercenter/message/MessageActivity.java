package com.h4399.gamebox.module.usercenter.message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.message.MessageItem;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.usercenter.message.adapter.MessageItemBinder;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

import java.util.List;

/**
 * 我的消息: one entry a message type with its unread count; an entry opens that type's list.
 */
@Route(path = "/usercenter/message")
public class MessageActivity extends H5BaseMvvmActivity<MessageViewModel>
        implements MessageItemBinder.OnClickListener {

    private MultiTypeAdapter adapter;

    @Override
    protected void initView() {
        setTitle(R.string.message_center_title);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter();
        adapter.register(MessageItem.class, new MessageItemBinder("", this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        viewModel.getItemsLiveData().observe(this, this::onItemsLoaded);
        viewModel.reloadData();
    }

    private void onItemsLoaded(List<MessageItem> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageClicked(MessageItem messageItem) {
        viewModel.clearTip(messageItem);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewModel != null) {
            viewModel.reloadData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_center_activity_message;
    }
}
