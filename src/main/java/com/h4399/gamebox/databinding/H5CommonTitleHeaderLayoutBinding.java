/*
 * Holds the views of h5_common_title_header_layout: a LinearLayout root with a title TextView and
 * a "more" TextView. inflate builds the tree and delegates to bind. bind finds tv_more and
 * tv_title by id and throws NullPointerException naming the first one missing.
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

public final class H5CommonTitleHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView titleText;

  private H5CommonTitleHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView moreText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.moreText = moreText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static H5CommonTitleHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static H5CommonTitleHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. With attachToParent true the root is added
    // afterward, which throws if parent is null.
    View root = inflater.inflate(R.layout.h5_common_title_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H5CommonTitleHeaderLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Field names differ from the ids: moreText comes from tv_more and titleText from tv_title.
    // tv_more is looked up first.
    missingId: {
      id = R.id.tv_more;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new H5CommonTitleHeaderLayoutBinding((LinearLayout) rootView, moreText, titleText);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
