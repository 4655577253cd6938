/*
 * A RecyclerView that, while a finger moves over it, asks a given parent not to intercept the
 * gesture. When the gesture ends or is cancelled, it lets the parent intercept again.
 */
package com.h4399.gamebox.views;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class MyRecyclerView extends RecyclerView{

    private View parentView;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a parent view, events pass through unchanged. parentView must be a ViewGroup or
        // the cast throws. ACTION_DOWN and other actions leave the parent's flag as it is.
        if (parentView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    ((ViewGroup) parentView).requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    ((ViewGroup) parentView).requestDisallowInterceptTouchEvent(true);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
