/*
 * Binds the fragment_emotions layout. Inflate or accept a root, then look up the pager and its
 * indicator by id. A binding is returned only when both exist; otherwise bind throws with the
 * missing id's resource name.
 */
package com.h4399.robot.emotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.h4399.robot.emotion.R;
import com.h4399.robot.emotion.view.EmojiIndicatorView;

public final class FragmentEmotionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ViewPager pagerEmoji;

  @NonNull
  public final EmojiIndicatorView pagerPoint;

  private FragmentEmotionsBinding(@NonNull RelativeLayout root, @NonNull ViewPager pagerEmoji,
      @NonNull EmojiIndicatorView pagerPoint) {
    this.root = root;
    this.pagerEmoji = pagerEmoji;
    this.pagerPoint = pagerPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so nothing is attached.
   */
  @NonNull
  public static FragmentEmotionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the parent must be non-null. Otherwise the parent only shapes the
   * root's layout params.
   */
  @NonNull
  public static FragmentEmotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_emotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmotionsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in order, so when both views are missing the error names pager_emoji, the first
    // one checked.
    missingId: {
      id = R.id.pager_emoji;
      ViewPager pagerEmoji = ViewBindings.findChildViewById(rootView, id);
      if (pagerEmoji == null) {
        break missingId;
      }

      id = R.id.pager_point;
      EmojiIndicatorView pagerPoint = ViewBindings.findChildViewById(rootView, id);
      if (pagerPoint == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new FragmentEmotionsBinding((RelativeLayout) rootView, pagerEmoji, pagerPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
