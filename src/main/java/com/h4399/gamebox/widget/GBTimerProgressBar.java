/*
 * Runs a timed fake loading count from 0 to 100 percent while sliding an inner layout sideways
 * over the same duration. startProgress starts a java.util.Timer whose task, on its own thread,
 * bumps the shared volatile progress and posts a message each tick. The handler turns each message
 * into a percent-text update, or into the end-listener call once the count passes 100. The
 * constructors must have run init before startProgress, and release cancels the timer, so it
 * expects startProgress to have been called first.
 */
package com.h4399.gamebox.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.utils.ImageUtils;
import com.x9u.library.utils.DisplayUtils;

import java.util.Timer;
import java.util.TimerTask;

public class GBTimerProgressBar extends RelativeLayout {
    private static final String TAG = GBTimerProgressBar.class.getSimpleName();

    private Context context;
    private ProgressEndListener progressEndListener;

    private ImageView loadingAni;
    private ImageView loadingBg;
    private TextView loadingText;
    private RelativeLayout loadingLayout;
    private Timer timer;

    private final static int MAX_PROGRESS = 100;
    /**
     * Volatile because the timer thread writes it and the main thread reads it when drawing the
     * text.
     */
    private volatile int progress = 0;
    /**
     * Start x of the slide, relative to the layout's resting place; the animation always ends at
     * 0.
     */
    private int offsetX = 0;

    /**
     * what 1 means the count has finished; any other value refreshes the percent text. The timer
     * task sends messages here, so this runs on the main thread, not the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // No null check, so a listener must be set before the count finishes.
                progressEndListener.onProgressEnd();
            } else {
                updateText();
            }
            super.handleMessage(msg);
        }
    };

    public GBTimerProgressBar(Context context) {
        super(context);
        init(context);
    }

    public GBTimerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater.from(this.context).inflate(R.layout.widget_timer_progress, this);

        loadingAni = (ImageView) findViewById(R.id.loading_ani);
        // The loading_ani drawable must be an AnimationDrawable for this cast; the layout editor
        // preview skips starting it.
        if(!isInEditMode()) {
            ((AnimationDrawable) loadingAni.getDrawable()).start();
        }

        loadingBg = (ImageView) findViewById(R.id.loading_bg);
        Bitmap progressBitmap = ImageUtils.processBitmap(ImageUtils.drawableToBitmap(loadingBg.getDrawable()),
                25, 1, DisplayUtils.dpToPx(this.context, 8.0F), 0);
        loadingBg.setImageBitmap(progressBitmap);

        loadingText = (TextView) findViewById(R.id.loading_text);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);

        // Example: at 16dp = 32px and a processed bitmap 300px wide, offsetX is -268, so the
        // layout starts 268px left and slides right.
        offsetX = DisplayUtils.dpToPx(this.context, 16.0F) - progressBitmap.getWidth();
    }

    public void release() {
        loadingAni.clearAnimation();
        ((AnimationDrawable) loadingAni.getDrawable()).stop();
        loadingAni.setImageDrawable(null);
        loadingAni = null;

        loadingBg.setImageBitmap(null);
        loadingBg = null;

        timer.cancel();
        timer = null;

        loadingLayout.clearAnimation();
        loadingLayout = null;

        this.clearAnimation();
        this.clearFocus();
        this.removeAllViews();
        this.removeAllViewsInLayout();
    }

    public void startProgress(int time) {
        // A second call while the timer exists does nothing, so the count can't be restarted.
        if(timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();

                    // Trace for time 3000: the period is 30 ms; ticks 1 to 101 raise progress to
                    // 101 and show 0% to 100%; tick 102 sees 101, stops and ends. A time under 100
                    // gives a zero period, which Timer.schedule rejects.
                    if (progress > MAX_PROGRESS) {
                        timer.cancel();
                        msg.what = 1;
                    } else {
                        progress++;
                        msg.what = 0;
                    }

                    handler.sendMessage(msg);
                }
            }, time / MAX_PROGRESS, time / MAX_PROGRESS);

            // Linear and as long as the count, so the slide keeps pace with the percent;
            // fill-after leaves the layout at its end point.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    offsetX, 0, 0, 0);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setDuration(time);
            translateAnimation.setFillAfter(true);
            loadingLayout.startAnimation(translateAnimation);
        }
    }

    public void setProgressEndListener(ProgressEndListener listener) {
        progressEndListener = listener;
    }

    public interface ProgressEndListener {
        void onProgressEnd();
    }

    private void updateText() {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress was already raised before the message was sent, so subtracting 1 shows
                // 0% first and 100% last.
                loadingText.setText((progress - 1) + "%");
            }
        });
    }
}
