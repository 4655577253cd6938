/*
 * Binds a dialog layout with a ConstraintLayout root that holds a close icon, a limit description
 * and limit text, a time description and time range, and a progress text. bind resolves these six
 * children in field order and throws if any is absent, so every public field is non-null once a
 * binding exists. The inflate overloads create the tree and delegate to bind, and the cast fixes
 * the root type to ConstraintLayout.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class GameGiftDialogDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView limitDesc;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView timeDesc;

  @NonNull
  public final TextView timeRange;

  private GameGiftDialogDescriptionBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView closeIcon, @NonNull TextView limitDesc, @NonNull TextView limitText,
      @NonNull TextView progressText, @NonNull TextView timeDesc, @NonNull TextView timeRange) {
    this.root = root;
    this.closeIcon = closeIcon;
    this.limitDesc = limitDesc;
    this.limitText = limitText;
    this.progressText = progressText;
    this.timeDesc = timeDesc;
    this.timeRange = timeRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameGiftDialogDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id` so that a missing view can be reported by name.
    int id;
    // All six lookups are guarded the same way. Adding a view means adding an id assignment, a
    // lookup and a break check inside this block, plus a constructor parameter.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_gift_limit_desc;
      TextView limitDesc = ViewBindings.findChildViewById(rootView, id);
      if (limitDesc == null) {
        break missingId;
      }

      id = R.id.tv_gift_limit_text;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      // Checked between limitText and timeDesc, so if both the progress and time views are
      // missing, the progress id is the one reported.
      id = R.id.tv_gift_progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tv_gift_time_desc;
      TextView timeDesc = ViewBindings.findChildViewById(rootView, id);
      if (timeDesc == null) {
        break missingId;
      }

      id = R.id.tv_gift_time_range;
      TextView timeRange = ViewBindings.findChildViewById(rootView, id);
      if (timeRange == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new GameGiftDialogDescriptionBinding((ConstraintLayout) rootView, closeIcon, limitDesc,
          limitText, progressText, timeDesc, timeRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. com.h4399.gamebox:id/tv_gift_time_range
    // when the last lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GameGiftDialogDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameGiftDialogDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here, and the view is attached by addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.game_gift_dialog_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
