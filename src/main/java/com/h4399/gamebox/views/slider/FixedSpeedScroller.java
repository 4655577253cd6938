/*
 * A Scroller whose scrolls always run for one fixed duration, 1000 ms unless the three-argument
 * constructor gives another; SliderLayout installs one in ViewPager to set how fast pages change.
 */
package com.h4399.gamebox.views.slider;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 通过反射 对ViewPager 的mScroller进行替换，以修改X轴移动时的时间间隔，从而达到修改移动速度的目的
 */
public class FixedSpeedScroller extends Scroller {
	private int duration = 1000;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
		this(context, interpolator);
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration ViewPager computes is dropped in favour of the fixed one.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
