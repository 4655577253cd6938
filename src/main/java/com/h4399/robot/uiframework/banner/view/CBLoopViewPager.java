/*
 * Limits fling velocity on both axes to 3000 pixels per second in either direction while
 * limitFling is set, before RecyclerView starts the fling.
 */
package com.h4399.robot.uiframework.banner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CBLoopViewPager extends RecyclerView {

    private static final int MAX_FLING_VELOCITY = 3000;
    private static final float DEFAULT_SCALE = 0.5f;

    private static boolean limitFling = true;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CBLoopViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clamps to plus or minus MAX_FLING_VELOCITY and keeps the sign: 5000 gives 3000, -4200 gives
     * -3000, and 1200 and 0 pass through unchanged.
     */
    private int clampVelocity(int velocity) {
        if (velocity > 0) {
            return Math.min(velocity, MAX_FLING_VELOCITY);
        } else {
            return Math.max(velocity, -MAX_FLING_VELOCITY);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (limitFling) {
            velocityX = clampVelocity(velocityX);
            velocityY = clampVelocity(velocityY);
            // The clamped values still go to RecyclerView's fling, which ignores velocities below
            // its minimum fling velocity.
            return super.fling(velocityX, velocityY);
        }
        return super.fling(velocityX, velocityY);
    }
}
