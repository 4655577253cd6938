package com.h4399.gamebox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * 评分星条，只把用户自己的评分告诉监听者
 */
public class H5RatingBar extends AppCompatRatingBar {

    public interface OnRatingChangedListener {
        void onRatingChanged(float rating);
    }

    public H5RatingBar(Context context) {
        super(context);
    }

    public H5RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangedListener(final OnRatingChangedListener listener) {
        setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (fromUser && listener != null) {
                listener.onRatingChanged(rating);
            }
        });
    }
}
