/*
 * Binds the album toolbar-menu layout, a RelativeLayout root with a single ImageView for the menu
 * icon. inflate creates the view tree and passes it to bind, which finds the icon by id and builds
 * the binding, or throws if the icon is absent. bind works the same way on a view the caller
 * inflated elsewhere.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class LayoutOfficialAlbumDetailToolbarMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuIcon;

  private LayoutOfficialAlbumDetailToolbarMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView menuIcon) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOfficialAlbumDetailToolbarMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOfficialAlbumDetailToolbarMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the parent's layout params
    // on the root while leaving attachment to the attachToParent flag.
    View root = inflater.inflate(R.layout.layout_official_album_detail_toolbar_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOfficialAlbumDetailToolbarMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_common_toolbar_menu;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      return new LayoutOfficialAlbumDetailToolbarMenuBinding((RelativeLayout) rootView, menuIcon);
    }
    // Reached only when the icon lookup returned null; the thrown message names the id by its
    // resource name, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
