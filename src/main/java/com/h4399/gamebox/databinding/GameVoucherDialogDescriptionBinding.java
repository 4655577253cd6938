/*
 * Binds the game_voucher_dialog_description layout: one ImageView and six TextViews found under a
 * ConstraintLayout root, exposed as public final fields. inflate creates the view tree and hands
 * its root to bind. bind resolves each id in a fixed order and builds the binding only if every
 * lookup succeeds; otherwise it throws, and no partial object is returned.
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

public final class GameVoucherDialogDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoucherLimitDesc;

  @NonNull
  public final TextView tvVoucherLimitText;

  @NonNull
  public final TextView tvVoucherProgressText;

  @NonNull
  public final TextView tvVoucherRangeDesc;

  @NonNull
  public final TextView tvVoucherRangeGame;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument against null.
   */
  private GameVoucherDialogDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvTitle,
      @NonNull TextView tvVoucherLimitDesc, @NonNull TextView tvVoucherLimitText,
      @NonNull TextView tvVoucherProgressText, @NonNull TextView tvVoucherRangeDesc,
      @NonNull TextView tvVoucherRangeGame) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvVoucherLimitDesc = tvVoucherLimitDesc;
    this.tvVoucherLimitText = tvVoucherLimitText;
    this.tvVoucherProgressText = tvVoucherProgressText;
    this.tvVoucherRangeDesc = tvVoucherRangeDesc;
    this.tvVoucherRangeGame = tvVoucherRangeGame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameVoucherDialogDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. Without a parent, the layout_ attributes on the
    // root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameVoucherDialogDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_voucher_dialog_description, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the parent already holds the
      // inflated view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameVoucherDialogDescriptionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Ids are checked in this order. When several are missing, only the first one here is
      // reported: iv_close before tv_title, and so on.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // findChildViewById returns a generic type, so a view of another class under this id fails
      // with ClassCastException at this assignment rather than returning null.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_voucher_limit_desc;
      TextView tvVoucherLimitDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherLimitDesc == null) {
        break missingId;
      }

      id = R.id.tv_voucher_limit_text;
      TextView tvVoucherLimitText = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherLimitText == null) {
        break missingId;
      }

      id = R.id.tv_voucher_progress_text;
      TextView tvVoucherProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherProgressText == null) {
        break missingId;
      }

      id = R.id.tv_voucher_range_desc;
      TextView tvVoucherRangeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherRangeDesc == null) {
        break missingId;
      }

      id = R.id.tv_voucher_range_game;
      TextView tvVoucherRangeGame = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherRangeGame == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new GameVoucherDialogDescriptionBinding((ConstraintLayout) rootView, ivClose, tvTitle,
          tvVoucherLimitDesc, tvVoucherLimitText, tvVoucherProgressText, tvVoucherRangeDesc,
          tvVoucherRangeGame);
    }
    // getResourceName gives the full "package:type/entry" form, so a missing tv_title yields a
    // message ending in ":id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    // The label and this local share the name missingId without clashing, since Java keeps labels
    // and variables in separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
