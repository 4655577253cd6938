/*
 * Shows a paged list of games for one category. The id travels from newInstance through the
 * "key_id" argument into handleArguments, then in initPageStatus into the view model, which loads
 * pages from the repository. Every GameInfoEntity row is drawn by WebGameCategoryItemBinder.
 */
package com.h4399.gamebox.module.game.category;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.category.adapter.WebGameCategoryItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * 类名: WebGameCategoryFragment <br/>
 * 类描述: 分类里的列表页 <br/>
 */
public class WebGameCategoryFragment extends BasePageListFragment<WebGameCategoryViewModel, GameInfoEntity> {

    private String categoryId;

    public static WebGameCategoryFragment newInstance(String categoryId) {
        WebGameCategoryFragment fragment = new WebGameCategoryFragment();
        Bundle bundle = new Bundle();
        // The same "key_id" key is read back in handleArguments, so the two must match.
        bundle.putString("key_id", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        // The id must reach the view model before reloadData starts the first request, because
        // requestPage reads it.
        viewModel.setCategoryId(categoryId);
        viewModel.reloadData();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Only a 10dp top padding is added, converted to pixels for the device; the other sides
        // are zero.
        pageListController.getRecyclerView().setPadding(0, ScreenUtils.dpToPx(getActivity(), 10.0F), 0, 0);
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        categoryId = bundle.getString("key_id");
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        //注册 Item 模型
        adapter.register(GameInfoEntity.class, new WebGameCategoryItemBinder());
        return adapter;
    }
}
