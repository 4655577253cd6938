/*
 * Binds home_list_item_album: a RelativeLayout root carrying an arrow image, a background image, a
 * nested RecyclerView, and detail and title texts. The inflate overloads produce the tree,
 * optionally add it to a parent, and pass it to bind. bind resolves all five children in one fixed
 * order, and the binding exists only when every lookup succeeds. Its getRoot returns the
 * RelativeLayout.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class HomeListItemAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView titleText;

  private HomeListItemAlbumBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowImage,
      @NonNull ImageView bgImage, @NonNull RecyclerView recyclerView,
      @NonNull TextView detailText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.bgImage = bgImage;
    this.recyclerView = recyclerView;
    this.detailText = detailText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeListItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeListItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent without
    // adding it. addView below runs only on request.
    View root = inflater.inflate(R.layout.home_list_item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeListItemAlbumBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The order is iv_album_arrow, iv_album_bg, recycler_view_album, tv_album_detail,
    // tv_album_title. If only the last is absent, the first four lookups succeed and the exception
    // names tv_album_title.
    missingId: {
      id = R.id.iv_album_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.iv_album_bg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.recycler_view_album;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_album_detail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a RelativeLayout; otherwise ClassCastException
      // is thrown after all lookups pass.
      return new HomeListItemAlbumBinding((RelativeLayout) rootView, arrowImage, bgImage,
          recyclerView, detailText, titleText);
    }
    // Reached only through a break, with id set to the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
