/*
 * Binds the game_voucher_list_item layout: a ConstraintLayout root with an ImageView, a nested
 * RecyclerView and two TextViews. Both inflate overloads inflate the layout and pass its root to
 * bind. bind resolves the four ids in order and constructs the binding only when all are present;
 * the first missing id is reported in a NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class GameVoucherListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final RecyclerView recyclerGameVoucher;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvVoucherDesc;

  /**
   * Private; reached only from bind, after every view has been checked against null.
   */
  private GameVoucherListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGameIcon, @NonNull RecyclerView recyclerGameVoucher,
      @NonNull TextView tvGameName, @NonNull TextView tvVoucherDesc) {
    this.rootView = rootView;
    this.ivGameIcon = ivGameIcon;
    this.recyclerGameVoucher = recyclerGameVoucher;
    this.tvGameName = tvGameName;
    this.tvVoucherDesc = tvVoucherDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameVoucherListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameVoucherListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root layout params from that parent
    // without adding it. The caller can then add the view itself.
    View root = inflater.inflate(R.layout.game_voucher_list_item, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameVoucherListItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_game_icon;
      ImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      // The nested RecyclerView is only looked up; bind sets no adapter or layout manager on it,
      // so the caller must do that.
      id = R.id.recycler_game_voucher;
      RecyclerView recyclerGameVoucher = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGameVoucher == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_voucher_desc;
      // tv_voucher_desc is also an id in the receive dialog layout. The lookup is scoped to this
      // rootView, so the two do not interfere.
      TextView tvVoucherDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherDesc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new GameVoucherListItemBinding((ConstraintLayout) rootView, ivGameIcon,
          recyclerGameVoucher, tvGameName, tvVoucherDesc);
    }
    // A missing id resolves to its "package:id/entry" name, so, for example, a missing
    // tv_game_name is reported by that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
