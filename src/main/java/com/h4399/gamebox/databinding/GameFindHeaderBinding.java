/*
 * Binds a layout whose root view is itself a RecyclerView, so the binding exposes that one view
 * both as the root and as recyclerView. Callers either inflate the layout through the inflate
 * overloads, which end in bind, or hand an already inflated view straight to bind.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.h4399.gamebox.R;

import java.util.Objects;

public final class GameFindHeaderBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  @NonNull
  public final RecyclerView recyclerView;

  private GameFindHeaderBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static GameFindHeaderBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException naming rootView, and the cast below throws
    // ClassCastException if the root is not a RecyclerView.
    Objects.requireNonNull(rootView, "rootView");
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new GameFindHeaderBinding((RecyclerView) rootView, recyclerView);
  }

  @NonNull
  public static GameFindHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameFindHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so its layout params apply to the new root, and attaching is left to
    // the explicit addView step.
    View root = inflater.inflate(R.layout.game_find_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
