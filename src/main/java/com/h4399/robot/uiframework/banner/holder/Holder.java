/*
 * The constructor calls initView right after super, so a subclass's own field initialisers have
 * not run yet when initView runs; bindData receives each page's item.
 */
package com.h4399.robot.uiframework.banner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Holder<T> extends RecyclerView.ViewHolder {
    protected abstract void initView(View itemView);
    public abstract void bindData(T data);
    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }
}
