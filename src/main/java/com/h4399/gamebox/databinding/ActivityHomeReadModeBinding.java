/*
 * View binding for the home read-mode screen, holding the root LinearLayout, a RecyclerView, a
 * RefreshLayout and an exit TextView. inflate always routes through bind, which resolves the three
 * children by id in a fixed order and throws when one is absent, so the fields of a returned
 * binding are never null.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.layout.RefreshLayout;

public final class ActivityHomeReadModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final TextView exitButton;

  private ActivityHomeReadModeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RefreshLayout refreshLayout,
      @NonNull TextView exitButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.exitButton = exitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeReadModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeReadModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_read_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeReadModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The exit button's id is tv_btn_exit, which differs from the field name, so searching the
      // layout needs the id.
      id = R.id.tv_btn_exit;
      TextView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      return new ActivityHomeReadModeBinding((LinearLayout) rootView, recyclerView, refreshLayout,
          exitButton);
    }
    // Turns the id left by the failed lookup into its resource name, e.g. a missing refresh_layout
    // gives a message naming that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
