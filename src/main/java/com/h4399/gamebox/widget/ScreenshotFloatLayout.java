/*
 * Hosts a draggable floating button with a tip icon that hides three seconds after creation or at
 * the first touch. Dragging moves the button by changing its leftMargin and topMargin, clamped to
 * the screen. On release it snaps to the left or right edge, depending on which half of the screen
 * its left margin is in. A tap that stays within the touch slop reaches the listener set through
 * setOnFloatClickListener, while a drag consumes the events. Button and screen sizes are read
 * after the first layout, so the bounds are zero until then.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.x9u.library.utils.DisplayUtils;

public class ScreenshotFloatLayout extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    protected Context context;
    protected RelativeLayout floatLayout;
    protected ImageView tipIcon;

    protected float downX;
    protected float downY;
    /**
     * Scaled system touch slop in pixels; movement beyond it on either axis marks the gesture as a
     * drag.
     */
    protected int touchSlop;

    protected boolean moved = false;
    /**
     * These stay zero until the posted runnable in init runs, so clamping before then pins the
     * button at margin 0.
     */
    protected int floatWidth;
    protected int floatHeight;
    protected int screenWidth;
    protected int screenHeight;
    protected View.OnClickListener floatClickListener;

    protected Handler handler;
    protected Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            tipIcon.setVisibility(GONE);
        }
    };

    public ScreenshotFloatLayout(Context context) {
        super(context);
        init(context);
    }

    public ScreenshotFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();

        // 加载浮动View并设置事件
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout appFloatLayout = (RelativeLayout) inflater.inflate(R.layout.float_screenshot_layout, null);

        floatLayout = ButterKnife.findById(appFloatLayout, R.id.rl_float);
        tipIcon = ButterKnife.findById(appFloatLayout, R.id.iv_tip);

        // 布局完成后获取浮动View尺寸和屏幕尺寸
        if (!isInEditMode()) {
            // Sizes are zero before layout, so they are read in a posted runnable; isInEditMode
            // skips this in the layout editor.
            floatLayout.post(new Runnable() {
                @Override
                public void run() {
                    floatWidth = floatLayout.getWidth();
                    floatHeight = floatLayout.getHeight();
                    screenHeight = DisplayUtils.getScreenHeight(ScreenshotFloatLayout.this.context);
                    screenWidth = DisplayUtils.getScreenWidth(ScreenshotFloatLayout.this.context);
                }
            });
        }

        floatLayout.setOnClickListener(this);
        floatLayout.setOnTouchListener(this);
        addView(appFloatLayout);

        handler = new Handler(Looper.getMainLooper());
        // The tip hides after 3000 ms on the main thread, unless a touch hides it first or the
        // view is detached.
        handler.postDelayed(hideTipRunnable, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            handler.removeCallbacks(hideTipRunnable);
        }

        super.onDetachedFromWindow();
    }

    public void setOnFloatClickListener(OnClickListener listener) {
        floatClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // floatClickListener must be set before the first tap, because it is called without a
        // check.
        floatClickListener.onClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are relative to the button, which is moved along with the finger, so
                // each later x - downX is the shift since the last applied move.
                downX = event.getX();
                downY = event.getY();
                moved = false;

                //隐藏提示图标
                if (tipIcon.getVisibility() != GONE) {
                    // Cancels the pending timer and hides the tip at once, so the hide runs only
                    // once.
                    handler.removeCallbacks(hideTipRunnable);
                    hideTipRunnable.run();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // 如果移动量大于touchSlop，认为是移动到拖动组件处理
                if ((Math.abs(moveX - downX) > touchSlop
                        || Math.abs(moveY - downY) > touchSlop)
                        && !moved) {
                    moved = true;
                }
                // The button follows every move event, even before the slop is crossed; moved only
                // decides whether onTouch consumes the events.
                moveFloat(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
                snapToEdge();
                break;
        }

        // Returning true after a drag consumes the events, so the release does not also fire
        // onClick.
        return moved;
    }

    private void moveFloat(float x, float y) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatLayout
                .getLayoutParams();

        // 限制不可超出屏幕宽度
        if (layoutParams.leftMargin + x - downX < 0) {
            layoutParams.leftMargin = 0;
        } else if (layoutParams.leftMargin + x - downX > screenWidth - floatWidth) {
            // Example with screenWidth 1080 and floatWidth 120: a leftMargin of 950 dragged 20 px
            // right would reach 970, above 960, so it is set to 960.
            layoutParams.leftMargin = screenWidth - floatWidth;
        } else {
            layoutParams.leftMargin += (int) (x - downX);
        }

        // 限制不可超出屏幕高度
        if (layoutParams.topMargin + y - downY < 0) {
            layoutParams.topMargin = 0;
        } else if (layoutParams.topMargin + y - downY > screenHeight - floatHeight) {
            layoutParams.topMargin = screenHeight - floatHeight;
        } else {
            layoutParams.topMargin += (int) (y - downY);
        }

        floatLayout.setLayoutParams(layoutParams);
    }

    private void snapToEdge() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatLayout
                .getLayoutParams();

        // 根据左边距吸附到屏幕左侧或右侧
        if (layoutParams.leftMargin < screenWidth / 2) {
            // Example with screenWidth 1080 and floatWidth 120: a leftMargin of 500 is below 540
            // and snaps to 0, while 600 snaps to 960.
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = screenWidth - floatWidth;
        }

        // 限制不可超出屏幕上下边缘
        if (layoutParams.topMargin < 0) {
            layoutParams.topMargin = 0;
        } else if (layoutParams.topMargin > screenHeight - floatHeight) {
            layoutParams.topMargin = screenHeight - floatHeight;
        }
        floatLayout.setLayoutParams(layoutParams);
    }

}
