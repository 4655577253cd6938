/*
 * Binds a layout whose only exposed view is its LinearLayout root. It has no child fields, so bind
 * performs no id lookups and only checks for null and casts. Inflation goes through the same
 * inflate-then-bind path as the other bindings.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.h4399.gamebox.R;

import java.util.Objects;

public final class GameNewestListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private GameNewestListItemBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameNewestListItemBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // A root of any other type throws ClassCastException, and no child view is checked.
    return new GameNewestListItemBinding((LinearLayout) rootView);
  }

  @NonNull
  public static GameNewestListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameNewestListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_newest_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
