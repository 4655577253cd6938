/*
 * Shows slides in an endlessly scrolling ViewPager with a dot indicator along the bottom, and can
 * advance one page every five seconds. setDataSource builds the adapter and starts the pager far
 * from position 0; the adapter and the indicator both map a pager position onto a slide with a
 * modulo. Auto-advance is a self-repeating Handler message: startAutoCycle queues it, each handled
 * message moves one page and queues the next, and pause, stop and detach remove it. A touch down
 * pauses the cycle, and release or cancel restarts it while cycling is on.
 */
package com.h4399.gamebox.views.slider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.views.slider.indicator.CirclePagerIndicator;
import com.h4399.gamebox.views.slider.indicator.PagerIndicator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {

	public static final int MSG_SLIDE_NEXT = 0x01;

	private static final String TAG = "SliderLayout";

	private ViewPager viewPager;
	private PagerIndicator indicator;

	private Handler handler;

	public static final int SLIDE_INTERVAL_MS = 5000;

	/**
	 * 一页的比例。ViewPager的每一页宽度是占当前父布局的宽度的比例
	 */
	private  float pageWidth = 1;

	/**
	 * 子内容view的数量
	 */
	private int count = 0;

	/**
	 * 是否已计划了下一次的滚动
	 */
	private boolean scheduled = false;

	/**
	 * 是否循环播放
	 */
	private boolean cycling = false;

	public SliderLayout(Context context) {
		super(context);
		initLayout();
	}

	public SliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public SliderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}

	private void initLayout() {
		initViewPager();
		initIndicator();
		// Must run after initViewPager so the handler captures the real ViewPager rather than
		// null.
		handler = new SliderHander(viewPager);
		enableSoftwareLayer();
	}

	/**
	 * 设置ViewPager
	 */
	private void initViewPager() {
		viewPager = new ViewPager(getContext());
		addView(viewPager);
		// Page changes animate over 800 ms; a null interpolator leaves Scroller's default one.
		setScrollDuration(800, null);
	}

	/**
	 * 设置页面小圆点
	 */
	private void initIndicator() {
		indicator = new CirclePagerIndicator(getContext());
		indicator.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams indicatorParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		indicatorParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicatorParam.setMargins(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
		addView(indicator, indicatorParam);
	}

	/**
	 * 设置指示器的位置
	 *
	 * @param gravity
	 */
	public void setIndicatorGravity(int gravity) {
		if (indicator != null) {
			indicator.setGravity(gravity);
		}
	}

	/**
	 * 通过反射将控件设为软件层绘制
	 */
	private void enableSoftwareLayer() {
		try {
			// Looked up by reflection; a missing method is ignored silently and the default layer
			// type stays.
			Method setLayerType = getClass().getMethod("setLayerType",
					int.class, Paint.class);
			setLayerType.invoke(this, View.LAYER_TYPE_SOFTWARE, null);
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置指示器是否显示
	 *
	 * @param visible
	 */
	public void setIndicatorVisibility(boolean visible) {
		if (visible) {
			indicator.setVisibility(VISIBLE);
		} else {
			indicator.setVisibility(GONE);
		}
	}

	/**
	 * 改变mScroller 的值以实现对viewpager切换速度的修改
	 *
	 * @param duration
	 * @param interpolator
	 */
	private void setScrollDuration(int duration, Interpolator interpolator) {
		try {
			// Replaces ViewPager's private scroller field; any failure is swallowed and the stock
			// scroller stays.
			Field mScrollerField = ViewPager.class.getDeclaredField("mScroller");
			mScrollerField.setAccessible(true);

			FixedSpeedScroller fss = new FixedSpeedScroller(viewPager.getContext(), interpolator, duration);
			mScrollerField.set(viewPager, fss);
		} catch (Exception e) {
		}
	}

	/**
	 * 子内容列表
	 *
	 * @param list
	 */
	public void setDataSource(List<BaseSliderView> list) {
		// count keeps the caller's size. Two slides are repeated as 0,1,0,1, so the adapter cycles
		// through four entries while the indicator still shows two dots; because 4 is a multiple
		// of 2, position 801 gives entry 801 % 4 = 1 and dot 801 % 2 = 1, the same slide. Other
		// sizes pass through unchanged.
		count = list.size();

		List<BaseSliderView> slidersList = new ArrayList<>();
		if (count == 1) {
			slidersList.add(list.get(0));
			list = slidersList;
		} else if (count == 2) {
			slidersList.add(list.get(0));
			slidersList.add(list.get(1));
			slidersList.add(list.get(0));
			slidersList.add(list.get(1));
			list = slidersList;
		}

		setSliderViewData(list);
	}

	/**
	 * 关联数据
	 *
	 * @param list
	 */
	private void setSliderViewData(List<BaseSliderView> list) {
		SliderPagerAdapter pagerAdapter = new SliderPagerAdapter(list);
		viewPager.setAdapter(pagerAdapter);
		// Keeps as many neighbours attached as there are distinct slide views, so no view is bound
		// to two positions at once.
		viewPager.setOffscreenPageLimit(Math.max(1, (list.size() - 1) / 2));

		// Starts far from 0 so backward swipes also work; with 3 slides this is 300, and 300 % 3 =
		// 0 shows the first slide.
		int centerCurrentPosition = 100 * list.size();
		viewPager.setCurrentItem(centerCurrentPosition);

		if (indicator != null) {
			//重置Indicator
			indicator.setIndicatorCount(count);
			if (count > 0) {
				indicator.setSelectedPosition(centerCurrentPosition % count);
			}
		}

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				if (indicator != null) {
					// Maps the endless position back onto a dot, e.g. position 302 with 3 slides
					// selects dot 2.
					indicator.setSelectedPosition(position % count);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 自动播放
	 */
	public void startAutoCycle() {
		// 如果只有一个子项，则不自动播放
		if (count >= 2) {
			// cycling records that auto-play is wanted so a touch release can resume it; scheduled
			// stops a second call from queueing a second message, which would double the pace.
			cycling = true;
			if (!scheduled) {
				handler.sendEmptyMessageDelayed(MSG_SLIDE_NEXT, SLIDE_INTERVAL_MS);
				scheduled = true;
			}
		}
	}

	public void stopAutoCycle() {
		// Clearing cycling, unlike pause, keeps a later touch release from restarting the cycle.
		cycling = false;
		scheduled = false;

		handler.removeMessages(MSG_SLIDE_NEXT);
	}

	public void pauseAutoCycle() {
		// Leaves cycling set, so a later startAutoCycle or touch release resumes.
		if (scheduled) {
			handler.removeMessages(MSG_SLIDE_NEXT);
			scheduled = false;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs before children see the event, so auto-advance halts while a finger is down and
		// restarts with a full five-second delay after release.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (cycling) {
					startAutoCycle();
				}
				break;
			case MotionEvent.ACTION_DOWN:
				pauseAutoCycle();
				break;
		}

		return super.dispatchTouchEvent(ev);
	}

	private static class SliderHander extends Handler {

		/**
		 * Weak so a queued message does not keep the pager alive; once it is gone, messages still
		 * repeat but move nothing.
		 */
		private WeakReference<ViewPager> viewPagerRef;

		public SliderHander(ViewPager viewPager) {
			this.viewPagerRef = new WeakReference<>(viewPager);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_SLIDE_NEXT:
					if (viewPagerRef.get() != null) {
						ViewPager vp = viewPagerRef.get();
						vp.setCurrentItem(vp.getCurrentItem() + 1, true);
					}
					// Each handled message queues the next, so the loop runs until its messages
					// are removed.
					sendEmptyMessageDelayed(MSG_SLIDE_NEXT, SLIDE_INTERVAL_MS);
					break;
			}
		}
	}

	private class SliderPagerAdapter extends PagerAdapter {

		private List<BaseSliderView> slides;

		public SliderPagerAdapter(List<BaseSliderView> slides) {
			this.slides = slides;
		}

		/**
		 * 返回页面的总数.为了实现无限滚动, 2个及以上子项就返回Integer.MAX_VALUE
		 *
		 * @return int
		 */
		@Override
		public int getCount() {
			// Zero or one slide gives a finite count so the pager cannot scroll; two or more give
			// Integer.MAX_VALUE, an effectively endless strip.
			return slides.size() < 2 ? slides.size() : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Position 301 with 3 entries gives entry 1.
			int abs = Math.abs(position) % slides.size();
			if (abs < 0) {
				abs = slides.size() + Math.abs(position);
			}
			View v = slides.get(abs).getView();

			ViewParent parent = v.getParent();

			// A view still attached here is removed first, because adding a view that already has
			// a parent throws.
			if (container.equals(parent)) {
				// 防止Java.lang.IllegalStateException: The specified child already has a parent.
				container.removeView(v);
			}
			container.addView(v);

			return v;
		}

		@Override
		public float getPageWidth(int position) {
			return pageWidth;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-create every page when the adapter reports
			// a data change.
			return POSITION_NONE;
		}
	}

	private int dpToPx(float dp) {
		Resources r = getContext().getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which becomes 5.
		return (int) (px + 0.5);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		LogUtils.debug(TAG, "changedView=" + changedView + ",visibility=" + visibility);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// 当前控件从窗口脱离，停止自动滚动，清除消息队列，等待被回收
		pauseAutoCycle();
		// A null token removes every queued message and callback on this handler, not only
		// MSG_SLIDE_NEXT.
		handler.removeCallbacksAndMessages(null);
		LogUtils.debug(TAG, "=onDetachedFromWindow=");
	}
}
