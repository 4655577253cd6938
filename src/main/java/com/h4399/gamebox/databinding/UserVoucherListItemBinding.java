/*
 * Binds the views of one voucher list item to typed final fields, so code that fills the item can
 * set the price, the conditions, the validity and the use button directly. Both inflate overloads
 * inflate the item layout and hand the root to bind; callers that already hold an inflated root
 * call bind themselves. bind looks up each required child by id in a fixed order and stops at the
 * first one missing, so an instance exists only when every field is non-null. Nothing changes
 * after construction.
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
import com.h4399.robot.uiframework.widget.TintButton;

/**
 * 用户优惠券列表项的视图绑定类。
 * 对应布局 {@code user_voucher_list_item.xml}，将布局中的控件绑定为公有字段。
 *
 * @property btnVoucherUse 使用优惠券的按钮。
 * @property clPrice 价格容器。
 * @property ivVoucherDescMore 优惠券描述的“更多”图标。
 * @property tvPrice 优惠券面值文本。
 * @property tvPriceSymbol 面值符号文本。
 * @property tvUseCondition 使用条件文本。
 * @property tvUseValidity 有效期文本。
 * @property tvVoucherBelong 优惠券所属文本。
 * @property tvVoucherDesc 优惠券描述文本。
 * @property tvVoucherType 优惠券类型文本。
 * @property viewLine 分割线。
 * @see View
 */
public final class UserVoucherListItemBinding implements ViewBinding {
  /**
   * Private root; getRoot exposes it, and rootContainer holds the very same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TintButton btnVoucherUse;

  /**
   * Filled from the root view by casting, not from an id lookup, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final ImageView ivVoucherDescMore;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceSymbol;

  @NonNull
  public final TextView tvUseCondition;

  @NonNull
  public final TextView tvUseValidity;

  @NonNull
  public final TextView tvVoucherBelong;

  @NonNull
  public final TextView tvVoucherDesc;

  @NonNull
  public final TextView tvVoucherType;

  @NonNull
  public final View viewLine;

  /**
   * Parameter order follows the field declarations; several neighbours share a type
   * (ConstraintLayout, TextView), so the compiler would not catch a swap, and bind has to pass
   * them in this order.
   */
  private UserVoucherListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintButton btnVoucherUse, @NonNull ConstraintLayout rootContainer,
      @NonNull ConstraintLayout clPrice, @NonNull ImageView ivVoucherDescMore,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceSymbol, @NonNull TextView tvUseCondition,
      @NonNull TextView tvUseValidity, @NonNull TextView tvVoucherBelong,
      @NonNull TextView tvVoucherDesc, @NonNull TextView tvVoucherType, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnVoucherUse = btnVoucherUse;
    this.rootContainer = rootContainer;
    this.clPrice = clPrice;
    this.ivVoucherDescMore = ivVoucherDescMore;
    this.tvPrice = tvPrice;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvUseCondition = tvUseCondition;
    this.tvUseValidity = tvUseValidity;
    this.tvVoucherBelong = tvVoucherBelong;
    this.tvVoucherDesc = tvVoucherDesc;
    this.tvVoucherType = tvVoucherType;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVoucherListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-based layout params are created for the root, so layout_*
    // attributes on the root element wait until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserVoucherListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but never attaching through the inflater gives the root params that
    // fit the parent; any attach happens in the next step.
    View root = inflater.inflate(R.layout.user_voucher_list_item, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserVoucherListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // A child whose id matches but whose class is not TintButton fails here with a
      // ClassCastException, since the generic return type is taken from the assignment.
      id = R.id.btn_voucher_use;
      TintButton btnVoucherUse = ViewBindings.findChildViewById(rootView, id);
      if (btnVoucherUse == null) {
        break missingId;
      }

      // This cast comes after the btn_voucher_use check, so a missing button is reported before a
      // root of the wrong type can raise a ClassCastException.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.cl_price;
      ConstraintLayout clPrice = ViewBindings.findChildViewById(rootView, id);
      if (clPrice == null) {
        break missingId;
      }

      id = R.id.iv_voucher_desc_more;
      ImageView ivVoucherDescMore = ViewBindings.findChildViewById(rootView, id);
      if (ivVoucherDescMore == null) {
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

      id = R.id.tv_use_condition;
      TextView tvUseCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCondition == null) {
        break missingId;
      }

      id = R.id.tv_use_validity;
      TextView tvUseValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvUseValidity == null) {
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

      id = R.id.view_line;
      // viewLine is typed as plain View, so any class of view with this id is accepted; only its
      // absence stops the binding.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups found a view; the root is cast once more for
      // the private field.
      return new UserVoucherListItemBinding((ConstraintLayout) rootView, btnVoucherUse,
          rootContainer, clPrice, ivVoucherDescMore, tvPrice, tvPriceSymbol, tvUseCondition,
          tvUseValidity, tvVoucherBelong, tvVoucherDesc, tvVoucherType, viewLine);
    }
    // id still holds the value of the lookup that failed, and getResourceName turns it into a
    // readable name such as package:id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view aborts binding with this exception; no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
