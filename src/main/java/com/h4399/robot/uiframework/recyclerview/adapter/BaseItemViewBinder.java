/*
 * Base for ItemViewBinder subclasses that stores the Context passed to its constructor in a
 * protected field for them to use.
 */
package com.h4399.robot.uiframework.recyclerview.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

public abstract class BaseItemViewBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

	protected Context context;

	public BaseItemViewBinder(Context context) {
		this.context = context;
	}
}
