/*
 * An image view shown in its own window through a WindowManager that tells taps from drags with
 * the system touch slop. A drag moves the window so the finger keeps its grip point; release after
 * a drag snaps it to the nearer side edge and records which side. attach must supply the manager
 * and params before any drag, since moving writes to them. Clicks reach the listener only through
 * this class's own touch handling.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.h4399.gamebox.util.LogUtils;
import com.x9u.library.utils.DisplayUtils;

/**
 * 游戏悬浮球显示控件
 */
public class GameFloatBall extends ImageView {
    private final static String TAG = GameFloatBall.class.getSimpleName();
    /**控件坐标*/
    private float currentX, currentY;

    /**控件按下坐标*/
    private float downRawX, downRawY;
    /**控件按下时相对自己的位置*/
    private float offsetX, offsetY;

    /**窗口管理*/
    private WindowManager windowManager;
    /**窗口布局属性*/
    private WindowManager.LayoutParams layoutParams;

    private OnBallMoveListener moveListener;
    /**是否处于屏幕的左边，默认在左边*/
    private boolean atLeftEdge = true;

    private ImageView icon;
    private OnClickListener clickListener;
    private int touchSlop = 0;

    public GameFloatBall(Context context) {
        super(context);

        // Density-scaled distance a finger may move before it counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        LogUtils.debug(TAG, "touchSlop=" + touchSlop);
    }

    /**挂件到界面*/
    protected void attach(WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Shifts raw y by the top of the visible display frame, so the y values written to
        // layoutParams are measured from that top.
        int statusHeight = getStatusHeight();
        currentX = event.getRawX();
        currentY = event.getRawY() - statusHeight;

        LogUtils.debug(TAG, "开始坐标：currentX=" + currentX + " currentY=" + currentY);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touch point inside the view: touching at (20,30) and dragging to raw (200,530)
                // puts the window at (180,500).
                offsetX = event.getX();
                offsetY = event.getY();

                downRawX = currentX;
                downRawY = currentY;

                LogUtils.debug(TAG, "ACTION_DOWN：start mTouchX=" + currentX + " mTouchY=" + currentY);
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.debug(TAG, "ACTION_MOVE=" + (currentX - downRawX));
                // Dragging starts once either axis passes the touch slop. For example, with a
                // slop of 24, dx 100 and dy 5 move the ball.
                if (Math.abs(currentX - downRawX) < touchSlop && Math.abs(currentY - downRawY) < touchSlop) {
                    // Still within the slop: the event is consumed and the ball stays put.
                    return true;
                } else {
                    if (moveListener != null) {
                        // Drag reports true; release reports false.
                        moveListener.onMoveChanged(true);
                    }
                    moveBall();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A finger that returns to within the slop of its start counts as a click, so no
                // snap happens.
                if (Math.abs(currentX - downRawX) < touchSlop && Math.abs(currentY - downRawY) < touchSlop) {
                    LogUtils.debug(TAG, "Click：start mTouchX=");
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                } else {
                    if (moveListener != null) {
                        moveListener.onMoveChanged(false);
                    }
                    snapToEdge();
                    // Clears the grip offsets so the next gesture sets its own.
                    offsetX = offsetY = 0;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.debug(TAG, "cancel");
                break;
        }

        return true;
    }

    /**游戏框跟随手指移动*/
    private void moveBall() {
        layoutParams.x = (int) (currentX - offsetX);
        layoutParams.y = (int) (currentY - offsetY);

        windowManager.updateViewLayout(GameFloatBall.this, layoutParams);
    }



    /**贴到屏幕边缘*/
    private void snapToEdge() {
        layoutParams.x = (int) (currentX - offsetX);
        layoutParams.y = (int) (currentY - offsetY);

        // Example on a 1080px screen: x 500 is at most 540, so it goes left to 0; x 600 goes to
        // 1080 minus the view width.
        if (layoutParams.x <= DisplayUtils.getScreenWidth(getContext()) / 2) {
            layoutParams.x = 0;
            atLeftEdge = true;
        } else {
            layoutParams.x = DisplayUtils.getScreenWidth(getContext()) - GameFloatBall.this.getWidth();
            atLeftEdge = false;
        }

        windowManager.updateViewLayout(GameFloatBall.this, layoutParams);
    }

    /**判断当前是否在屏幕的左边*/
    public boolean isAtLeftEdge() {
        return atLeftEdge;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    public void setOnMoveListener(OnBallMoveListener l) {
        this.moveListener = l;
    }

    /**移动监听器*/
    public static interface OnBallMoveListener {
        public void onMoveChanged(boolean isMoving);
    }

    /**获取状态栏高度*/
    private int getStatusHeight() {
        Rect rect = new Rect();
        this.getWindowVisibleDisplayFrame(rect);
        // The frame's top serves as the status bar height.
        int statusHeight = rect.top;

        LogUtils.debug(TAG, "statusHeight=" + statusHeight);
        return statusHeight;
    }

}
