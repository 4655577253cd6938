/*
 * Binds a common game list row whose LinearLayout root contains a play button, a check box, an
 * album container, two image views, an introduction text, and the app's own category and title
 * widgets. bind resolves eight children by id, in alphabetical id order, and throws a
 * NullPointerException naming the first missing id. The inflate overloads build the view tree and
 * feed it to bind.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.widget.GameCategoryItem;
import com.h4399.gamebox.ui.widget.GamePlayButton;
import com.h4399.gamebox.ui.widget.GameTitleItem;

public final class GameListItemCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final GamePlayButton playButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout albumContainer;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final GameCategoryItem categoryItem;

  @NonNull
  public final TextView introText;

  @NonNull
  public final GameTitleItem titleItem;

  private GameListItemCommonBinding(@NonNull LinearLayout root,
      @NonNull GamePlayButton playButton, @NonNull CheckBox checkBox,
      @NonNull ConstraintLayout albumContainer, @NonNull ImageView itemIcon,
      @NonNull ImageView playIcon, @NonNull GameCategoryItem categoryItem,
      @NonNull TextView introText, @NonNull GameTitleItem titleItem) {
    this.root = root;
    this.playButton = playButton;
    this.checkBox = checkBox;
    this.albumContainer = albumContainer;
    this.itemIcon = itemIcon;
    this.playIcon = playIcon;
    this.categoryItem = categoryItem;
    this.introText = introText;
    this.titleItem = titleItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameListItemCommonBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id` so that a missing view can be reported by name.
    int id;
    // There are eight lookups, and the first null breaks out, so views after it are not searched
    // at all.
    missingId: {
      id = R.id.btn_game_item_play;
      GamePlayButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.check_album_list_item;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.cl_album_container;
      ConstraintLayout albumContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumContainer == null) {
        break missingId;
      }

      // itemIcon and playIcon are both ImageViews, told apart only by their ids iv_game_item_icon
      // and iv_play.
      id = R.id.iv_game_item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.tv_game_item_category;
      // findChildViewById is generic, so its result is cast to the declared variable type. A
      // layout that declares a different widget under this id fails with ClassCastException here
      // rather than returning null.
      GameCategoryItem categoryItem = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem == null) {
        break missingId;
      }

      id = R.id.tv_game_item_introduce;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.tv_game_item_name;
      GameTitleItem titleItem = ViewBindings.findChildViewById(rootView, id);
      if (titleItem == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several parameters share a
      // type, such as the two ImageViews, so a swap would still compile.
      return new GameListItemCommonBinding((LinearLayout) rootView, playButton, checkBox,
          albumContainer, itemIcon, playIcon, categoryItem, introText, titleItem);
    }
    // Reached only through a break, and id holds the last assigned id, which is the one that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GameListItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameListItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent can supply layout params, and addView below is the only
    // attachment step.
    View root = inflater.inflate(R.layout.game_list_item_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
