/*
 * Binds the h5_include_favorite_edit_bottom layout, whose views are inflated directly into a
 * caller's parent. Unlike the other bindings, inflate has no detached form: it attaches to parent
 * and then binds parent itself. The binding's root is therefore that parent, and the select-all
 * CheckBox, the RelativeLayout bar and the delete TextView are looked up beneath it.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class H5IncludeFavoriteEditBottomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox selectAllCheckBox;

  @NonNull
  public final RelativeLayout editBottomLayout;

  @NonNull
  public final TextView deleteText;

  private H5IncludeFavoriteEditBottomBinding(@NonNull View rootView,
      @NonNull CheckBox selectAllCheckBox, @NonNull RelativeLayout editBottomLayout,
      @NonNull TextView deleteText) {
    this.rootView = rootView;
    this.selectAllCheckBox = selectAllCheckBox;
    this.editBottomLayout = editBottomLayout;
    this.deleteText = deleteText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static H5IncludeFavoriteEditBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the non-null contract at run time, since bind(parent) needs the container as its
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind receives
    // parent rather than the inflate result.
    inflater.inflate(R.layout.h5_include_favorite_edit_bottom, parent);
    return bind(parent);
  }

  @NonNull
  public static H5IncludeFavoriteEditBottomBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.check_select_all;
      CheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.rl_edit_bottom;
      RelativeLayout editBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (editBottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, because it is whatever container the caller
      // passed.
      return new H5IncludeFavoriteEditBottomBinding(rootView, selectAllCheckBox, editBottomLayout,
          deleteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
