/*
 * Pages messages for one user into a list whose rows are drawn by UserMessageItemBinder; the
 * user's id comes from the fragment arguments. Besides the paged load through
 * UserMessageViewModel, it listens on LiveDataBus for newly posted messages aimed at that user.
 * Each one goes to the top of the list at once and is remembered as the latest. updateList
 * re-inserts that latest message whenever a page arrives, until a pull-to-refresh clears it.
 */
package com.h4399.gamebox.module.usercenter.msg.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.usercenter.MessageInfoEntity;
import com.h4399.gamebox.module.usercenter.msg.list.adapter.UserMessageItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

public class UserMessageFragment extends BasePageListFragment<UserMessageViewModel, MessageInfoEntity> {
    private String userId;
    private MessageInfoEntity latestMessage;// 最新的通过LiveDataBus获取的的数据

    /**
     * The id is stored under the key that handleArguments reads back, so the two must stay in
     * step.
     */
    public static UserMessageFragment newInstance(String userId) {
        UserMessageFragment homePageFragment = new UserMessageFragment();

        Bundle args = new Bundle();
        args.putString("key_user_id", userId);
        homePageFragment.setArguments(args);
        return homePageFragment;
    }

    @Override
    protected void initData(View contentView, Bundle savedInstanceState) {
        super.initData(contentView, savedInstanceState);
        // The observer is tied to this fragment's lifecycle, and events whose targetUserId differs
        // from userId are ignored.
        LiveDataBus.get().with("event_message_update", MessageInfoEntity.class).observe(this, new Observer<MessageInfoEntity>() {
            @Override
            public void onChanged(@Nullable MessageInfoEntity messageInfoEntity) {
                if (userId.equals(messageInfoEntity.targetUserId)) {
                    latestMessage = messageInfoEntity;
                    items.add(0, messageInfoEntity);
                    // After the insert, the whole list is redrawn and scrolled to the top so the
                    // new message is visible. reload then asks the view model to show content,
                    // since the list now has at least one item.
                    adapter.notifyDataSetChanged();
                    pageListController.getRecyclerView().getLayoutManager().scrollToPosition(0);
                    viewModel.reload();
                }
            }
        });
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        pageListController.getRecyclerView().setPadding(0, ScreenUtils.dp2px(getActivity(), 12.0F), 0, 0);
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        userId = bundle.getString("key_user_id");
    }

    /**
     * setUserId must run before reloadData because requestPage picks its source from userId.
     */
    @Override
    protected void initData() {
        if (viewModel != null) {
            viewModel.setUserId(userId);
            viewModel.reloadData();
        }
    }

    @Override
    protected void updateList(DataListWrapper dataListWrapper) {
        // Until onRefresh clears latestMessage, each call puts it back at the head of items before
        // the base class handles the page.
        if (!ObjectUtils.isNull(latestMessage)) {
            items.add(0, latestMessage);
            viewModel.reload();
        }
        // enableMore ends false only when items is empty and the page already said false. For
        // example, 0 items with enableMore false stays false, while any item, including a
        // re-inserted latestMessage, turns it true.
        if (ObjectUtils.isEmpty(items) && !dataListWrapper.enableMore) {
            dataListWrapper.enableMore = false;
        } else {
            dataListWrapper.enableMore = true;
        }
        super.updateList(dataListWrapper);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return ItemDecorationHelper.createVerticalDivider8(getActivity());
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter multiTypeAdapter) {
        multiTypeAdapter.register(MessageInfoEntity.class, new UserMessageItemBinder(getActivity()));
        return multiTypeAdapter;
    }

    @Override
    public void onRefresh() {
        // Cleared before the base refresh so the reloaded first page does not get the bus message
        // again.
        latestMessage = null;
        super.onRefresh();
    }
}
