/*
 * Draws a pill-shaped call-to-action button whose colours, text and animation come from a
 * SplashButtonEntity. The constructor inflates the layout and sizes the views once. setData must
 * then be called to colour the button, tint both arrows and, when the entity asks for an effect,
 * start four looping animators in one AnimatorSet. Two ripple views grow and fade behind the
 * button half a cycle apart, while the two arrows blink in opposite phase. The set is shared
 * state: startAnimations cancels any earlier set, and detaching from the window cancels a running
 * one.
 */
package com.h4399.gamebox.ui.widget;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.splash.SplashButtonEntity;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.logger.Logger;

public class SplashButton extends FrameLayout {
    private View rippleView1;
    private View rippleView2;
    private View buttonView;
    private TextView textView;
    private View containerView;
    private AppCompatImageView arrowView1, arrowView2;

    /**
     * The one live set of ripple and arrow animators, kept so a repeat setData or a detach can
     * cancel it.
     */
    private AnimatorSet animatorSet;
    /**
     * Resting button height of 48dp; both ripples start from this height.
     */
    private int buttonHeight;
    /**
     * 12dp; ripples grow by up to twice this, so each ripple ends 24dp larger than the button in
     * both width and height.
     */
    private int pulseMargin;

    private int backgroundColor;
    private int borderColor;
    private int shadowColor;
    // 文字颜色
    private int textColor;

    // 原始宽度
    private int itemWidth;

    public SplashButton(Context context) {
        this(context, null);
    }

    public SplashButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Derives all four colours from the entity's hex strings. Any parse failure, including a null
     * or malformed string, falls back to the blue resource colour, or to white for text.
     */
    private void applyColors(SplashButtonEntity splash) {
        try {
            backgroundColor = Color.parseColor(splash.backgroundColor);
        } catch (Exception e) {
            backgroundColor = ContextCompat.getColor(getContext(), R.color.colorBlue);
        }
        try {
            String colorStr = splash.backgroundColor;
            // A six-digit '#RRGGBB' string (length 7) gets an alpha byte inserted, e.g. '#FF8800'
            // becomes '#3FFF8800', about 25% opaque (63/255); a nine-character '#AARRGGBB' keeps
            // its own alpha.
            if (!TextUtils.isEmpty(colorStr) && colorStr.length() < 9) {
                colorStr = colorStr.replace("#", "#3F");
            }
            borderColor = Color.parseColor(colorStr);
        } catch (Exception e) {
            borderColor = ContextCompat.getColor(getContext(), R.color.colorBlue);
        }
        try {
            String colorStr = splash.backgroundColor;
            if (!TextUtils.isEmpty(colorStr) && colorStr.length() < 9) {
                // Same insertion with alpha 0x26, about 15% opaque (38/255), giving the fainter
                // colour used for the ripple stroke.
                colorStr = colorStr.replace("#", "#26");
            }
            shadowColor = Color.parseColor(colorStr);
        } catch (Exception e) {
            shadowColor = ContextCompat.getColor(getContext(), R.color.colorBlue);
        }
        try {
            textColor = Color.parseColor(splash.textColor);
        } catch (Exception e) {
            textColor = Color.WHITE;
        }
    }

    private void initViews(Context context) {
        // Inflated without attaching so it can be added below with explicit wrap-content params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_splash_button, this, false);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        float width = ScreenUtils.getScreenWidth(context);
        // Button width is 70% of the screen but never below 250dp; on a 1080px screen at density 3
        // that is max(756, 750) = 756px.
        itemWidth = (int) Math.max(width *0.7f, ScreenUtils.dp2px(context, 250));
        buttonHeight = ScreenUtils.dp2px(context, 48);
        pulseMargin = ScreenUtils.dp2px(context, 12);

        rippleView1 = view.findViewById(R.id.view1);
        rippleView2 = view.findViewById(R.id.view2);
        buttonView = view.findViewById(R.id.view4);
        containerView = view.findViewById(R.id.view5);
        textView = view.findViewById(R.id.text_view);
        arrowView1 = view.findViewById(R.id.arrow1);
        arrowView2 = view.findViewById(R.id.arrow2);

        rippleView1.getLayoutParams().width = itemWidth;
        rippleView2.getLayoutParams().width = itemWidth;
        buttonView.getLayoutParams().width = itemWidth;
        // Only the container takes the raw screen width; the ripple and button views share
        // itemWidth.
        containerView.getLayoutParams().width = ((int) width);
    }

    /**
     * A null listener is allowed; the click is then ignored.
     */
    private static void dispatchClick(OnClickListener clickListener, View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public void setButtonClickListener(final OnClickListener clickListener) {
        // Only the inner button view reports clicks through this, not the ripples or the widget as
        // a whole.
        buttonView.setOnClickListener(view -> dispatchClick(clickListener, view));
    }

    /**
     * The animated value is the growth in pixels, and the fraction from 0 to 1 drives the fade.
     */
    private void updateFirstRipple(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        float alphaValue = animation.getAnimatedFraction();
        applyRipple(rippleView1, value, alphaValue);
    }

    private void updateSecondRipple(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        float alphaValue = animation.getAnimatedFraction();
        applyRipple(rippleView2, value, alphaValue);
    }

    private void applyRipple(View view, int value, float alphaValue) {
        if (view == null) return;
        // Fresh centered params each frame: at value 12 on a 756px-wide button the ripple is 768px
        // wide and buttonHeight + 12 tall.
        LayoutParams layoutParams = new LayoutParams(
                itemWidth + value,
                buttonHeight + value
        );
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);

        // The ripple background uses the faint shadow colour as a 3dp stroke around a fill of the
        // full background colour.
        Drawable shape = new DrawableCreator.Builder()
                .setStrokeWidth(ScreenUtils.dp2px(getContext(), 3))
                .setStrokeColor(shadowColor)
                .setCornersRadius(Float.MAX_VALUE)
                .setSolidColor(backgroundColor)
                .build();

        view.setBackground(shape);
        // Alpha falls from 0.6 at the start of a cycle to 0 as the ripple reaches full size.
        view.setAlpha((1 - alphaValue) * 0.6f);
        view.invalidate();
    }

    private void startAnimations() {
        ValueAnimator animator1 = ValueAnimator.ofInt(0, 2 * pulseMargin);
        animator1.setDuration(3500);
        animator1.addUpdateListener(this::updateFirstRipple);
        animator1.setRepeatCount(ValueAnimator.INFINITE);

        ValueAnimator animator2 = ValueAnimator.ofInt(0, 2 * pulseMargin);
        animator2.setDuration(3500);
        animator2.addUpdateListener(this::updateSecondRipple);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        // Half of the 3500ms cycle, so the second ripple stays half a cycle behind the first and
        // one appears while the other is halfway grown.
        animator2.setStartDelay(1750);

        // Arrow one fades 1 to 0.3 and back over each cycle; arrow two below runs the opposite
        // curve, so the two blink alternately.
        PropertyValuesHolder phase1 = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.5f, 0.3f),
                Keyframe.ofFloat(1f, 1f));
        ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(arrowView1, phase1);
        animator3.setDuration(3500);
        animator3.setRepeatCount(ValueAnimator.INFINITE);

        PropertyValuesHolder phase2 = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0f, 0.3f),
                Keyframe.ofFloat(0.5f, 1f),
                Keyframe.ofFloat(1f, 0.3f));
        ObjectAnimator animator4 = ObjectAnimator.ofPropertyValuesHolder(arrowView2, phase2);
        animator4.setDuration(3500);
        animator4.setRepeatCount(ValueAnimator.INFINITE);

        // Cancels a set from an earlier setData so animators do not stack on the same views.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2, animator3, animator4);
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animators when the view leaves the window; only another setData with
        // an effect starts them again.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setData(SplashButtonEntity entity) {
        // A null entity hides the whole container and leaves colours and animations as they were.
        if (entity == null) {
            containerView.setVisibility(GONE);
        } else {
            containerView.setVisibility(VISIBLE);
            // Colours must be parsed first because the drawables and text below read these fields.
            applyColors(entity);
            Drawable shape1 = new DrawableCreator.Builder()
                    .setStrokeWidth(ScreenUtils.dp2px(getContext(), .5f))
                    .setStrokeColor(borderColor)
                    .setCornersRadius(ScreenUtils.dp2px(getContext(), 48))
                    .setSolidColor(backgroundColor)
                    .build();
            buttonView.setBackground(shape1);

            textView.setText(entity.text);
            textView.setTextColor(textColor);

            Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.ic_splash_btn_arrow));
            // A single empty state set matches every view state, so the arrow gets textColor in
            // all states.
            ColorStateList colors = new ColorStateList(new int[][]{new int[0]}, new int[]{textColor});
            DrawableCompat.setTintList(drawable, colors);
            arrowView1.setImageDrawable(drawable);
            // Both arrows share one tinted drawable instance.
            arrowView2.setImageDrawable(drawable);

            if (entity.hasEffect()) {
                startAnimations();
            } else {
                Logger.e("不需要播放动画");
            }
        }
    }

}
