/*
 * Binds the welfare section of the game-detail screen, exposing a scroll container, an inner
 * container, gift and voucher title rows, and two LinearListView areas for gift and voucher
 * content. inflate builds the layout and passes its root to bind. bind resolves six children by ID
 * under the root in order and throws a NullPointerException with the name of the first missing ID.
 * Unlike the permission dialog binding, llContainer here is a child found by R.id.ll_container,
 * not the root itself.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.widget.LinearListView;

public final class GameDetailFragmentWelfareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A descendant of the root located by ID, so it is a different view from rootView.
   */
  @NonNull
  public final LinearLayout llContainer;

  /** 滚动容器 */
  @NonNull
  public final NestedScrollView nsvContainer;

  /** 游戏礼包标题行 */
  @NonNull
  public final TextView tvGameGift;

  /** 折扣券标题行 */
  @NonNull
  public final TextView tvGameVoucher;

  /** 游戏礼包内容区 */
  @NonNull
  public final LinearListView widgetGift;

  /** 折扣券内容区 */
  @NonNull
  public final LinearListView widgetVoucher;

  private GameDetailFragmentWelfareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull NestedScrollView nsvContainer,
      @NonNull TextView tvGameGift, @NonNull TextView tvGameVoucher,
      @NonNull LinearListView widgetGift, @NonNull LinearListView widgetVoucher) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.nsvContainer = nsvContainer;
    this.tvGameGift = tvGameGift;
    this.tvGameVoucher = tvGameVoucher;
    this.widgetGift = widgetGift;
    this.widgetVoucher = widgetVoucher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDetailFragmentWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameDetailFragmentWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done by hand below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.game_detail_fragment_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDetailFragmentWelfareBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the six lookups, so on a break it holds the ID of the view
    // that was not found.
    missingId: {
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.nsv_container;
      NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.tv_game_gift;
      TextView tvGameGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGameGift == null) {
        break missingId;
      }

      id = R.id.tv_game_voucher;
      TextView tvGameVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvGameVoucher == null) {
        break missingId;
      }

      id = R.id.widget_gift;
      LinearListView widgetGift = ViewBindings.findChildViewById(rootView, id);
      if (widgetGift == null) {
        break missingId;
      }

      // This is the last required child; reaching the return below means all six lookups
      // succeeded.
      id = R.id.widget_voucher;
      LinearListView widgetVoucher = ViewBindings.findChildViewById(rootView, id);
      if (widgetVoucher == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new GameDetailFragmentWelfareBinding((LinearLayout) rootView, llContainer, nsvContainer,
          tvGameGift, tvGameVoucher, widgetGift, widgetVoucher);
    }
    // Builds the error text from the failing ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
