/*
 * Binds the h5_dialog_limit_operate layout: a LinearLayout root containing two LinearLayout rows,
 * ll_idcard and ll_mobile, plus a cancel TextView and a tip TextView. Construction goes through
 * inflate or bind. bind resolves the four children in a fixed order and returns a binding only
 * when all four exist, so callers can use the fields without null checks.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class H5DialogLimitOperateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idCardLayout;

  @NonNull
  public final LinearLayout mobileLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView warmTipText;

  /**
   * Private, so instances only come from bind after every lookup has succeeded.
   */
  private H5DialogLimitOperateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idCardLayout, @NonNull LinearLayout mobileLayout,
      @NonNull TextView cancelText, @NonNull TextView warmTipText) {
    this.rootView = rootView;
    this.idCardLayout = idCardLayout;
    this.mobileLayout = mobileLayout;
    this.cancelText = cancelText;
    this.warmTipText = warmTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static H5DialogLimitOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static H5DialogLimitOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.h5_dialog_limit_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H5DialogLimitOperateBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The four lookups run in the order ll_idcard, ll_mobile, tv_cancel, tv_warm_tip_content. If
    // ll_idcard and ll_mobile are present but tv_cancel is absent, the break leaves id at
    // R.id.tv_cancel and the last lookup never runs.
    missingId: {
      id = R.id.ll_idcard;
      LinearLayout idCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (idCardLayout == null) {
        break missingId;
      }

      id = R.id.ll_mobile;
      LinearLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // The tip field is named warmTipText but is bound to tv_warm_tip_content.
      id = R.id.tv_warm_tip_content;
      TextView warmTipText = ViewBindings.findChildViewById(rootView, id);
      if (warmTipText == null) {
        break missingId;
      }

      return new H5DialogLimitOperateBinding((LinearLayout) rootView, idCardLayout, mobileLayout,
          cancelText, warmTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, thrown as a
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
