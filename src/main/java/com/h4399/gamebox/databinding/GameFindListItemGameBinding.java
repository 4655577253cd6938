/*
 * Holds typed references to a RelativeLayout item with an image, a title text and a divider. bind
 * checks the three ids in order and throws a NullPointerException naming the first missing one;
 * otherwise it casts the root and builds the binding. Both inflate overloads end in bind, so the
 * same checks apply to freshly inflated views.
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

public final class GameFindListItemGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView gameImage;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final View divider;

  private GameFindListItemGameBinding(@NonNull RelativeLayout root, @NonNull ImageView gameImage,
      @NonNull TextView gameTitle, @NonNull View divider) {
    this.root = root;
    this.gameImage = gameImage;
    this.gameTitle = gameTitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameFindListItemGameBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id` so that a missing view can be reported by name.
    int id;
    // Breaking out of this block is the only way to reach the throw, and a full pass returns from
    // inside it.
    missingId: {
      id = R.id.iv_game_find_game_img;
      ImageView gameImage = ViewBindings.findChildViewById(rootView, id);
      if (gameImage == null) {
        break missingId;
      }

      id = R.id.txt_game_find_game_title;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      // Checked last, so a layout missing both the title and the divider reports the title id.
      id = R.id.view_game_find_game_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new GameFindListItemGameBinding((RelativeLayout) rootView, gameImage, gameTitle,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GameFindListItemGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameFindListItemGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is, and attaching is done by addView
    // below, after inflation.
    View root = inflater.inflate(R.layout.game_find_list_item_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
