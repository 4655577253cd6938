/*
 * Binds home_list_item_game_album: a RelativeLayout root with a single ImageView, iv_album_img.
 * Either inflate overload builds the tree and calls bind, which returns the binding only when that
 * image is found.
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

public final class HomeListItemGameAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView albumImage;

  private HomeListItemGameAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView albumImage) {
    this.rootView = rootView;
    this.albumImage = albumImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeListItemGameAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeListItemGameAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_list_item_game_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeListItemGameAlbumBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // With a single lookup the labeled block has one exit point; a missing iv_album_img leaves id
    // set to it for the message.
    missingId: {
      id = R.id.iv_album_img;
      ImageView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new HomeListItemGameAlbumBinding((RelativeLayout) rootView, albumImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
