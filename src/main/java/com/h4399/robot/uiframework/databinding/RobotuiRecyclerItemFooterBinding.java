/*
 * Inflates the robotui_recycler_item_footer layout and holds its FrameLayout root and one
 * TextView. inflate passes the new root to bind, which finds the TextView by id and throws a
 * NullPointerException naming it if absent, so textRecyclerFooterMessage is never null on an
 * instance.
 */
package com.h4399.robot.uiframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.robot.uiframework.R;

public final class RobotuiRecyclerItemFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textRecyclerFooterMessage;

  private RobotuiRecyclerItemFooterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textRecyclerFooterMessage) {
    this.rootView = rootView;
    this.textRecyclerFooterMessage = textRecyclerFooterMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RobotuiRecyclerItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobotuiRecyclerItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params while attaching stays a separate step, done only
    // when attachToParent is true and needing parent non-null.
    View root = inflater.inflate(R.layout.robotui_recycler_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RobotuiRecyclerItemFooterBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and its resource name is reported.
    int id;
    missingId: {
      // Only one child is looked up, so on failure id always holds
      // R.id.text_recycler_footer_message.
      id = R.id.text_recycler_footer_message;
      TextView textRecyclerFooterMessage = ViewBindings.findChildViewById(rootView, id);
      if (textRecyclerFooterMessage == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or this cast throws a ClassCastException.
      return new RobotuiRecyclerItemFooterBinding((FrameLayout) rootView,
          textRecyclerFooterMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
