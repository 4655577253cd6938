/*
 * Stacks a header, a tab strip and a ViewPager vertically and scrolls the whole layout between 0
 * and maxScroll, the header height minus stickOffset. At maxScroll it counts as stuck, keeping the
 * tabs and pager on screen. On each move, the list in the current page's fragment is looked up and
 * weighed against isStuck and the drag direction to decide whether this layout or the list
 * scrolls. Mid-drag hand-overs re-send events as CANCEL and DOWN, tracked by hasRedirected and
 * redirectTouch. Drags and flings all end in the clamping scrollTo, which sets isStuck and
 * notifies listeners.
 */
package com.x9u.library.views;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.x9u.library.R;

public class StickyNavLayout extends LinearLayout {

	private static final String TAG = StickyNavLayout.class.getSimpleName();
	/**
	 * The view with id lv_gamelist in the current page's fragment, refreshed on every MOVE; only
	 * ScrollView, ListView and RecyclerView get special handling.
	 */
	private ViewGroup currentScrollView;
	/**
	 * Y of the previous event, shared by dispatchTouchEvent, onInterceptTouchEvent and
	 * onTouchEvent.
	 */
	private float lastY;
	private int touchSlop;
	private boolean isDragging;
	private OverScroller scroller;
	private VelocityTracker velocityTracker;
	private int maxFlingVelocity, minFlingVelocity;
	OnScrollChangedListener scrollListener;
	private onStickStateChangeListener stickListener;
	/**
	 * Upper bound for scrollY; scrollTo clamps every scroll into 0..maxScroll.
	 */
	private int maxScroll;

	private View headerView;
	private View stickyTabs;
	private ViewPager viewPager;

	private boolean isStuck = false;
	/**
	 * Stops the cancel-and-redispatch in dispatchTouchEvent from running twice; cleared in
	 * onTouchEvent when an upward drag reaches maxScroll.
	 */
	private boolean hasRedirected = false;
	/**
	 * Marks a gesture that was re-sent as a synthetic DOWN, so a short UP or CANCEL ending it is
	 * swallowed.
	 */
	private boolean redirectTouch;
	private boolean stickNav;
	/**
	 * Pixels of header still visible when stuck; also taken off the pager height.
	 */
	private int stickOffset;
	private int maxPagerHeight;
	private int maxHeaderHeight;

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.StickyNavLayout);
		stickNav = a.getBoolean(R.styleable.StickyNavLayout_isStickNav, false);
		// For example, at density 2.0 the 48dp default is 96 px.
		stickOffset = a.getDimensionPixelSize(
				R.styleable.StickyNavLayout_stickOffset,
				dpToPx(context, 48));// 48 就是48dp
		a.recycle();

		scroller = new OverScroller(context);
		// May later be recycled to null and re-obtained lazily by ensureVelocityTracker.
		velocityTracker = VelocityTracker.obtain();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		maxFlingVelocity = ViewConfiguration.get(context)
				.getScaledMaximumFlingVelocity();
		minFlingVelocity = ViewConfiguration.get(context)
				.getScaledMinimumFlingVelocity();

	}

	public void setisStickNav(boolean isStickNav) {
		this.stickNav = isStickNav;
	}

	/**
	 * The value holds only until the next onMeasure or onSizeChanged recomputes maxScroll from the
	 * header.
	 */
	public void setCustomHeight(int expectedHeight) {
		this.maxScroll = expectedHeight;
		if (stickNav) {
			scrollTo(0, maxScroll);
		}
	}

	public void scrollToHeight(int expectedHeight, int InitHeight) {
		this.maxScroll = expectedHeight;
		if (stickNav) {
			// scrollTo clamps, so an InitHeight above maxScroll ends at 0.
			scrollTo(0, maxScroll - InitHeight);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Only the pager's type is checked; a non-ViewPager at that id throws.
		headerView = findViewById(com.x9u.library.R.id.rl_stickNav_header);
		View view = findViewById(com.x9u.library.R.id.stickNav_sliding_tabs);
		stickyTabs = view;
		view = findViewById(com.x9u.library.R.id.stickNav_vp);
		if (!(view instanceof ViewPager)) {
			throw new RuntimeException(
					"id_stickynavlayout_viewpager show used by ViewPager !");
		}
		viewPager = (ViewPager) view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 指定让viewpager撑满剩余的空间
		ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
		// Pager fills the space below the tabs minus stickOffset: layout 1000, tabs 100, offset 96
		// gives a 804 px pager, so when stuck 96 + 100 + 804 exactly fills 1000.
		int h = getMeasuredHeight() - stickyTabs.getMeasuredHeight();
		maxPagerHeight = (h >= maxPagerHeight ? h : maxPagerHeight);
		lp.height = h - stickOffset;
		viewPager.setLayoutParams(lp);

		// 指定让headerView的高度撑满它自己的原始测量高度
		ViewGroup.LayoutParams lp2 = headerView.getLayoutParams();
		int h2 = headerView.getMeasuredHeight();
		maxHeaderHeight = (h2 >= maxHeaderHeight ? h2 : maxHeaderHeight);
		lp2.height = h2;
		headerView.setLayoutParams(lp2);

		// For example, header 600 and offset 96 give maxScroll 504.
		maxScroll = lp2.height - stickOffset;

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// 重新指定maxScroll
		maxScroll = headerView.getMeasuredHeight() - stickOffset;
		// With stickNav set, each size change jumps straight to the stuck position.
		if (stickNav) {
			scrollTo(0, maxScroll);
		}
	}

	/**
	 * Rounds to nearest: 48dp at density 1.33 is 63.84 + 0.5, truncated to 64.
	 */
	public int dpToPx(Context context, float dpVal) {
		return (int) (context.getResources().getDisplayMetrics().density
				* dpVal + 0.5f);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// getAction is compared directly, so multi-pointer actions fall to the default branch.
		int action = ev.getAction();
		float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = y - lastY;
			getCurrentScrollView();

			if (currentScrollView instanceof ScrollView) {

				// 子控件已到顶部且下拉时，取消当前事件并以DOWN重新派发
				if (currentScrollView.getScrollY() == 0 && isStuck && dy > 0
						&& !hasRedirected) {

					// hasRedirected is set first so the recursive calls below skip this branch.
					// The original goes out as CANCEL so children drop the gesture, then a copy as
					// DOWN restarts it, letting onInterceptTouchEvent claim the drag for this
					// layout.
					hasRedirected = true;
					ev.setAction(MotionEvent.ACTION_CANCEL);
					MotionEvent ev2 = MotionEvent.obtain(ev);
					dispatchTouchEvent(ev);
					ev2.setAction(MotionEvent.ACTION_DOWN);
					redirectTouch = true;
					return dispatchTouchEvent(ev2);
				}

			} else if (currentScrollView instanceof ListView) {
				ListView lv = (ListView) currentScrollView;
				// A null child blocks the redirect.
				View c = lv.getChildAt(lv.getFirstVisiblePosition());

				// 子控件已到顶部且下拉时，取消当前事件并以DOWN重新派发
				if (!hasRedirected && c != null && c.getTop() == 0 && isStuck
						&& dy > 0) {
					hasRedirected = true;
					ev.setAction(MotionEvent.ACTION_CANCEL);
					MotionEvent ev2 = MotionEvent.obtain(ev);
					dispatchTouchEvent(ev);
					ev2.setAction(MotionEvent.ACTION_DOWN);
					redirectTouch = true;
					return dispatchTouchEvent(ev2);
				}

			} else if (currentScrollView instanceof RecyclerView) {
				RecyclerView rv = (RecyclerView) currentScrollView;
				// canScrollVertically with -1 false means the list is already at its top.
				if (!hasRedirected && !ViewCompat.canScrollVertically(rv, -1) && isStuck && dy > 0) {
					hasRedirected = true;
					ev.setAction(MotionEvent.ACTION_CANCEL);
					MotionEvent ev2 = MotionEvent.obtain(ev);
					dispatchTouchEvent(ev);
					ev2.setAction(MotionEvent.ACTION_DOWN);
					redirectTouch = true;
					return dispatchTouchEvent(ev2);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float dy2 = y - lastY;
			// A redirected gesture ending within touchSlop of lastY is consumed here and never
			// reaches the children.
			if (redirectTouch && Math.abs(dy2) <= touchSlop) {
				redirectTouch = false;
				return true;
			}
			redirectTouch = false;
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;

		case MotionEvent.ACTION_MOVE:
			float dy = y - lastY;
			getCurrentScrollView();

			// Moves within the slop are never intercepted.
			if (Math.abs(dy) > touchSlop) {
				isDragging = true;

				if (currentScrollView instanceof ScrollView) {
					// When stuck, the ScrollView keeps the gesture unless it is at its top and the
					// finger moves down.
					if (isStuck
							&& (currentScrollView.getScrollY() != 0 || !isStuck || !(dy > 0))) {
						isDragging = false;
						recycleVelocityTracker();
						break;
					} else {
						ensureVelocityTracker();// 没有init的velocity先init
						velocityTracker.addMovement(ev);
						lastY = y;
						// Not stuck, list scrolled and pulling down: the list keeps scrolling
						// itself; otherwise the layout takes the drag.
						if (currentScrollView.getScrollY() != 0 && dy > 0
								&& !isStuck) {
							super.onInterceptTouchEvent(ev);
							isDragging = false;
							recycleVelocityTracker();
							break;
						}
						return true;
					}

				} else if (currentScrollView instanceof ListView) {
					ListView lv = (ListView) currentScrollView;
					// Top of the list means first visible position 0 with child 0 at top 0.
					View c = lv.getChildAt(0);
					if (isStuck
							&& (c == null || c.getTop() != 0 || lv.getFirstVisiblePosition() != 0 || !isStuck || !(dy > 0))) {
						// With an empty adapter the layout takes the drag even when stuck, since
						// the list has nothing to scroll.
						if (lv.getAdapter() != null
								&& lv.getAdapter().getCount() == 0) {
							ensureVelocityTracker();
							velocityTracker.addMovement(ev);
							lastY = y;
							return true;
						}
						isDragging = false;
						recycleVelocityTracker();
						break;
					} else {
						ensureVelocityTracker();
						velocityTracker.addMovement(ev);
						lastY = y;
						// Not stuck, list and layout both at top and pulling down: neither can
						// move, so the child keeps it.
						if (!isStuck && c != null && c.getTop() == 0
								&& getScrollY() == 0 && dy > 0) {
							super.onInterceptTouchEvent(ev);
							isDragging = false;
							recycleVelocityTracker();
							break;
						}
						// With no first child the list keeps the gesture.
						if (c != null
								&& (isStuck || c.getTop() != 0
										|| getScrollY() != 0 || !(dy > 0))) {
							return true;
						}
						super.onInterceptTouchEvent(ev);
						isDragging = false;
						recycleVelocityTracker();
						break;
					}

				} else if (currentScrollView instanceof RecyclerView) {
					RecyclerView rv = (RecyclerView) currentScrollView;
					boolean canSlideUp = ViewCompat.canScrollVertically(rv, -1);
					if (isStuck && (canSlideUp || !isStuck || !(dy > 0))) {

						if (rv.getAdapter() != null
								&& rv.getAdapter().getItemCount() == 0) {// 无数据
							ensureVelocityTracker();
							velocityTracker.addMovement(ev);
							lastY = y;
							return true;
						}
						isDragging = false;
						recycleVelocityTracker();
						break;
					} else {
						ensureVelocityTracker();
						velocityTracker.addMovement(ev);
						lastY = y;

						// When not stuck, the layout at 0 and the finger moving down, the layout
						// cannot scroll further up, so the superclass decides, whatever the list's
						// position.
						if (!isStuck && !canSlideUp && getScrollY() == 0
								&& dy > 0) {
							return super.onInterceptTouchEvent(ev);
						}

						if (!isStuck && canSlideUp && getScrollY() == 0
								&& dy > 0) {
							return super.onInterceptTouchEvent(ev);
						}
						return true;
					}
				}

			} else {
				isDragging = false;
				recycleVelocityTracker();
				break;
			}
		// A MOVE past the slop whose current scroll view is none of the three types falls through
		// here and clears isDragging.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isDragging = false;
			recycleVelocityTracker();
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * instantiateItem returns the fragment for the current index; with any other adapter type
	 * currentScrollView keeps its last value.
	 */
	private void getCurrentScrollView() {
		int currentItem = viewPager.getCurrentItem();

		PagerAdapter a = viewPager.getAdapter();
		if (a instanceof FragmentPagerAdapter) {
			FragmentPagerAdapter fadapter = (FragmentPagerAdapter) a;
			Fragment item = (Fragment) fadapter.instantiateItem(viewPager, currentItem);
			currentScrollView = (ViewGroup) item.getView().findViewById(
					R.id.lv_gamelist);
		} else if (a instanceof FragmentStatePagerAdapter) {
			FragmentStatePagerAdapter fsadapter = (FragmentStatePagerAdapter) a;
			Fragment item = (Fragment) fsadapter.instantiateItem(viewPager, currentItem);
			currentScrollView = (ViewGroup) item.getView().findViewById(
					R.id.lv_gamelist);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = false;
		// Every event is fed to the tracker so an UP can compute fling velocity.
		ensureVelocityTracker();
		velocityTracker.addMovement(event);
		int action = event.getAction();
		float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any running fling.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastY = y;
			// Only DOWN is reported as consumed here; other handled actions are also passed to the
			// superclass.
			consumed = true;
			break;

		case MotionEvent.ACTION_MOVE:
			float dy = y - lastY;

			if (!isDragging && Math.abs(dy) > touchSlop) {
				isDragging = true;
			}
			if (isDragging) {
				// Finger moving up gives negative dy and raises scrollY; scrollTo clamps it.
				scrollBy(0, (int) -dy);

				// 如果sticknavlayout的scroll滑到底了，并且手势是过线滑动就给子控件自己消化
				if (getScrollY() == maxScroll && dy < 0) {
					event.setAction(MotionEvent.ACTION_DOWN);
					dispatchTouchEvent(event);
					hasRedirected = false;
					redirectTouch = true;
				} else {
					redirectTouch = false;
				}
			}
			lastY = y;
			break;

		case MotionEvent.ACTION_CANCEL:
			isDragging = false;
			recycleVelocityTracker();
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_UP:
			isDragging = false;
			// Pixels per second, capped at maxFlingVelocity; negated for fling because an upward
			// flick has negative velocity but must raise scrollY.
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocityY = (int) velocityTracker.getYVelocity();
			if (Math.abs(velocityY) > minFlingVelocity) {
				fling(-velocityY);
			}
			recycleVelocityTracker();
			break;
		default:
			return false;
		}
		return consumed ? true : super.onTouchEvent(event);
	}

	public void fling(int velocityY) {
		// Fling range on y is bounded to 0..maxScroll.
		scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxScroll);
		invalidate();
	}

	@Override
	public void scrollTo(int x, int y) {

		// For example, maxScroll 504 and a requested 600 leave y at 504.
		if (y < 0) {
			y = 0;
		}
		if (y > maxScroll) {
			y = maxScroll;
		}
		// Skips redundant scrolls, but isStuck and the listeners are still updated on every call.
		if (y != getScrollY()) {
			super.scrollTo(x, y);
		}

		isStuck = (getScrollY() == maxScroll);

		if (scrollListener != null) {
			scrollListener.onScrollChanged();
		}

		if (stickListener != null) {
			stickListener.onStickStateChanged(isStuck);
			// Fraction collapsed, e.g. scrollY 252 of maxScroll 504 reports 0.5.
			stickListener.onStickPositionChanged((float)getScrollY() / (float)maxScroll);
		}

	}

	@Override
	public void computeScroll() {
		// While the fling runs, each frame moves to the scroller's y and invalidates to schedule
		// the next frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			invalidate();
		}
	}

	private void ensureVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
	}

	/**
	 * Nulls the field so ensureVelocityTracker obtains a fresh tracker for the next gesture.
	 */
	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	public void setOnScrollChangedListener(OnScrollChangedListener l) {
		scrollListener = l;
	}

	public void setOnStickStateChangeListener(onStickStateChangeListener l) {
		stickListener = l;
	}
	/**
	 * Both callbacks fire on every scrollTo call, not only when the stuck state changes.
	 */
	public interface onStickStateChangeListener{
		public void onStickStateChanged(boolean isStuck);
		public void onStickPositionChanged(float position);
	}
	public interface OnScrollChangedListener {
		public void onScrollChanged();
	}
}
