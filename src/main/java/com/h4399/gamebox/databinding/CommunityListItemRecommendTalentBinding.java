/*
 * Binds the community_list_item_recommend_talent layout: a ConstraintLayout root with a
 * uiframework GridLayout, an image view ivMore and a title text view. Both inflate overloads
 * create the views and call bind, which finds the three children by id in declared order. bind
 * constructs the holder only when all three exist. If one is absent, bind throws a
 * NullPointerException whose message ends with that id's resource name.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.layout.GridLayout;

public final class CommunityListItemRecommendTalentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvTitle;

  private CommunityListItemRecommendTalentBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridLayout gridLayout, @NonNull ImageView ivMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
    this.ivMore = ivMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityListItemRecommendTalentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root's XML layout params, so the root is sized
    // by whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityListItemRecommendTalentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_list_item_recommend_talent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityListItemRecommendTalentBinding bind(@NonNull View rootView) {
    int id;
    // The break sends control past the return to the error path with id still naming the failed
    // lookup, for example R.id.iv_more when the grid was found but ivMore was not.
    missingId: {
      id = R.id.grid_layout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CommunityListItemRecommendTalentBinding((ConstraintLayout) rootView, gridLayout,
          ivMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
