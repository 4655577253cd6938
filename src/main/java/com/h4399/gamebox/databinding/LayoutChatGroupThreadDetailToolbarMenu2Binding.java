/*
 * Wraps an inflated toolbar-menu layout whose root is a RelativeLayout holding one TextView, so
 * callers reach that TextView through a field instead of repeated lookups. Both inflate overloads
 * end in bind, the one place the child is found and checked, and bind can also be called on a view
 * inflated elsewhere.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class LayoutChatGroupThreadDetailToolbarMenu2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView toolbarMenu;

  private LayoutChatGroupThreadDetailToolbarMenu2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView toolbarMenu) {
    this.rootView = rootView;
    this.toolbarMenu = toolbarMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatGroupThreadDetailToolbarMenu2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatGroupThreadDetailToolbarMenu2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attachToRoot stays false; attaching is left to the next step, so the root is added to parent
    // at most once.
    View root = inflater.inflate(R.layout.layout_chat_group_thread_detail_toolbar_menu_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatGroupThreadDetailToolbarMenu2Binding bind(@NonNull View rootView) {
    int id;
    // If the lookup fails, break jumps past the return to the throw below, with id still holding
    // the id that was not found.
    missingId: {
      id = R.id.tv_common_toolbar_menu;
      TextView toolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      return new LayoutChatGroupThreadDetailToolbarMenu2Binding((RelativeLayout) rootView,
          toolbarMenu);
    }
    // getResourceName turns the int id into its full resource name, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
