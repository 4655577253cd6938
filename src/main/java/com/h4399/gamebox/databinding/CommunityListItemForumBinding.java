/*
 * Binds the community_list_item_forum layout, a ConstraintLayout root with a title text view and a
 * GridLayout from the uiframework layout package, not the Android widget GridLayout. inflate
 * builds the tree and hands it to bind, which requires both children and otherwise throws naming
 * the first id not found.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.layout.GridLayout;

public final class CommunityListItemForumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridLayout layoutGrid;

  @NonNull
  public final TextView tvTitle;

  private CommunityListItemForumBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridLayout layoutGrid, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutGrid = layoutGrid;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityListItemForumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityListItemForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout's own root as the result, which the ConstraintLayout
    // cast in bind depends on.
    View root = inflater.inflate(R.layout.community_list_item_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityListItemForumBinding bind(@NonNull View rootView) {
    int id;
    // layout_grid is searched first, so if both children are missing the exception names
    // layout_grid, not tv_title.
    missingId: {
      id = R.id.layout_grid;
      GridLayout layoutGrid = ViewBindings.findChildViewById(rootView, id);
      if (layoutGrid == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The holder's fields are final, so one binding always points at the views of the tree it
      // was bound to.
      return new CommunityListItemForumBinding((ConstraintLayout) rootView, layoutGrid, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
