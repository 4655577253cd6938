/*
 * Binds one grid_item_image cell: a RelativeLayout root holding a required ImageButton and a
 * required ImageView. The inflate overloads produce the root and pass it to bind. bind checks
 * btn_delete first and iv_item second, and throws with the name of the first one it cannot find.
 */
package com.h4399.robot.emotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.robot.emotion.R;

public final class GridItemImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageView ivItem;

  private GridItemImageBinding(@NonNull RelativeLayout root, @NonNull ImageButton btnDelete,
      @NonNull ImageView ivItem) {
    this.root = root;
    this.btnDelete = btnDelete;
    this.ivItem = ivItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Builds an unattached cell with no parent layout params.
   */
  @NonNull
  public static GridItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. When attachToParent is true it must be non-null,
    // because addView is called on it next.
    View root = inflater.inflate(R.layout.grid_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemImageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.iv_item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast needs the cell's root to be a RelativeLayout.
      return new GridItemImageBinding((RelativeLayout) rootView, btnDelete, ivItem);
    }
    // id still holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
