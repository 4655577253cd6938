/*
 * Paged list fragment for one information type. newInstance stores the type under "key_type",
 * handleArguments reads it back, and initPageStatus hands it to the view model, which passes it to
 * every page request. The fragment also adds a 14dp blank header and registers
 * InformationItemBinder for article items.
 */
package com.h4399.gamebox.module.information;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

public class InformationListFragment extends BasePageListFragment<InformationListViewModel, WebGameArticleEntity> {

    private String type;

    public static InformationListFragment newInstance(String type) {
        InformationListFragment fragment = new InformationListFragment();
        Bundle args = new Bundle();
        args.putString("key_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        // When the view model is null the type is not passed, and the view model keeps a null type
        // for its requests.
        if (viewModel != null) {
            viewModel.setType(type);
        }
    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        // Bundle.getString gives null if the key is absent.
        type = args.getString("key_type");
    }

    /**
     * 用高度为14dp的Space添加到列表头部作为间距
     */
    @Override
    protected View createHeaderView() {
        Space spacing = new Space(getContext());
        // Converts 14dp to pixels for the screen density; at density 3 this gives 42px.
        int margin = ScreenUtils.dpToPx(getContext(), 14);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin);
        spacing.setLayoutParams(layoutParams);
        return spacing;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        // Registers on the adapter supplied by the base class and returns that same adapter.
        adapter.register(WebGameArticleEntity.class, new InformationItemBinder());
        return adapter;
    }
}
