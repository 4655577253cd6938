/*
 * Binds one voucher list item laid out in a ConstraintLayout, exposing text views for price, price
 * symbol, use condition, voucher type and tvUse. inflate builds the item from its layout resource
 * and hands the root to bind. bind resolves the five text views by ID in turn and throws a
 * NullPointerException naming the first one it cannot find. Because the root is cast to
 * ConstraintLayout, this binding fits only a layout whose outermost view is that type.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class GameDetaiilVoucherListItemBinding implements ViewBinding {
  /**
   * The item's outermost view as passed to bind; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** 折扣券金额 */
  @NonNull
  public final TextView tvPrice;

  /** 折扣券符号 */
  @NonNull
  public final TextView tvPriceSymbol;

  @NonNull
  public final TextView tvUse;

  /** 使用条件 */
  @NonNull
  public final TextView tvUseCondition;

  /** 折扣卷类型 */
  @NonNull
  public final TextView tvVoucherType;

  private GameDetaiilVoucherListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceSymbol, @NonNull TextView tvUse,
      @NonNull TextView tvUseCondition, @NonNull TextView tvVoucherType) {
    this.rootView = rootView;
    this.tvPrice = tvPrice;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvUse = tvUse;
    this.tvUseCondition = tvUseCondition;
    this.tvVoucherType = tvVoucherType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDetaiilVoucherListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameDetaiilVoucherListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. With attachToParent true the root is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.game_detaiil_voucher_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDetaiilVoucherListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break id identifies the view that was
    // missing, and the later lookups are skipped.
    missingId: {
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

      id = R.id.tv_voucher_type;
      TextView tvVoucherType = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherType == null) {
        break missingId;
      }

      // All five children have been found at this point; the root must be a ConstraintLayout or
      // the cast throws.
      return new GameDetaiilVoucherListItemBinding((ConstraintLayout) rootView, tvPrice,
          tvPriceSymbol, tvUse, tvUseCondition, tvVoucherType);
    }
    // Converts the recorded ID to its resource name, for example the name of R.id.tv_voucher_type
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
