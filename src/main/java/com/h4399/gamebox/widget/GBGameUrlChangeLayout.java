/*
 * Loading indicator that inflates its layout during construction and immediately starts spinning
 * the loading image. The image turns endlessly around its own centre at a steady speed, one full
 * turn per second. Nothing stops the animation here, so it runs for as long as the view shows the
 * image.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h4399.gamebox.R;

public class GBGameUrlChangeLayout extends RelativeLayout {
    private static final String TAG = GBGameUrlChangeLayout.class.getSimpleName();

    private Context context;

    public GBGameUrlChangeLayout(Context context) {
        super(context);
        init(context);
    }

    public GBGameUrlChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        inflater.inflate(R.layout.widget_game_url_change, this);
        ImageView imageView = (ImageView) findViewById(R.id.loading_image);
        // Pivot values of 0.5 relative to the view itself put the rotation centre at the image's
        // middle.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The linear interpolator keeps the speed constant, so the turn does not pause at the end
        // of each loop.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        // -1 equals Animation.INFINITE, so the rotation repeats without end.
        rotateAnimation.setRepeatCount(-1);
        imageView.startAnimation(rotateAnimation);
    }
}
