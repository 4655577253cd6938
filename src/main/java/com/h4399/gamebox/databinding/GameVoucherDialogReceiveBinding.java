/*
 * Binds the game_voucher_dialog_receive layout, whose FrameLayout root holds seventeen required
 * views: eleven TextViews, two ConstraintLayouts and four plain Views. inflate builds the tree and
 * passes its root to bind. bind must find all seventeen before the private constructor stores them
 * in public final fields. The first id that is absent stops the whole binding with a
 * NullPointerException naming that id, so callers either get every field or nothing.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class GameVoucherDialogReceiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btn_negative and btn_positive are bound as TextView, so the layout must declare TextViews or
   * subclasses of TextView under these ids.
   */
  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceSymbol;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUseValidity;

  @NonNull
  public final TextView tvUserCondition;

  @NonNull
  public final TextView tvVoucherBelong;

  @NonNull
  public final TextView tvVoucherDesc;

  @NonNull
  public final TextView tvVoucherType;

  /**
   * The four View-typed fields expose only the base View API; callers need a cast to reach
   * anything more specific.
   */
  @NonNull
  public final View viewBinDividerLine;

  @NonNull
  public final View viewDividerLine;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewVoucher;

  /**
   * Private; only bind calls it, after checking each of the seventeen arguments against null, so
   * every field of an instance is non-null.
   */
  private GameVoucherDialogReceiveBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnNegative, @NonNull TextView btnPositive,
      @NonNull ConstraintLayout clPrice, @NonNull ConstraintLayout dialogContent,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceSymbol, @NonNull TextView tvTip,
      @NonNull TextView tvTitle, @NonNull TextView tvUseValidity, @NonNull TextView tvUserCondition,
      @NonNull TextView tvVoucherBelong, @NonNull TextView tvVoucherDesc,
      @NonNull TextView tvVoucherType, @NonNull View viewBinDividerLine,
      @NonNull View viewDividerLine, @NonNull View viewLine, @NonNull View viewVoucher) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.clPrice = clPrice;
    this.dialogContent = dialogContent;
    this.tvPrice = tvPrice;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvUseValidity = tvUseValidity;
    this.tvUserCondition = tvUserCondition;
    this.tvVoucherBelong = tvVoucherBelong;
    this.tvVoucherDesc = tvVoucherDesc;
    this.tvVoucherType = tvVoucherType;
    this.viewBinDividerLine = viewBinDividerLine;
    this.viewDividerLine = viewDividerLine;
    this.viewLine = viewLine;
    this.viewVoucher = viewVoucher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root narrowed to FrameLayout, which the ViewBinding interface allows as a
    // covariant override of its View-returning getRoot.
    return rootView;
  }

  @NonNull
  public static GameVoucherDialogReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied, so the caller must supply
    // layout params when adding the view elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameVoucherDialogReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done by hand below so that bind receives the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.game_voucher_dialog_receive, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. The view is added before bind, so a
      // failing bind leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameVoucherDialogReceiveBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow this fixed order. If, for example, both tv_price and tv_tip are missing,
      // the exception names tv_price, because it is checked first.
      id = R.id.btn_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.cl_price;
      // findChildViewById is generic, so if cl_price names a view that is not a ConstraintLayout,
      // this assignment throws ClassCastException instead of breaking out.
      ConstraintLayout clPrice = ViewBindings.findChildViewById(rootView, id);
      if (clPrice == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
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

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // tv_title is also an id in other layouts. There is no clash, because the search covers only
      // the views under this rootView.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_validity;
      TextView tvUseValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvUseValidity == null) {
        break missingId;
      }

      id = R.id.tv_user_condition;
      TextView tvUserCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCondition == null) {
        break missingId;
      }

      id = R.id.tv_voucher_belong;
      TextView tvVoucherBelong = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherBelong == null) {
        break missingId;
      }

      id = R.id.tv_voucher_desc;
      TextView tvVoucherDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherDesc == null) {
        break missingId;
      }

      id = R.id.tv_voucher_type;
      TextView tvVoucherType = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherType == null) {
        break missingId;
      }

      id = R.id.view_bin_divider_line;
      // A plain View target accepts a view of any class under this id, so only its absence can
      // fail.
      View viewBinDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBinDividerLine == null) {
        break missingId;
      }

      id = R.id.view_divider_line;
      View viewDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerLine == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_voucher;
      View viewVoucher = ViewBindings.findChildViewById(rootView, id);
      if (viewVoucher == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of game_voucher_dialog_receive is not a
      // FrameLayout.
      return new GameVoucherDialogReceiveBinding((FrameLayout) rootView, btnNegative, btnPositive,
          clPrice, dialogContent, tvPrice, tvPriceSymbol, tvTip, tvTitle, tvUseValidity,
          tvUserCondition, tvVoucherBelong, tvVoucherDesc, tvVoucherType, viewBinDividerLine,
          viewDividerLine, viewLine, viewVoucher);
    }
    // getResourceName returns "package:id/entry", so the message names the missing entry, for
    // example ending in ":id/view_voucher".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
