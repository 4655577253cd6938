/*
 * Wraps the view tree of the game-permission dialog layout and exposes its close button, game
 * icon, title, version, tip text, content area and permission list as typed fields. Callers get an
 * instance either from inflate, which builds the layout and hands its root to bind, or from bind
 * directly on an already inflated root. bind resolves every child by ID and throws if any is
 * absent, so a returned binding has all fields non-null. The root and llContainer refer to the
 * same LinearLayout.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.widget.LinearListView;

public final class DialogGamePermissionBinding implements ViewBinding {
  /**
   * The top-level view that bind received, cast to LinearLayout; getRoot returns it, and it is
   * also the object stored in llContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  /** 关闭按钮 */
  @NonNull
  public final ImageView ivClose;

  /** 游戏图标 */
  @NonNull
  public final ImageView ivGameIcon;

  /** 布局容器 */
  @NonNull
  public final LinearLayout llContainer;

  /** 权限列表 */
  @NonNull
  public final LinearListView lvGamePermission;

  /** 内容区 */
  @NonNull
  public final RelativeLayout rlContent;

  /** 游戏标题 */
  @NonNull
  public final TextView tvGameTitle;

  /** 游戏版本 */
  @NonNull
  public final TextView tvGameVersion;

  /** 提示 */
  @NonNull
  public final TextView tvTip;

  private DialogGamePermissionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivGameIcon, @NonNull LinearLayout llContainer,
      @NonNull LinearListView lvGamePermission, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvGameTitle, @NonNull TextView tvGameVersion, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivGameIcon = ivGameIcon;
    this.llContainer = llContainer;
    this.lvGamePermission = lvGamePermission;
    this.rlContent = rlContent;
    this.tvGameTitle = tvGameTitle;
    this.tvGameVersion = tvGameVersion;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGamePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGamePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout params. Attaching is
    // always false here and is done by hand below, so bind always receives the layout's own root
    // rather than the parent. When attachToParent is true, parent must be non-null, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.dialog_game_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGamePermissionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. Breaking out of this labelled block
    // therefore leaves id set to the first view that was not found; lookups run in the order shown
    // and stop at the first miss.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_game_icon;
      ImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      // The container needs no lookup because the root itself is used, so llContainer is the same
      // object as getRoot(). The cast fails with ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.lv_game_permission;
      LinearListView lvGamePermission = ViewBindings.findChildViewById(rootView, id);
      if (lvGamePermission == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_game_title;
      TextView tvGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTitle == null) {
        break missingId;
      }

      id = R.id.tv_game_version;
      TextView tvGameVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvGameVersion == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new DialogGamePermissionBinding((LinearLayout) rootView, ivClose, ivGameIcon,
          llContainer, lvGamePermission, rlContent, tvGameTitle, tvGameVersion, tvTip);
    }
    // Reached only by a break. getResourceName turns the failing ID into its resource name, so a
    // missing close button reports the name of R.id.iv_close, and the error is raised as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
