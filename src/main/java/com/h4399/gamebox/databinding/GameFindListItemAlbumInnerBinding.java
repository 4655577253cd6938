/*
 * Holds typed references to an image, two text views and a divider inside a RelativeLayout item
 * layout. bind resolves the four children by id in the order image, description, count, divider.
 * It throws a NullPointerException naming the first id it cannot find. The inflate overloads build
 * the view tree and route it through bind.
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

public final class GameFindListItemAlbumInnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final TextView albumDesc;

  @NonNull
  public final TextView albumCount;

  @NonNull
  public final View divider;

  private GameFindListItemAlbumInnerBinding(@NonNull RelativeLayout root, @NonNull ImageView albumImage,
      @NonNull TextView albumDesc, @NonNull TextView albumCount, @NonNull View divider) {
    this.root = root;
    this.albumImage = albumImage;
    this.albumDesc = albumDesc;
    this.albumCount = albumCount;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameFindListItemAlbumInnerBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id` so that a missing view can be reported by name.
    int id;
    // A break from any check jumps past the constructor call straight to the error path, so a
    // binding is never built with a null field.
    missingId: {
      id = R.id.iv_game_find_album_img;
      ImageView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.id.txt_album_desc;
      TextView albumDesc = ViewBindings.findChildViewById(rootView, id);
      if (albumDesc == null) {
        break missingId;
      }

      id = R.id.txt_game_find_album_count;
      TextView albumCount = ViewBindings.findChildViewById(rootView, id);
      if (albumCount == null) {
        break missingId;
      }

      // divider is typed as plain View, so any widget that carries this id satisfies the lookup.
      id = R.id.view_game_find_album_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new GameFindListItemAlbumInnerBinding((RelativeLayout) rootView, albumImage,
          albumDesc, albumCount, divider);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GameFindListItemAlbumInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameFindListItemAlbumInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it yet.
    View root = inflater.inflate(R.layout.game_find_list_item_album_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
