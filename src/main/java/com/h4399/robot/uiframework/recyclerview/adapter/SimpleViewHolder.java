/*
 * ViewHolder that caches child views by id, so once a view is found, later lookups for that id
 * reuse it instead of searching the item view again.
 */
package com.h4399.robot.uiframework.recyclerview.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Maps a view id to its child view within itemView.
	 */
	private SparseArray<View> views;

	public SimpleViewHolder(View itemView) {
		super(itemView);
		views = new SparseArray<>();
	}

	public static SimpleViewHolder create(Context context, ViewGroup parent, @LayoutRes int layoutId) {
		View item = LayoutInflater.from(context).inflate(layoutId, parent, false);
		return new SimpleViewHolder(item);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	/**
	 * Returns the TextView so the caller can set more on it.
	 */
	public TextView setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return tv;
	}

	// The names the app's binders call.
	public <T extends View> T findView(int viewId) {
		return getView(viewId);
	}
}
