/*
 * Binds the voucher footer layout, whose only required child is the "more vouchers" text view.
 * inflate creates the layout and calls bind, which looks up that single view under the root and
 * throws a NullPointerException naming its ID when it is absent.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class GameDetailWelfareVoucherFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMoreVoucher;

  private GameDetailWelfareVoucherFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMoreVoucher) {
    this.rootView = rootView;
    this.tvMoreVoucher = tvMoreVoucher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDetailWelfareVoucherFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameDetailWelfareVoucherFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.game_detail_welfare_voucher_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDetailWelfareVoucherFooterBinding bind(@NonNull View rootView) {
    // With one child there is no labelled block; the ID constant is used directly in both the
    // lookup and the error path.
    TextView tvMoreVoucher = ViewBindings.findChildViewById(rootView, R.id.tv_more_voucher);
    if (tvMoreVoucher == null) {
      // Resolves the ID constant to its resource name for the message.
      String missingId = rootView.getResources().getResourceName(R.id.tv_more_voucher);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
    return new GameDetailWelfareVoucherFooterBinding((LinearLayout) rootView, tvMoreVoucher);
  }
}
