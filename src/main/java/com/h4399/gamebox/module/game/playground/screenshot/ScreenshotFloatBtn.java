/*
 * Draggable floating button that keeps its icon on screen and snaps it to the nearer side edge
 * when released. init inflates the icon and records its size, the screen size and the system touch
 * slop. onTouch stores the touch-down point, moves the icon by changing its FrameLayout margins
 * through dragBy, and calls snapToEdge on release. Its return value decides whether a click still
 * fires: a gesture that moved past the slop is consumed, so dragging never triggers the click
 * listener forwarded by setOnClickListener.
 */
package com.h4399.gamebox.module.game.playground.screenshot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.robot.tools.ScreenUtils;

/**
 * 截图浮动球控件
 */
public class ScreenshotFloatBtn extends FrameLayout implements View.OnTouchListener {
  protected ImageView iconView;

  /**
   * Read from the icon's layout params, so these are pixel sizes only when the layout gives the
   * icon fixed dimensions.
   */
  protected int iconWidth;
  protected int iconHeight;
  protected int screenWidth;
  protected int screenHeight;

  protected int touchSlop;
  protected float downX;
  protected float downY;
  /**
   * Becomes true once a gesture travels past touchSlop and stays true until the next ACTION_DOWN.
   */
  protected boolean moved = false;

  public ScreenshotFloatBtn(Context context) {
    super(context);
    init(context);
  }

  public ScreenshotFloatBtn(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    ViewConfiguration configuration = ViewConfiguration.get(context);
    touchSlop = configuration.getScaledTouchSlop();

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    FrameLayout rootView = (FrameLayout) inflater
        .inflate(R.layout.layout_screenshot_float_btn, null);
    iconView = rootView.findViewById(R.id.iv_float);
    iconWidth = iconView.getLayoutParams().width;
    iconHeight = iconView.getLayoutParams().height;
    screenWidth = ScreenUtils.getScreenWidth(context);
    screenHeight = ScreenUtils.getScreenHeight(context);
    iconView.setOnTouchListener(this);
    addView(rootView);
  }

  /**
   * Forwarded to the icon so clicks arrive from the same view that receives the drag touches.
   */
  @Override
  public void setOnClickListener(OnClickListener l) {
    iconView.setOnClickListener(l);
  }

  /**
   * Horizontally the icon jumps to whichever edge is nearer its left margin. For example, with a
   * screen width of 1080 and an icon width of 150, a margin of 500 becomes 0 and a margin of 600
   * becomes 930. Vertically it is only clamped into the range 0 to screenHeight minus iconHeight.
   */
  private void snapToEdge() {
    FrameLayout.LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
    if (layoutParams.leftMargin < screenWidth / 2) {
      layoutParams.leftMargin = 0;
    } else {
      layoutParams.leftMargin = screenWidth - iconWidth;
    }
    if (layoutParams.topMargin < 0) {
      layoutParams.topMargin = 0;
    } else if (layoutParams.topMargin > screenHeight - iconHeight) {
      layoutParams.topMargin = screenHeight - iconHeight;
    }
    iconView.setLayoutParams(layoutParams);
  }

  /**
   * Touch coordinates are relative to the icon, which moves with each call, so x minus downX is
   * the step since the last move and not the total drag. For example, a margin of 100 with downX
   * 20 and x 35 becomes 115. Each axis is clamped between 0 and the screen size minus the icon
   * size.
   */
  private void dragBy(float x, float y) {
    FrameLayout.LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
    if (layoutParams.leftMargin + x - downX < 0) {
      layoutParams.leftMargin = 0;
    } else if (layoutParams.leftMargin + x - downX > screenWidth - iconWidth) {
      layoutParams.leftMargin = screenWidth - iconWidth;
    } else {
      layoutParams.leftMargin += (int) (x - downX);
    }
    if (layoutParams.topMargin + y - downY < 0) {
      layoutParams.topMargin = 0;
    } else if (layoutParams.topMargin + y - downY > screenHeight - iconHeight) {
      layoutParams.topMargin = screenHeight - iconHeight;
    } else {
      layoutParams.topMargin += (int) (y - downY);
    }
    iconView.setLayoutParams(layoutParams);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        moved = false;
        break;
      case MotionEvent.ACTION_MOVE:
        float x = event.getX();
        float y = event.getY();
        // Only the slop test sets moved. Small jitter is still applied to the position but does
        // not cancel the click.
        if (!moved && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
          moved = true;
        }
        dragBy(x, y);
        break;
      case MotionEvent.ACTION_UP:
        snapToEdge();
        break;
    }
    // Returning false lets the icon's own touch handling see the events and perform the click on
    // ACTION_UP. Returning true after a drag consumes the release, so no click occurs.
    return moved;
  }
}
