/*
 * Binds the activity_teen_mode_password layout, whose RelativeLayout root holds a toolbar, five
 * text views, a PasswordEditText and a DigitKeyboard from the uiframework widget package. inflate
 * creates the tree, and bind finds all eight children by id, in the order the fields are declared,
 * before the constructor stores them in final fields. Construction completes only when every
 * lookup succeeds, so code holding an instance can use any field without a null check.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.widget.DigitKeyboard;
import com.h4399.robot.uiframework.widget.PasswordEditText;

public final class ActivityTeenModePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final DigitKeyboard customKeyBoard;

  /**
   * etPassword and customKeyBoard are separate views here; nothing in this class links keyboard
   * input to the password field, so any wiring between them is the caller's job.
   */
  @NonNull
  public final PasswordEditText etPassword;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExitApp;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvTitle;

  private ActivityTeenModePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSure, @NonNull DigitKeyboard customKeyBoard,
      @NonNull PasswordEditText etPassword, @NonNull Toolbar toolbar, @NonNull TextView tvContent,
      @NonNull TextView tvExitApp, @NonNull TextView tvFeedBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.customKeyBoard = customKeyBoard;
    this.etPassword = etPassword;
    this.toolbar = toolbar;
    this.tvContent = tvContent;
    this.tvExitApp = tvExitApp;
    this.tvFeedBack = tvFeedBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeenModePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the layout params declared on the root tag, so the root
    // gets default sizing until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenModePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_teen_mode_password, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeenModePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_sure;
      TextView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.custom_key_board;
      DigitKeyboard customKeyBoard = ViewBindings.findChildViewById(rootView, id);
      if (customKeyBoard == null) {
        break missingId;
      }

      id = R.id.et_password;
      PasswordEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_exit_app;
      TextView tvExitApp = ViewBindings.findChildViewById(rootView, id);
      if (tvExitApp == null) {
        break missingId;
      }

      id = R.id.tv_feed_back;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; a layout with another root
      // type makes bind throw ClassCastException instead of the missing-view exception.
      return new ActivityTeenModePasswordBinding((RelativeLayout) rootView, btnSure, customKeyBoard,
          etPassword, toolbar, tvContent, tvExitApp, tvFeedBack, tvTitle);
    }
    // The error names the id in package:type/entry form, for example ending in id/et_password when
    // that field is the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
