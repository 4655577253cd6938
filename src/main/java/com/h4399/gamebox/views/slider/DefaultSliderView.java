/*
 * Builds a full-size ImageView for a slide, starts loading its image from the URL and attaches the
 * base class click handling.
 */
package com.h4399.gamebox.views.slider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.h4399.gamebox.util.ImageLoaderHelper;

public class DefaultSliderView extends BaseSliderView {
	private static final String TAG = "DefaultSliderView";

	public DefaultSliderView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		// A new ImageView is made on every call, so each page the pager creates gets its own view.
		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		loadImage(imageView);
		bindClickListener(imageView);

		return imageView;
	}

	/**
	 * 加载图片
	 *
	 * @param imageView
	 */
	protected void loadImage(ImageView imageView) {
		ImageLoaderHelper.getInstance().getUilLoader().displayWithoutHeaders(
				getContext(), imageView, url);
	}
}
