/*
 * Binds the read-mode dialog layout, exposing title and content text, negative and positive
 * buttons, an inner dlgRoot layout and llContent. inflate creates the view tree and passes its
 * root to bind, which resolves each child by ID in declaration order. It fails fast with a
 * NullPointerException on the first missing child. llContent is not searched for: it is the root
 * view itself, so it and getRoot() return the same LinearLayout.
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

public final class DialogLayoutReadModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** 拒绝按钮 */
  @NonNull
  public final TextView dlgBtnNegative;

  /** 确定按钮 */
  @NonNull
  public final TextView dlgBtnPositive;

  /**
   * Found by ID inside the root, so it is a separate view from rootView.
   */
  @NonNull
  public final LinearLayout dlgRoot;

  /**
   * Set to the root view in bind, not to a child.
   */
  @NonNull
  public final LinearLayout llContent;

  /** 内容文本 */
  @NonNull
  public final TextView tvContent;

  /** 标题文本 */
  @NonNull
  public final TextView tvTitle;

  private DialogLayoutReadModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dlgBtnNegative, @NonNull TextView dlgBtnPositive,
      @NonNull LinearLayout dlgRoot, @NonNull LinearLayout llContent, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dlgBtnNegative = dlgBtnNegative;
    this.dlgBtnPositive = dlgBtnPositive;
    this.dlgRoot = dlgRoot;
    this.llContent = llContent;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutReadModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutReadModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params suited to that parent,
    // while the returned view stays the layout's own root. A true attachToParent with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_layout_read_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutReadModeBinding bind(@NonNull View rootView) {
    int id;
    // The label marks the block that a failed lookup leaves; id always names the view searched for
    // last.
    missingId: {
      id = R.id.dlg_btn_negative;
      TextView dlgBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (dlgBtnNegative == null) {
        break missingId;
      }

      id = R.id.dlg_btn_positive;
      TextView dlgBtnPositive = ViewBindings.findChildViewById(rootView, id);
      if (dlgBtnPositive == null) {
        break missingId;
      }

      id = R.id.dlg_root;
      LinearLayout dlgRoot = ViewBindings.findChildViewById(rootView, id);
      if (dlgRoot == null) {
        break missingId;
      }

      // The root doubles as the content container, so a root that is not a LinearLayout ends bind
      // here with a ClassCastException.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogLayoutReadModeBinding((LinearLayout) rootView, dlgBtnNegative, dlgBtnPositive,
          dlgRoot, llContent, tvContent, tvTitle);
    }
    // For example, if tv_content is absent, id still holds R.id.tv_content and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
