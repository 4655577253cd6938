/*
 * Binds h5_layout_public_notice: a LinearLayout root holding a close ImageView and a notice
 * ImageView. inflate builds the tree, optionally attaches it, then calls bind. bind looks up
 * iv_close and iv_notice and returns a binding whose container field refers to the root itself.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class H5LayoutPublicNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView noticeImage;

  /**
   * Refers to the same LinearLayout object as rootView; bind fills both from one cast.
   */
  @NonNull
  public final LinearLayout container;

  private H5LayoutPublicNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeImage, @NonNull ImageView noticeImage,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.noticeImage = noticeImage;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static H5LayoutPublicNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static H5LayoutPublicNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root comes back detached and parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.h5_layout_public_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H5LayoutPublicNoticeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Only the two images are looked up; the container needs no lookup, so only iv_close or
    // iv_notice can appear in the exception.
    missingId: {
      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView noticeImage = ViewBindings.findChildViewById(rootView, id);
      if (noticeImage == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      // Passing container twice makes getRoot() and the container field return the same instance,
      // so changes through either reach one view.
      return new H5LayoutPublicNoticeBinding(container, closeImage, noticeImage, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
