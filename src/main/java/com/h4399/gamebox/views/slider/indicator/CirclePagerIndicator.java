/*
 * Draws one 8 dp oval per slide in a horizontal row and marks the current one with a second
 * drawable. setIndicatorCount rebuilds the dots with no image, so no dot is visible until a
 * setSelectedPosition call follows; SliderLayout makes that call right after setting the count.
 * Both drawables are built once in the constructors and shared by every dot.
 */
package com.h4399.gamebox.views.slider.indicator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * LinearLayout 及小圆点
 */
public class CirclePagerIndicator extends PagerIndicator {
	/**
	 * 用显示选中子项
	 */
	private Drawable selectedDrawable;

	/**
	 * 用于显示未选中子项
	 */
	private Drawable unselectedDrawable;

	/**
	 * 子项数量
	 */
	private int count;

	public CirclePagerIndicator(Context context) {
		super(context);
		createDrawables();
	}

	public CirclePagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		createDrawables();
	}

	/**
	 * 选中与未选中过时小圆点样式
	 */
	private void createDrawables() {
		GradientDrawable unselectedGradientDrawable = new GradientDrawable();
		unselectedGradientDrawable.setShape(GradientDrawable.OVAL);
		unselectedGradientDrawable.setColor(Color.parseColor("#88fbfbf1"));
		unselectedGradientDrawable.setSize(dpToPx(8), dpToPx(8));
		// All dots share these two drawable instances; only which one each ImageView holds
		// changes.
		unselectedDrawable = new LayerDrawable(new Drawable[]{unselectedGradientDrawable});

		GradientDrawable selectedGradientDrawable = new GradientDrawable();
		selectedGradientDrawable.setShape(GradientDrawable.OVAL);
		selectedGradientDrawable.setColor(Color.parseColor("#e60012"));
		selectedGradientDrawable.setSize(dpToPx(8), dpToPx(8));
		selectedDrawable = new LayerDrawable(new Drawable[]{selectedGradientDrawable});
	}

	@Override
	public void setIndicatorCount(int count) {
		this.count = count;

		rebuildDots();
	}

	@Override
	public void setSelectedPosition(int position) {
		// Every child is cast to ImageView, so only rebuildDots may add children. A position
		// outside 0 to count minus one leaves every dot unselected.
		for (int i = 0; i < getChildCount(); i++) {
			if (i == position) {
				ImageView view = (ImageView) getChildAt(i);
				view.setImageDrawable(selectedDrawable);
			} else {
				ImageView view = (ImageView) getChildAt(i);
				view.setImageDrawable(unselectedDrawable);
			}
		}
	}

	/**
	 * 根据子项进行布局
	 */
	public void rebuildDots() {
		// Clearing first keeps repeated calls from stacking old dots.
		removeAllViews();

		int pading = dpToPx(3);
		for (int i = 0; i < count; i++) {
			ImageView dotView = new ImageView(getContext());
			// 3 dp padding on every side leaves 6 dp between neighbouring dots.
			dotView.setPadding(pading, pading, pading, pading);
			addView(dotView);
		}
	}

	private int dpToPx(float dp) {
		Resources r = getContext().getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return (int) (px + 0.5);
	}
}
