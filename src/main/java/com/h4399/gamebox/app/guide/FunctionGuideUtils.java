/*
 * Shows one-time tutorial overlays over an activity. Each method returns early if
 * FunctionGuideStorage already marks the key as shown. Otherwise it inflates the layout and adds
 * it to the android.R.id.content frame; a tap anywhere on the overlay removes it and marks the key
 * shown. The flag is written only on that tap, so an overlay that was never tapped appears again
 * on the next call, and two calls before a tap stack two overlays. The variants add a step
 * callback, shift a guide image down, or load the drag image through the image loader.
 */
package com.h4399.gamebox.app.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h4399.gamebox.R;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;

public class FunctionGuideUtils {

  public static void showGuide(Activity activity, int layoutId, final String guideKey) {
    if (FunctionGuideStorage.getInstance().isGuideShown(guideKey)) {
      return;
    }
    // Inflated with a null root, so the root's own layout_ attributes are ignored and addView
    // gives it FrameLayout defaults, which fill the content area.
    View decorView = LayoutInflater.from(activity).inflate(layoutId, null);
    FrameLayout contentView = activity.findViewById(android.R.id.content);
    contentView.addView(decorView);
    decorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        contentView.removeView(decorView);
        FunctionGuideStorage.getInstance().putBoolean(guideKey, true);
      }
    });
  }

  public static void showGuideWithStep(Activity activity, int layoutId, final String guideKey, OnGuideStepListener stepListener) {
    if (FunctionGuideStorage.getInstance().isGuideShown(guideKey)) {
      return;
    }
    View decorView = LayoutInflater.from(activity).inflate(layoutId, null);
    FrameLayout contentView = activity.findViewById(android.R.id.content);
    contentView.addView(decorView);
    decorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        contentView.removeView(decorView);
        FunctionGuideStorage.getInstance().putBoolean(guideKey, true);
        // Runs after the flag is saved, so a listener that chains the next guide already sees this
        // one as shown; stepListener must be non-null or the tap throws.
        stepListener.onStep(guideKey);
      }
    });
  }

  public static void showGameCategoryGuide(Activity activity, int layoutId, int marginTop, final String guideKey) {
    if (FunctionGuideStorage.getInstance().isGuideShown(guideKey)) {
      return;
    }
    View decorView = LayoutInflater.from(activity).inflate(layoutId, null);
    ImageView guideImage = decorView.findViewById(R.id.iv_guide_game_category);
    // The image's parent must be a RelativeLayout or this cast throws; marginTop is in pixels and
    // is set before addView so the first layout already uses it.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideImage.getLayoutParams();
    params.topMargin = marginTop;
    FrameLayout contentView = activity.findViewById(android.R.id.content);
    contentView.addView(decorView);
    decorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        contentView.removeView(decorView);
        FunctionGuideStorage.getInstance().putBoolean(guideKey, true);
      }
    });
  }

  public static void showGameDragGuide(Activity activity, int layoutId, final String guideKey) {
    if (FunctionGuideStorage.getInstance().isGuideShown(guideKey)) {
      return;
    }
    View decorView = LayoutInflater.from(activity).inflate(layoutId, null);
    FrameLayout contentView = activity.findViewById(android.R.id.content);
    ImageView imageView = decorView.findViewById(R.id.iv_guide_game_drag);
    ImageLoaderManager.getInstance().loadImage(
        imageView,
        R.drawable.icon_guide_game_drag
    );
    contentView.addView(decorView);
    decorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        contentView.removeView(decorView);
        FunctionGuideStorage.getInstance().putBoolean(guideKey, true);
      }
    });
  }

  public static void showAddShortcutGuide(Activity activity, int layoutId, int marginTop, final String guideKey) {
    if (FunctionGuideStorage.getInstance().isGuideShown(guideKey)) {
      return;
    }
    View decorView = LayoutInflater.from(activity).inflate(layoutId, null);
    ImageView guideImage = decorView.findViewById(R.id.iv_guide_add_shortcut);
    // Same positioning as the category guide, applied to the shortcut image.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideImage.getLayoutParams();
    params.topMargin = marginTop;
    FrameLayout contentView = activity.findViewById(android.R.id.content);
    contentView.addView(decorView);
    decorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        contentView.removeView(decorView);
        FunctionGuideStorage.getInstance().putBoolean(guideKey, true);
      }
    });
  }

}
