/*
 * Binds the banner layout's two views, a CBLoopViewPager and a LinearLayout, to fields. inflate
 * adds the layout's contents straight into the given parent and binds that parent, so getRoot
 * returns the parent itself.
 */
package com.h4399.robot.uiframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.robot.uiframework.R;
import com.h4399.robot.uiframework.banner.view.CBLoopViewPager;

import java.util.Objects;

public final class RobotuiBannerIncludeViewpagerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CBLoopViewPager cbLoopViewPager;

  @NonNull
  public final LinearLayout loPageTurningPoint;

  private RobotuiBannerIncludeViewpagerBinding(@NonNull View rootView,
      @NonNull CBLoopViewPager cbLoopViewPager, @NonNull LinearLayout loPageTurningPoint) {
    this.rootView = rootView;
    this.cbLoopViewPager = cbLoopViewPager;
    this.loPageTurningPoint = loPageTurningPoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RobotuiBannerIncludeViewpagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    // The labelled block has two exits: a return once both views are found, or a break at the
    // first missing view, which falls through to the throw.
    missingId: {
      id = R.id.cbLoopViewPager;
      CBLoopViewPager cbLoopViewPager = ViewBindings.findChildViewById(rootView, id);
      if (cbLoopViewPager == null) {
        break missingId;
      }

      id = R.id.loPageTurningPoint;
      LinearLayout loPageTurningPoint = ViewBindings.findChildViewById(rootView, id);
      if (loPageTurningPoint == null) {
        break missingId;
      }

      return new RobotuiBannerIncludeViewpagerBinding(rootView, cbLoopViewPager,
          loPageTurningPoint);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RobotuiBannerIncludeViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required, because the inflater attaches the layout to it and the views are
    // looked up under it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.robotui_banner_include_viewpager, parent);
    // Binding the parent rather than a new root means the ids are searched among all of the
    // parent's descendants.
    return bind(parent);
  }
}
