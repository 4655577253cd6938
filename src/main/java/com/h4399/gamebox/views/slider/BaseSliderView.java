/*
 * Holds the settings for one slide through chained setters that each return this. The settings are
 * the image source, placeholder and error resources, a description, a Bundle and a click listener.
 * Subclasses turn these into a View in getView and call bindClickListener on that view, which
 * passes the stored Bundle to the listener on each click.
 */
package com.h4399.gamebox.views.slider;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.io.File;

public abstract class BaseSliderView {

	protected Context context;
	private Bundle bundle;
	protected OnSliderClickListener onSliderClickListener;

	protected String url;
	protected File file;
	protected int imageResId;

	protected String description;
	protected int errorImageResId;
	protected int placeholderResId;

	public BaseSliderView(Context context) {
		this.context = context;
	}

	/**
	 * 当开始加载图片时，放置的占位图
	 *
	 * @param placeholderResId
	 * @return
	 */
	public BaseSliderView setPlaceholderResId(int placeholderResId) {
		this.placeholderResId = placeholderResId;
		return this;
	}

	/**
	 * 图片下载失败时显示的占位图
	 *
	 * @param errorImageResId
	 * @return
	 */
	public BaseSliderView setErrorImageResId(int errorImageResId) {
		this.errorImageResId = errorImageResId;
		return this;
	}

	/**
	 * 远程图片
	 *
	 * @param url
	 * @return
	 */
	public BaseSliderView setUrl(String url) {
		// The three image sources exclude each other: a file or a non-zero resource id already set
		// makes this throw, while calling setUrl again just replaces the URL. A resource id of 0
		// counts as unset.
		if (file != null || imageResId != 0) {
			throw new IllegalStateException("Call multi image function,you only have permission to call it once");
		}
		this.url = url;
		return this;
	}

	/**
	 * 本地图片文件
	 *
	 * @param file
	 * @return
	 */
	public BaseSliderView setFile(File file) {
		if (url != null || imageResId != 0) {
			throw new IllegalStateException("Call multi image function,you only have permission to call it once");
		}
		this.file = file;
		return this;
	}

	/**
	 * 本地Drawable资源
	 *
	 * @param imageResId
	 * @return
	 */
	public BaseSliderView setImageResId(int imageResId) {
		// Same rule as setUrl: a URL or file already set makes this throw, and passing 0 leaves
		// the source unset.
		if (url != null || file != null) {
			throw new IllegalStateException("Call multi image function,you only have permission to call it once");
		}
		this.imageResId = imageResId;
		return this;
	}

	/**
	 * 图片说明
	 *
	 * @param description
	 * @return
	 */
	public BaseSliderView setDescription(String description) {
		this.description = description;
		return this;
	}

	public BaseSliderView setBundle(Bundle bundle) {
		this.bundle = bundle;
		return this;
	}

	public Context getContext() {
		return context;
	}

	public Bundle getBundle() {
		return bundle;
	}

	/**
	 * 设置图片点击时的事件
	 *
	 * @param l
	 * @return
	 */
	public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
		this.onSliderClickListener = l;
		return this;
	}

	/**
	 * 获得图片控件
	 *
	 * @return
	 */
	public abstract View getView();

	/**
	 * 绑定点击事件
	 *
	 * @param v
	 */
	protected void bindClickListener(View v) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after getView still gets clicks;
				// with none set the click is ignored.
				if (onSliderClickListener != null) {
					onSliderClickListener.onSliderClick(getBundle());
				}
			}
		});
	}

	public interface OnSliderClickListener {
		void onSliderClick(Bundle bundle);
	}
}
