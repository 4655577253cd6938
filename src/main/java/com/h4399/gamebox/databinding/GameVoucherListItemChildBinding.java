/*
 * Binds the game_voucher_list_item_child layout: a LinearLayout root holding a ConstraintLayout,
 * an ImageView, four TextViews and two plain Views. inflate creates the tree and hands its root to
 * bind. bind checks the eight ids in a fixed order and calls the private constructor only when all
 * are found; otherwise it throws naming the first one missing.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class GameVoucherListItemChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final ImageView ivVoucherQuestion;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceSymbol;

  @NonNull
  public final TextView tvUse;

  @NonNull
  public final TextView tvUseCondition;

  /**
   * viewLeft and viewRight are typed as plain View, so any view class under view_left and
   * view_right satisfies bind.
   */
  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewRight;

  /**
   * Private, so each instance comes from bind with all eight views already checked against null.
   */
  private GameVoucherListItemChildBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPrice, @NonNull ImageView ivVoucherQuestion,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceSymbol, @NonNull TextView tvUse,
      @NonNull TextView tvUseCondition, @NonNull View viewLeft, @NonNull View viewRight) {
    this.rootView = rootView;
    this.clPrice = clPrice;
    this.ivVoucherQuestion = ivVoucherQuestion;
    this.tvPrice = tvPrice;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvUse = tvUse;
    this.tvUseCondition = tvUseCondition;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrowed to LinearLayout as a covariant override of ViewBinding.getRoot; the value is the
    // view passed to bind.
    return rootView;
  }

  @NonNull
  public static GameVoucherListItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes do not become layout params; the caller
    // must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameVoucherListItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is always the layout's root, which bind
    // requires.
    View root = inflater.inflate(R.layout.game_voucher_list_item_child, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path. The view is attached before bind, so a failing bind
      // leaves it in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameVoucherListItemChildBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // cl_price, tv_price and tv_price_symbol are ids shared with the receive dialog layout.
      // Lookup is limited to the views under this rootView, so each binding finds its own.
      id = R.id.cl_price;
      ConstraintLayout clPrice = ViewBindings.findChildViewById(rootView, id);
      if (clPrice == null) {
        break missingId;
      }

      id = R.id.iv_voucher_question;
      // findChildViewById is generic, so a non-ImageView under iv_voucher_question throws
      // ClassCastException here rather than counting as missing.
      ImageView ivVoucherQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivVoucherQuestion == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_symbol;
      TextView tvPriceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSymbol == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      id = R.id.tv_use_condition;
      TextView tvUseCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCondition == null) {
        break missingId;
      }

      // Order matters only for the message: if view_left and view_right are both absent, view_left
      // is named.
      id = R.id.view_left;
      View viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new GameVoucherListItemChildBinding((LinearLayout) rootView, clPrice,
          ivVoucherQuestion, tvPrice, tvPriceSymbol, tvUse, tvUseCondition, viewLeft, viewRight);
    }
    // getResourceName gives the "package:id/entry" form, so the thrown message identifies the
    // exact missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
