/*
 * Binds the robotui_layout_tab_segment layout, holding its RelativeLayout root with a
 * LinearLayout, a MsgView and a TextView; unlike the other tab layouts in this package it has no
 * ImageView field or icon lookup. inflate builds the tree and passes it to bind, which returns a
 * holder only when all three children are found.
 */
package com.h4399.robot.uiframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.robot.uiframework.R;
import com.h4399.robot.uiframework.tablayout.widget.MsgView;

public final class RobotuiLayoutTabSegmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTap;

  @NonNull
  public final MsgView rtvMsgTip;

  @NonNull
  public final TextView tvTabTitle;

  /**
   * Takes three children, matching the three lookups in bind.
   */
  private RobotuiLayoutTabSegmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llTap, @NonNull MsgView rtvMsgTip, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.llTap = llTap;
    this.rtvMsgTip = rtvMsgTip;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RobotuiLayoutTabSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobotuiLayoutTabSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attaching happens on the next lines and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.robotui_layout_tab_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RobotuiLayoutTabSegmentBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and its resource name is reported.
    int id;
    missingId: {
      // Three lookups in order: with the container present but the tip missing, id ends as
      // R.id.rtv_msg_tip and the title is never searched.
      id = R.id.ll_tap;
      LinearLayout llTap = ViewBindings.findChildViewById(rootView, id);
      if (llTap == null) {
        break missingId;
      }

      id = R.id.rtv_msg_tip;
      MsgView rtvMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (rtvMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      return new RobotuiLayoutTabSegmentBinding((RelativeLayout) rootView, llTap, rtvMsgTip,
          tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
