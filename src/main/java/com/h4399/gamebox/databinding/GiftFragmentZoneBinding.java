/*
 * Binds the gift_fragment_zone layout: a LinearLayout root containing a RecyclerView, a
 * RefreshLayout and a NestedScrollView, each exposed as a public final field. inflate turns the
 * layout into views and passes the root to bind. bind requires all three ids to be present before
 * constructing the binding and throws, naming the first absent id, if any is missing.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.layout.RefreshLayout;

public final class GiftFragmentZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as RefreshLayout, so bind needs a view of that class or a subclass under refresh_layout,
   * or the assignment throws ClassCastException.
   */
  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  private GiftFragmentZoneBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RefreshLayout refreshLayout,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftFragmentZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftFragmentZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the view handed to bind is the layout's own root and not
    // the parent.
    View root = inflater.inflate(R.layout.gift_fragment_zone, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftFragmentZoneBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // Only the views under rootView are searched, so the root itself is never matched by these
      // ids.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // This id is spelled scrollView, unlike the snake_case ids above, so the layout must use
      // exactly this spelling for the lookup to succeed.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new GiftFragmentZoneBinding((LinearLayout) rootView, recyclerView, refreshLayout,
          scrollView);
    }
    // For a missing scrollView, the message ends in ":id/scrollView", the form getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
