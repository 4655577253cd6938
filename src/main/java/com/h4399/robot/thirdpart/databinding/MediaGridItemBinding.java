/*
 * Wraps an inflated media_grid_item layout whose root view is itself a MediaGrid, so the binding
 * holds just that one view and returns it from getRoot. Both inflate methods end in bind, which is
 * also the entry point for a view inflated elsewhere.
 */
package com.h4399.robot.thirdpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.h4399.robot.thirdpart.R;
import com.h4399.robot.thirdpart.matisse.internal.ui.widget.MediaGrid;

import java.util.Objects;

/**
 * A view binding for {@link MediaGrid} instances.
 */
public final class MediaGridItemBinding implements ViewBinding {

  @NonNull
  private final MediaGrid rootView;

  private MediaGridItemBinding(@NonNull MediaGrid rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public MediaGrid getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaGridItemBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException whose message is "rootView"; the cast below then
    // throws ClassCastException if the root is not a MediaGrid.
    Objects.requireNonNull(rootView, "rootView");
    final MediaGrid view = (MediaGrid) rootView;
    return new MediaGridItemBinding((MediaGrid) view);
  }

  @NonNull
  public static MediaGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static MediaGridItemBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
    // The parent is passed with attach set to false so layout params are taken from it; attaching,
    // when asked, is done separately by addView.
    final View view = inflater.inflate(R.layout.media_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
