/*
 * Overlay layout holding a single floating icon that is added in code, kept 40dp square at the
 * bottom-right, and hidden at first. The first showIcon call makes the icon visible and slides it
 * in from the right. A later call while it is still visible (re)starts a 3-second Timer that hides
 * it. The Timer fires on a background thread, so hideIcon only posts a message, and the Handler
 * created during construction does the actual hiding and clears the timer. Icon clicks are
 * forwarded to the listener set with setClickListener.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h4399.gamebox.R;
import com.x9u.library.utils.DisplayUtils;

import java.util.Timer;
import java.util.TimerTask;

public class GBFloatTopLayout extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = GBFloatTopLayout.class.getSimpleName();

    private Context context;
    private ImageView icon;
    /**
     * Icon edge length in pixels; also used as the bottom margin and as the slide-in distance.
     */
    private int iconSize = 0;
    /**
     * Not null only while an auto-hide is pending; reset by the handler or replaced by showIcon.
     */
    private Timer timer;
    private Handler handler;
    private OnClickListener clickListener;

    public GBFloatTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GBFloatTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GBFloatTopLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setupIcon();
    }

    private void setupIcon() {
        icon = new ImageView(context);
        icon.setImageResource(R.drawable.icon_chat_group_sticky);
        // 40 is passed through DisplayUtils.dip2px to get the pixel size.
        iconSize = DisplayUtils.dip2px(context, 40);
        LayoutParams p = new LayoutParams(iconSize, iconSize);
        // A bottom margin equal to the icon size lifts the icon one icon-height above the bottom
        // edge.
        p.setMargins(0, 0, 0, iconSize);
        p.addRule(ALIGN_PARENT_RIGHT);
        p.addRule(ALIGN_PARENT_BOTTOM);
        icon.setLayoutParams(p);
        icon.setOnClickListener(this);
        icon.setVisibility(GONE);
        addView(icon);
        // A Handler built without a Looper argument uses the constructing thread's Looper, so
        // every hide runs on that thread; any message received hides the icon.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The fill-after slide animation must be cleared, or it keeps controlling how the
                // icon is drawn.
                icon.clearAnimation();
                icon.setVisibility(GONE);
                timer = null;
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void showIcon() {
        if (icon.getVisibility() == VISIBLE) {
            // Cancelling first makes repeated calls restart the countdown, e.g. calls at 0s and 2s
            // hide the icon at about 5s.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    hideIcon();
                }
            }, 3000);
        } else {
            // While hidden, the icon is only shown; no hide timer is started until showIcon is
            // called again while it is visible.
            icon.clearAnimation();
            icon.setVisibility(VISIBLE);
            AnimationSet set = new AnimationSet(true);
            // Starts one icon width to the right and moves to the resting position over 300ms.
            TranslateAnimation ta = new TranslateAnimation(iconSize, 0, 0, 0);
            set.addAnimation(ta);
            set.setDuration(300);
            set.setFillAfter(true);
            icon.startAnimation(set);
        }
    }

    public void hideIcon() {
        if (handler != null) {
            // Message.obtain(handler) sets the target, so the hide runs on the handler's thread
            // even when called from the Timer thread.
            Message msg = Message.obtain(handler);
            handler.sendMessage(msg);
        }

    }
}
