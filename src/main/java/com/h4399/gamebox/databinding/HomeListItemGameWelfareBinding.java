/*
 * Binds home_list_item_game_welfare: a RelativeLayout root holding an album image, description and
 * count texts, and a plain divider View. inflate builds the tree and delegates to bind. bind finds
 * the four children in order and throws NullPointerException naming the first missing id, so a
 * returned binding always has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class HomeListItemGameWelfareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView countText;

  /**
   * Typed as a plain View, so the lookup needs only a view with the id, not a particular widget
   * class.
   */
  @NonNull
  public final View dividerView;

  private HomeListItemGameWelfareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView albumImage, @NonNull TextView descText, @NonNull TextView countText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.albumImage = albumImage;
    this.descText = descText;
    this.countText = countText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeListItemGameWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeListItemGameWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and joins parent only through addView when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.home_list_item_game_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeListItemGameWelfareBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Field names differ from the ids: albumImage is iv_game_find_album_img, descText is
    // txt_album_desc, countText is txt_game_find_album_count and dividerView is
    // view_album_divider. They are looked up in that order.
    missingId: {
      id = R.id.iv_game_find_album_img;
      ImageView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.id.txt_album_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // If this lookup fails after the first two succeed, id is R.id.txt_game_find_album_count
      // when the break happens, and view_album_divider is never searched.
      id = R.id.txt_game_find_album_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.view_album_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new HomeListItemGameWelfareBinding((RelativeLayout) rootView, albumImage, descText,
          countText, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
