/*
 * Hosts one image button pinned to the bottom-right that slides in from the right and passes taps
 * on to a listener set by the caller. The button starts GONE. If it is hidden, show() plays a 300
 * ms slide-in. If it is already visible, show() restarts a 3000 ms timer on the Handler that runs
 * hideRunnable. Both paths act on the same view, so each clears the previous animation before
 * changing visibility.
 */
package com.h4399.gamebox.module.chatgroup.tag;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;

/**
 * 自定义回到顶部悬浮按钮
 */
public class FloatTopLayout extends RelativeLayout implements View.OnClickListener {
    private ImageView returnTopView;
    private Context context;
    private int iconSize = 0;
    private Handler handler;

    /**
     * Clears the fill-after slide animation first so the icon stops drawing in its end state, then
     * takes it out of layout.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            returnTopView.clearAnimation();
            returnTopView.setVisibility(View.GONE);
        }
    };

    public FloatTopLayout(Context context) {
        super(context);
        init(context);
    }

    public FloatTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        returnTopView = new ImageView(context);
        returnTopView.setImageResource(R.drawable.icon_all_return_top);
        // 40 dp in pixels, e.g. 120 px at density 3; the same value is used for width, height,
        // bottom margin and slide distance.
        iconSize = ScreenUtil.dp2px(context, 40f);
        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        lp.setMargins(0, 0, 0, iconSize);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        returnTopView.setLayoutParams(lp);
        returnTopView.setOnClickListener(this);
        returnTopView.setVisibility(View.GONE);
        this.addView(returnTopView);
        // Created on the constructing thread's Looper, so show() and the hide timer run on that
        // thread.
        handler = new Handler();
    }

    public void show() {
        if (returnTopView.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 3000);
        } else {
            returnTopView.clearAnimation();
            returnTopView.setVisibility(View.VISIBLE);
            AnimationSet animationSet = new AnimationSet(true);
            // Starts iconSize pixels right of its laid-out spot and moves back to zero offset, so
            // the icon enters from the edge.
            Animation animation1 = new TranslateAnimation(iconSize, 0, 0, 0);
            animationSet.addAnimation(animation1);
            animationSet.setDuration(300);
            animationSet.setFillAfter(true);
            returnTopView.startAnimation(animationSet);
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) clickListener.onClick(view);
    }

    private OnClickListener clickListener;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
