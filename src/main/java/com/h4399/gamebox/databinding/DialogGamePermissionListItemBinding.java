/*
 * Binds the list-item layout for one permission row, exposing its name and description text views.
 * inflate builds the layout and passes its root to bind. bind looks up the description first and
 * then the name, and throws a NullPointerException naming the first ID it cannot find, so a
 * returned instance holds both views.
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

public final class DialogGamePermissionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** 权限描述 */
  @NonNull
  public final TextView tvPermissionDescription;

  /** 权限名称 */
  @NonNull
  public final TextView tvPermissionName;

  private DialogGamePermissionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPermissionDescription, @NonNull TextView tvPermissionName) {
    this.rootView = rootView;
    this.tvPermissionDescription = tvPermissionDescription;
    this.tvPermissionName = tvPermissionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGamePermissionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGamePermissionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout params; attaching happens separately below, so
    // bind gets this item's own root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_game_permission_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGamePermissionListItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view currently being looked up, so the error after the block can name it.
    missingId: {
      id = R.id.tv_permission_description;
      TextView tvPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDescription == null) {
        break missingId;
      }

      id = R.id.tv_permission_name;
      TextView tvPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other type throws ClassCastException.
      return new DialogGamePermissionListItemBinding((LinearLayout) rootView,
          tvPermissionDescription, tvPermissionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
