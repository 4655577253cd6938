/*
 * Static helpers that build and start view animations, mostly an AnimationSet that pairs a fade
 * with a slide or a scale. Every helper except startAlphaAnimation first clears whatever animation
 * the view already has, so a new call drops a running one. Slide distances come from the view's
 * current width or height, so a view not yet laid out (size 0) fades without moving. The helpers
 * share no state. Fill-after decides whether the last frame stays drawn once an animation ends.
 */
package com.h4399.gamebox.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class AnimationUtils {
	
	/**
	 * 设置透明度动画
	 * @param v
	 * @param fromAlpha
	 * @param toAlpha
	 * @param duration
	 */
	public static void startAlphaAnimation(View v,float fromAlpha, float toAlpha,int duration){
		// Fill-after keeps the view drawn at toAlpha after duration (milliseconds) ends; the
		// view's own alpha property is left unchanged.
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(fromAlpha ,toAlpha);
		mAlphaAnimation.setFillAfter(true);
		mAlphaAnimation.setDuration(duration);
		v.startAnimation(mAlphaAnimation);
	}
	
    /**
     * Make a view appear by sliding it horizontally into place and fading
     * it in.
     */
    public static void popInHorizontal(View v, boolean toRight) {
        v.clearAnimation();
        // Passing true makes both child animations share the set's interpolator, and the set's
        // duration is applied to each child.
        AnimationSet set = new AnimationSet(true);
        float fromAlpha = .65f;
        Animation alpha = new AlphaAnimation(fromAlpha, 1.0f);
        set.addAnimation(alpha);
        // With toRight the view starts half its width to the left and moves right into place;
        // otherwise it starts to the right. Example: width 200 and toRight give a start X offset
        // of -100.
        TranslateAnimation translate = new TranslateAnimation((toRight ? -1 : 1)
                * v.getWidth() / 2, 0, 0, 0);
        set.addAnimation(translate);
        set.setDuration(100);
        set.setFillAfter(true);
        v.startAnimation(set);
    }

    /**
     * Slide a view horizontally away by half its width and partly fade
     * it out.
     */
    public static void popOutHorizontal(View v, boolean toLeft) {
        v.clearAnimation();
        AnimationSet set = new AnimationSet(true);
        float toAlpha = .65f;
        Animation alpha = new AlphaAnimation(1.0f, toAlpha);
        set.addAnimation(alpha);
        // toLeft sends the view to an X offset of minus half its width, for example -100 for width
        // 200. Fill-after leaves it drawn there at 0.65 alpha.
        TranslateAnimation translate = new TranslateAnimation(0, (toLeft ? -1
                : 1) * v.getWidth() / 2, 0, 0);
        set.addAnimation(translate);
        set.setDuration(300);
        set.setFillAfter(true);
        v.startAnimation(set);
    }

    /**
     * Set the margins of a view and animate the view back to its default
     * margins.
     */
    public static void setMarginsAndAnimate(View v, int deltaX, int deltaY,
            int startOffset) {
        v.clearAnimation();
        // The cast requires the view to sit in a RelativeLayout; any other parent's params throw
        // ClassCastException. The margins are replaced, not added to.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        params.leftMargin = deltaX;
        params.topMargin = deltaY;
        v.setLayoutParams(params);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0, 1));
        // The new margins apply at once, and the slide starts at minus those margins, so the view
        // is first drawn where zero margins would put it and then moves into place. Example:
        // deltaX 40 and deltaY 0 start the view 40 pixels left of its new spot.
        set.addAnimation(new TranslateAnimation(-deltaX, 0, -deltaY, 0));
        set.setDuration(150);
        // startOffset delays both the fade and the slide; fill-after keeps the last frame.
        set.setStartOffset(startOffset);
        set.setFillAfter(true);
        v.startAnimation(set);
    }

    public static void fadeOutUpWithListener(View v, Animation.AnimationListener listener) {
        v.clearAnimation();
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(1, 0));
        // Slides up by half the view's height while fading to transparent over 300 ms. With no
        // fill-after, the view is drawn as before once the set ends unless the listener changes
        // it.
        set.addAnimation(new TranslateAnimation(0, 0, 0, -v.getHeight() / 2));
        set.setDuration(300);
        set.setAnimationListener(listener);
        v.startAnimation(set);
    }

    public static void fadeInFromTop(View v) {
        v.clearAnimation();
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0, 1));
        // Starts half the height above its place and moves down while fading in. Nothing persists
        // after the set ends, and the end frame already matches the view's normal state.
        set.addAnimation(new TranslateAnimation(0, 0, -v.getHeight() / 2, 0));
        set.setDuration(300);
        v.startAnimation(set);
    }
    
    /**
     * Pulses the view's scale down and back up repeatedly.
     * params startOffset number of milliseconds to wait before animating
     */
    public static void pulseScale(View v, int startOffset) {
        v.clearAnimation();
        float fromAndToXScale= 1.f;
        float fromYScale= 1.f;
        float toXScale= .375f;
        float toYScale= .375f;
        float pivotXValue= 0.5f;
        float pivotYValue= 0.5f;
        ScaleAnimation xrollAnimation = new ScaleAnimation(
                fromAndToXScale, //fromX
                toXScale, //toX
                fromYScale, //fromY
                toYScale, //toY
                Animation.RELATIVE_TO_SELF, //pivotXType
                pivotXValue , //pivotXValue
                Animation.RELATIVE_TO_SELF, //pivotYType
                pivotYValue); //pivotYValue
        // Scales from full size to 37.5% around the view's centre in 300 ms. REVERSE with INFINITE
        // brings it back each time, so one shrink-and-grow pulse takes 600 ms and repeats until
        // the animation is cleared.
        xrollAnimation.setDuration(300);
        xrollAnimation.setRepeatMode(Animation.REVERSE);
        xrollAnimation.setRepeatCount(Animation.INFINITE);
        // setAnimation only attaches the animation. Given a start time startOffset ms ahead, it
        // plays from that time on as the view is drawn, unlike startAnimation, which begins at
        // once.
        xrollAnimation.setStartTime(android.view.animation.AnimationUtils.currentAnimationTimeMillis()+ startOffset);
        v.setAnimation(xrollAnimation);
    }
}
