/*
 * Binds the privacy-limit dialog layout, giving typed access to its title, content text, negative
 * and positive buttons and an inner LinearLayout. The static inflate overloads build the layout
 * from its resource and delegate to bind, which finds the five children one by one under the root.
 * If any is absent, bind stops at it and throws a NullPointerException carrying that ID's resource
 * name; otherwise every field is set.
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

public final class DialogLayoutPrivacyLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** 拒绝按钮 */
  @NonNull
  public final TextView dlgBtnNegative;

  /** 确定按钮 */
  @NonNull
  public final TextView dlgBtnPositive;

  /**
   * An inner LinearLayout found by its own ID below the root, and distinct from rootView, which
   * bind takes as the layout's outermost view.
   */
  @NonNull
  public final LinearLayout dlgRoot;

  /** 内容文本 */
  @NonNull
  public final TextView tvPrivacy;

  /** 标题文本 */
  @NonNull
  public final TextView tvTitle;

  private DialogLayoutPrivacyLimitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dlgBtnNegative, @NonNull TextView dlgBtnPositive,
      @NonNull LinearLayout dlgRoot, @NonNull TextView tvPrivacy, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dlgBtnNegative = dlgBtnNegative;
    this.dlgBtnPositive = dlgBtnPositive;
    this.dlgRoot = dlgRoot;
    this.tvPrivacy = tvPrivacy;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutPrivacyLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutPrivacyLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout itself. When attachToParent is true the root is added
    // to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_layout_privacy_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutPrivacyLimitBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is negative button, positive button, dlgRoot, tvPrivacy, tvTitle. id is updated
    // before each search so the failure path can report which view was missing.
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

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogLayoutPrivacyLimitBinding((LinearLayout) rootView, dlgBtnNegative,
          dlgBtnPositive, dlgRoot, tvPrivacy, tvTitle);
    }
    // Turns the last assigned id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
