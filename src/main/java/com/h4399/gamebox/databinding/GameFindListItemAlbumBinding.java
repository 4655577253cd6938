/*
 * Wraps a list item layout with a RelativeLayout root, holding typed references to a title row,
 * its text and icon, and a nested RecyclerView. Both inflate overloads create the view tree and
 * pass it to bind. bind looks up the four child views in a fixed order and either builds the
 * binding or throws on the first one it cannot find. The fields are set once in the private
 * constructor and never change.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class GameFindListItemAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final TextView titleText;

  private GameFindListItemAlbumBinding(@NonNull RelativeLayout root, @NonNull ImageView moreIcon,
      @NonNull LinearLayout titleLayout, @NonNull RecyclerView albumList,
      @NonNull TextView titleText) {
    this.root = root;
    this.moreIcon = moreIcon;
    this.titleLayout = titleLayout;
    this.albumList = albumList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameFindListItemAlbumBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id` so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw with id still set to the missing view. For example, if the title layout is absent, id
    // holds R.id.layout_album_title and the message names that resource.
    missingId: {
      id = R.id.iv_album_more;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.layout_album_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_album;
      RecyclerView albumList = ViewBindings.findChildViewById(rootView, id);
      if (albumList == null) {
        break missingId;
      }

      id = R.id.txt_album_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, and the root cast assumes the layout's top
      // view is a RelativeLayout.
      return new GameFindListItemAlbumBinding((RelativeLayout) rootView, moreIcon, titleLayout,
          albumList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GameFindListItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameFindListItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent only when asked, so bind gets the
    // new layout root either way.
    View root = inflater.inflate(R.layout.game_find_list_item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
