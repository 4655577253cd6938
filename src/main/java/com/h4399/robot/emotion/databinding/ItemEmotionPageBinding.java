/*
 * Binds the item_emotion_page layout, whose root is itself the GridView. No child lookups happen,
 * so no view can be reported missing.
 */
package com.h4399.robot.emotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.h4399.robot.emotion.R;

public final class ItemEmotionPageBinding implements ViewBinding {
  @NonNull
  private final GridView root;

  @NonNull
  public final GridView emotionPage;

  private ItemEmotionPageBinding(@NonNull GridView root, @NonNull GridView emotionPage) {
    this.root = root;
    this.emotionPage = emotionPage;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the grid is not attached and gets no container layout params.
   */
  @NonNull
  public static ItemEmotionPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmotionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emotion_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind only casts the given view. Anything that is not a GridView fails with ClassCastException.
   */
  @NonNull
  public static ItemEmotionPageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GridView gridView = (GridView) rootView;

    // root and emotionPage refer to the same GridView object.
    return new ItemEmotionPageBinding((GridView) rootView, gridView);
  }
}
