/*
 * Base for message list screens. Once the view exists, the subclass's initData fills the shared
 * adapter, and setupListView connects that adapter and the empty layout to the list. The reload
 * button asks for the first page again.
 */
package com.h4399.gamebox.fragments.messagelist;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.fragments.BaseGameListFragment;

/**
 * 消息列表基类
 */
public abstract class MessageListFragment extends BaseGameListFragment {
    private static final String TAG = MessageListFragment.class.getSimpleName();

    @InjectView(R.id.rl_empty)
    RelativeLayout mEmptyLayout;

    protected SimpleBaseAdapter adapter;

    protected abstract void initData();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before setupListView, because setupListView hands adapter to the list,
        // so a subclass has to assign adapter inside initData.
        initData();
        setupListView();
        setUserVisibleHint(true);
    }

    protected void setupListView() {
        mListView.setAdapter(adapter);
        mListView.setEmptyView(mEmptyLayout);
        viewIds.add(mEmptyLayout.getId());
    }

    /**
     * 重新加载按钮
     */
    @OnClick(R.id.btn_reload)
    protected void onReloadClick() {
        loadFirstPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_list;
    }

}
