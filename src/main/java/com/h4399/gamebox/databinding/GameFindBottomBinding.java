/*
 * Wraps a layout whose root LinearLayout is the only view this binding exposes. inflate builds it,
 * and bind only checks and casts the root.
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

public final class GameFindBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GameFindBottomBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameFindBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameFindBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the root is added to parent afterwards only if attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.game_find_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameFindBottomBinding bind(@NonNull View rootView) {
    // bind has no children to look up, so this check is its only validation; a null root raises
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the root is not a LinearLayout.
    return new GameFindBottomBinding((LinearLayout) rootView);
  }
}
