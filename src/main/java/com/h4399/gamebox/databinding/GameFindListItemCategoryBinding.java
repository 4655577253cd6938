/*
 * Gives typed access to a RelativeLayout list item made of a title row (layout, text and more
 * icon) and a nested RecyclerView. bind fetches the four children by id and fails on the first
 * absent one, and inflate produces the view tree and hands it to bind. The structure matches the
 * album item binding and differs only in its layout and ids.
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

public final class GameFindListItemCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final TextView titleText;

  private GameFindListItemCategoryBinding(@NonNull RelativeLayout root,
      @NonNull ImageView moreIcon, @NonNull LinearLayout titleLayout,
      @NonNull RecyclerView categoryList, @NonNull TextView titleText) {
    this.root = root;
    this.moreIcon = moreIcon;
    this.titleLayout = titleLayout;
    this.categoryList = categoryList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameFindListItemCategoryBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id` so that a missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported when several are missing: the more icon is
    // checked first, so a layout lacking every child reports iv_category_more.
    missingId: {
      id = R.id.iv_category_more;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.layout_category_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The nested list is stored as found, and bind does not configure it in any way.
      id = R.id.recycler_view_category;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.txt_category_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new GameFindListItemCategoryBinding((RelativeLayout) rootView, moreIcon, titleLayout,
          categoryList, titleText);
    }
    // Only reached through a break, when id still holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GameFindListItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameFindListItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_find_list_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
