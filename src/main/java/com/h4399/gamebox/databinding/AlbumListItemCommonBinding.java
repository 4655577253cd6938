/*
 * Binds the album_list_item_common layout, a LinearLayout root holding thirteen required children:
 * a check box, a ConstraintLayout container, three image views, a RecyclerView, six text views and
 * one H5MedalTitleItem. Either inflate overload builds the tree and passes its root to bind, which
 * looks up the children in field order. bind constructs the holder only once every child is found.
 * The first missing child ends bind with a NullPointerException naming its id, so a returned
 * binding never has a null field. Each call to bind creates a new instance holding views of that
 * one tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;

public final class AlbumListItemCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkAlbumListItem;

  /**
   * clAlbumContainer is a nested container, not the root; getRoot returns the outer LinearLayout.
   */
  @NonNull
  public final ConstraintLayout clAlbumContainer;

  @NonNull
  public final ImageView ivAlbumCover;

  @NonNull
  public final ImageView ivAlbumDelete;

  @NonNull
  public final ImageView ivUserIcon;

  /**
   * recyclerAlbumGameList is only looked up here; the caller must set its adapter and layout
   * manager before it shows rows.
   */
  @NonNull
  public final RecyclerView recyclerAlbumGameList;

  @NonNull
  public final TextView tvAlbumFavoriteCount;

  @NonNull
  public final TextView tvAlbumHitCount;

  @NonNull
  public final TextView tvAlbumTime;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvEmptyGameTip;

  @NonNull
  public final TextView tvReview;

  /**
   * Despite its tv prefix this field is an H5MedalTitleItem rather than a TextView, so only that
   * type's own methods can be relied on.
   */
  @NonNull
  public final H5MedalTitleItem tvUserName;

  private AlbumListItemCommonBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkAlbumListItem, @NonNull ConstraintLayout clAlbumContainer,
      @NonNull ImageView ivAlbumCover, @NonNull ImageView ivAlbumDelete,
      @NonNull ImageView ivUserIcon, @NonNull RecyclerView recyclerAlbumGameList,
      @NonNull TextView tvAlbumFavoriteCount, @NonNull TextView tvAlbumHitCount,
      @NonNull TextView tvAlbumTime, @NonNull TextView tvAlbumTitle,
      @NonNull TextView tvEmptyGameTip, @NonNull TextView tvReview,
      @NonNull H5MedalTitleItem tvUserName) {
    this.rootView = rootView;
    this.checkAlbumListItem = checkAlbumListItem;
    this.clAlbumContainer = clAlbumContainer;
    this.ivAlbumCover = ivAlbumCover;
    this.ivAlbumDelete = ivAlbumDelete;
    this.ivUserIcon = ivUserIcon;
    this.recyclerAlbumGameList = recyclerAlbumGameList;
    this.tvAlbumFavoriteCount = tvAlbumFavoriteCount;
    this.tvAlbumHitCount = tvAlbumHitCount;
    this.tvAlbumTime = tvAlbumTime;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvEmptyGameTip = tvEmptyGameTip;
    this.tvReview = tvReview;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumListItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumListItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, which therefore returns the inflated root
    // itself, taking layout params from parent when one is given.
    View root = inflater.inflate(R.layout.album_list_item_common, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumListItemCommonBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run in field order, and each failure breaks out of this block with id left
    // at the id being searched. So with both iv_user_icon and tv_review missing, only iv_user_icon
    // is reported.
    missingId: {
      id = R.id.check_album_list_item;
      CheckBox checkAlbumListItem = ViewBindings.findChildViewById(rootView, id);
      if (checkAlbumListItem == null) {
        break missingId;
      }

      id = R.id.cl_album_container;
      ConstraintLayout clAlbumContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAlbumContainer == null) {
        break missingId;
      }

      id = R.id.iv_album_cover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.iv_album_delete;
      ImageView ivAlbumDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumDelete == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.recycler_album_game_list;
      RecyclerView recyclerAlbumGameList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAlbumGameList == null) {
        break missingId;
      }

      id = R.id.tv_album_favorite_count;
      TextView tvAlbumFavoriteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumFavoriteCount == null) {
        break missingId;
      }

      id = R.id.tv_album_hit_count;
      TextView tvAlbumHitCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumHitCount == null) {
        break missingId;
      }

      id = R.id.tv_album_time;
      TextView tvAlbumTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTime == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty_game_tip;
      TextView tvEmptyGameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyGameTip == null) {
        break missingId;
      }

      id = R.id.tv_review;
      TextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      H5MedalTitleItem tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root cast to LinearLayout succeeds only when the layout's root element is that type;
      // otherwise bind throws ClassCastException after all lookups pass.
      return new AlbumListItemCommonBinding((LinearLayout) rootView, checkAlbumListItem,
          clAlbumContainer, ivAlbumCover, ivAlbumDelete, ivUserIcon, recyclerAlbumGameList,
          tvAlbumFavoriteCount, tvAlbumHitCount, tvAlbumTime, tvAlbumTitle, tvEmptyGameTip,
          tvReview, tvUserName);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in id/
    // followed by the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
