/*
 * RecyclerView that, once it has a parent view, stops that parent from intercepting touches while
 * this list is dragged and allows interception again when the gesture ends. Without setParentView
 * it behaves as a plain RecyclerView.
 */
package com.h4399.gamebox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class FixedRecyclerView extends RecyclerView {
    /**
     * Must be a ViewGroup, because dispatchTouchEvent casts it; any other View throws
     * ClassCastException on the first move, up or cancel event.
     */
    private View parentView;

    public FixedRecyclerView(Context context) {
        super(context);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 滑动时禁止父view拦截触摸事件，抬起或取消时恢复
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parentView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    ((ViewGroup) parentView).requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ((ViewGroup) parentView).requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        // The request is made before dispatching, so the parent already declines to intercept this
        // move. ACTION_DOWN is not handled, so disallowing starts only with the first move.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * parentView 需要禁止拦截触摸事件的父view
     *
     * @param parentView 父view
     */
    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

}
