/*
 * Binds the watch-detail toolbar-menu layout: a RelativeLayout root and one TextView reached
 * through the toolbarMenu field. Both inflate overloads end in bind, which looks the TextView up
 * under the root and either returns a new binding or throws, naming the missing id.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class LayoutWatchDetailToolbarMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView toolbarMenu;

  private LayoutWatchDetailToolbarMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView toolbarMenu) {
    this.rootView = rootView;
    this.toolbarMenu = toolbarMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWatchDetailToolbarMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWatchDetailToolbarMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the explicit addView that follows is the sole point
    // where the root joins parent.
    View root = inflater.inflate(R.layout.layout_watch_detail_toolbar_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWatchDetailToolbarMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_common_toolbar_menu;
      TextView toolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root; any other root type fails here with
      // ClassCastException.
      return new LayoutWatchDetailToolbarMenuBinding((RelativeLayout) rootView, toolbarMenu);
    }
    // Reached only after the single lookup returned null, so id is always tv_common_toolbar_menu
    // at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
