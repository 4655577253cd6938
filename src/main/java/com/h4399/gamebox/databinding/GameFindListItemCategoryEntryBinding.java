/*
 * Binds a layout that is only a RecyclerView, exposing it as both root and recyclerView, in the
 * same shape as the find header binding. inflate builds the view from its layout and passes it to
 * bind, which performs no child lookups.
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

public final class GameFindListItemCategoryEntryBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  @NonNull
  public final RecyclerView recyclerView;

  private GameFindListItemCategoryEntryBinding(@NonNull RecyclerView root,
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
  public static GameFindListItemCategoryEntryBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // root and recyclerView refer to the same object, and a root of any other type throws
    // ClassCastException here.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new GameFindListItemCategoryEntryBinding((RecyclerView) rootView, recyclerView);
  }

  @NonNull
  public static GameFindListItemCategoryEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameFindListItemCategoryEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_find_list_item_category_entry, parent, false);
    // When attachToParent is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
