/*
 * ProgressBar that moves between values with an ObjectAnimator on its "progress" property, taking
 * 10 ms per unit of change, and optionally hides itself once it reaches the maximum.
 * setRandomProgress picks a value just below the maximum and routes it through the same animation.
 * Indeterminate bars ignore all changes.
 */
package cn.m4399.giab.support.component.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Keep;

import java.util.Random;

/**
 * Progress bar that animates progress changes at a fixed rate per unit.
 */
public class SmoothProgressBar extends ProgressBar {
    /**
     * Animation time per unit of change, for example 0 to 100 takes 1000 ms.
     */
    private static final long MS_PER_UNIT = 10;

    public SmoothProgressBar(Context context) {
        super(context);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRandomProgress(int unit) {
        int base = getMax() - unit;
        // nextInt(unit) gives 0..unit-1, so with max 100 and unit 10 the target lies in 90..99;
        // unit must be positive or nextInt throws.
        int value = base + (new Random().nextInt(unit));
        changeProgress(value, false);
    }

    /**
     * Kept from shrinking so it survives code stripping; synchronized so concurrent callers read
     * and set progress one at a time.
     */
    @Keep
    public synchronized void changeProgress(final int targetProgress, final boolean disappear) {
        if (isIndeterminate()) {
            // The loading indicator ProgressBar.
            return;
        }

        int currentProgress = getProgress();

        // Only the comparison uses the clamped value; if the clamped target equals the current
        // progress, for example 150 with max 100 while already at 100, nothing is animated.
        if (clamp(targetProgress, getMax()) != currentProgress) {
            ObjectAnimator anim = ObjectAnimator.ofInt(this, "progress", currentProgress, targetProgress);
            // Duration grows with distance: moving from 30 to 80 takes 50 × 10 = 500 ms.
            anim.setDuration(Math.abs(targetProgress - currentProgress) * MS_PER_UNIT);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Hides only when disappear was requested and the target was exactly the
                    // maximum.
                    if (disappear && targetProgress == getMax()) {
                        setVisibility(View.GONE);
                    }
                }
            });
            // Reuses the bar's own interpolator so animated steps follow the same easing.
            anim.setInterpolator(getInterpolator());
            anim.start();

            // Sets the final value at once, so a later call made during the animation reads this
            // target as its starting progress.
            super.setProgress(targetProgress);
        }
    }

    /**
     * Limits a value to the range 0..max.
     */
    private static int clamp(int value, int max) {
        if (value < 0) {
            value = 0;
        } else {
            value = Math.min(value, max);
        }
        return value;
    }
}
