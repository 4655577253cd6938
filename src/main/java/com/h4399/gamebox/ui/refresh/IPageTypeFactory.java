/*
 * Factory that pairs a paged list's adapter, built from a MultiTypeAdapter, with the view model
 * that feeds it.
 */
package com.h4399.gamebox.ui.refresh;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * 分页数据工厂.
 */

public interface IPageTypeFactory<V extends BasePageListViewModel> {
    RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter);

    V createViewModel();
}
