/*
 * Image view that plays a frame animation while it is on screen. Each constructor sets the
 * game_anim_loading drawable and keeps it as an AnimationDrawable. Attaching to a window starts
 * the animation and detaching stops it, so it runs only while the view is attached.
 */
package com.h4399.gamebox.module.game.playground.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.h4399.gamebox.R;
import com.h4399.robot.tools.logger.PrettyLogger;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 游戏加载中自定义 View
 */

public class GameLoadingView extends AppCompatImageView {

  private static final String TAG = "GameLoadingView";

  private AnimationDrawable animation = null;

  public GameLoadingView(Context context) {
    super(context);

    loadAnimation();
  }

  public GameLoadingView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    loadAnimation();
  }

  public GameLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    loadAnimation();
  }

  /**
   * The cast requires game_anim_loading to be an animation-list drawable; any other drawable type
   * throws ClassCastException.
   */
  public void loadAnimation() {
    this.setImageDrawable(ResHelper
        .getDrawable(R.drawable.game_anim_loading));
    animation = (AnimationDrawable) this.getDrawable();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    PrettyLogger.d(TAG, "-onAttachedToWindow-");
    // The null check covers an animation field that loadAnimation never filled.
    if (animation != null) {
      animation.start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    PrettyLogger.d(TAG, "-onDetachedFromWindow-");
    if (animation != null) {
      animation.stop();
    }
  }

}
