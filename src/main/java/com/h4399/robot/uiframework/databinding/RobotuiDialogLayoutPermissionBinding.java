/*
 * Binds the permission dialog layout to typed fields. There is a LinearLayout root plus fifteen
 * views found by id: two ImageViews, three Buttons, a LinearLayout, a FrameLayout, two ScrollViews
 * and six TextViews. inflate always inflates unattached and adds the root to the parent only on
 * request. bind walks the ids in a fixed order and throws a NullPointerException naming the first
 * missing one. The root is cast, not looked up, and is exposed both through getRoot() and as
 * dlgRootContainer.
 */
package com.h4399.robot.uiframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.robot.uiframework.R;

public final class RobotuiDialogLayoutPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its id starts with dig_, unlike the dlg_ ids of the other views, and it is the first view bind
   * checks.
   */
  @NonNull
  public final ImageView digIvPrivacyTopBg;

  /**
   * Looked up by dlg_btn_both.
   */
  @NonNull
  public final LinearLayout bothButtonsLayout;

  @NonNull
  public final Button dlgBtnNegative;

  @NonNull
  public final Button dlgBtnPositive;

  @NonNull
  public final Button dlgBtnSingle;

  @NonNull
  public final FrameLayout dlgFl;

  @NonNull
  public final ImageView dlgIvPermissionTopBg;

  /**
   * Two separate ScrollViews are bound: this one by dlg_permission_scroll, and dlgScrollview by
   * dlg_scrollview.
   */
  @NonNull
  public final ScrollView dlgPermissionScroll;

  @NonNull
  public final TextView dlgPermissionTitle;

  @NonNull
  public final TextView dlgPrivacyDetails;

  /**
   * The root itself, cast in bind. It is never null-checked and can't be reported missing.
   */
  @NonNull
  public final LinearLayout dlgRootContainer;

  @NonNull
  public final ScrollView dlgScrollview;

  @NonNull
  public final TextView dlgTvPermissionContent;

  @NonNull
  public final TextView dlgTvPrivacyContent;

  @NonNull
  public final TextView dlgTvTitleDark;

  @NonNull
  public final TextView dlgTvUpdateTime;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private RobotuiDialogLayoutPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView digIvPrivacyTopBg, @NonNull LinearLayout bothButtonsLayout,
      @NonNull Button dlgBtnNegative, @NonNull Button dlgBtnPositive,
      @NonNull Button dlgBtnSingle, @NonNull FrameLayout dlgFl,
      @NonNull ImageView dlgIvPermissionTopBg, @NonNull ScrollView dlgPermissionScroll,
      @NonNull TextView dlgPermissionTitle, @NonNull TextView dlgPrivacyDetails,
      @NonNull LinearLayout dlgRootContainer, @NonNull ScrollView dlgScrollview,
      @NonNull TextView dlgTvPermissionContent, @NonNull TextView dlgTvPrivacyContent,
      @NonNull TextView dlgTvTitleDark, @NonNull TextView dlgTvUpdateTime) {
    this.rootView = rootView;
    this.digIvPrivacyTopBg = digIvPrivacyTopBg;
    this.bothButtonsLayout = bothButtonsLayout;
    this.dlgBtnNegative = dlgBtnNegative;
    this.dlgBtnPositive = dlgBtnPositive;
    this.dlgBtnSingle = dlgBtnSingle;
    this.dlgFl = dlgFl;
    this.dlgIvPermissionTopBg = dlgIvPermissionTopBg;
    this.dlgPermissionScroll = dlgPermissionScroll;
    this.dlgPermissionTitle = dlgPermissionTitle;
    this.dlgPrivacyDetails = dlgPrivacyDetails;
    this.dlgRootContainer = dlgRootContainer;
    this.dlgScrollview = dlgScrollview;
    this.dlgTvPermissionContent = dlgTvPermissionContent;
    this.dlgTvPrivacyContent = dlgTvPrivacyContent;
    this.dlgTvTitleDark = dlgTvTitleDark;
    this.dlgTvUpdateTime = dlgTvUpdateTime;
  }

  /**
   * Returns the LinearLayout root; for the inflate overloads this is the freshly inflated view,
   * never the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RobotuiDialogLayoutPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobotuiDialogLayoutPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The attachToRoot flag is not passed to the inflater. Passing false keeps the inflated root,
    // not the parent, as the return value that bind needs.
    View root = inflater.inflate(R.layout.robotui_dialog_layout_permission, parent, false);
    if (attachToRoot) {
      // A null parent with attachToRoot set throws a NullPointerException here, before any
      // binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RobotuiDialogLayoutPermissionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    missingId: {
      // The order below decides which id the message names when several are missing;
      // digIvPrivacyTopBg is checked first.
      id = R.id.dig_iv_privacy_top_bg;
      ImageView digIvPrivacyTopBg = ViewBindings.findChildViewById(rootView, id);
      if (digIvPrivacyTopBg == null) {
        break missingId;
      }

      id = R.id.dlg_btn_both;
      LinearLayout bothButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bothButtonsLayout == null) {
        break missingId;
      }

      id = R.id.dlg_btn_negative;
      Button dlgBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (dlgBtnNegative == null) {
        break missingId;
      }

      id = R.id.dlg_btn_positive;
      Button dlgBtnPositive = ViewBindings.findChildViewById(rootView, id);
      if (dlgBtnPositive == null) {
        break missingId;
      }

      id = R.id.dlg_btn_single;
      Button dlgBtnSingle = ViewBindings.findChildViewById(rootView, id);
      if (dlgBtnSingle == null) {
        break missingId;
      }

      id = R.id.dlg_fl;
      FrameLayout dlgFl = ViewBindings.findChildViewById(rootView, id);
      if (dlgFl == null) {
        break missingId;
      }

      id = R.id.dlg_iv_permission_top_bg;
      ImageView dlgIvPermissionTopBg = ViewBindings.findChildViewById(rootView, id);
      if (dlgIvPermissionTopBg == null) {
        break missingId;
      }

      id = R.id.dlg_permission_scroll;
      ScrollView dlgPermissionScroll = ViewBindings.findChildViewById(rootView, id);
      if (dlgPermissionScroll == null) {
        break missingId;
      }

      id = R.id.dlg_permission_title;
      TextView dlgPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgPermissionTitle == null) {
        break missingId;
      }

      id = R.id.dlg_privacy_details;
      TextView dlgPrivacyDetails = ViewBindings.findChildViewById(rootView, id);
      if (dlgPrivacyDetails == null) {
        break missingId;
      }

      // The cast runs between lookups. A root that is not a LinearLayout throws ClassCastException
      // once the ten lookups before it succeed.
      LinearLayout dlgRootContainer = (LinearLayout) rootView;

      id = R.id.dlg_scrollview;
      ScrollView dlgScrollview = ViewBindings.findChildViewById(rootView, id);
      if (dlgScrollview == null) {
        break missingId;
      }

      id = R.id.dlg_tv_permission_content;
      TextView dlgTvPermissionContent = ViewBindings.findChildViewById(rootView, id);
      if (dlgTvPermissionContent == null) {
        break missingId;
      }

      id = R.id.dlg_tv_privacy_content;
      TextView dlgTvPrivacyContent = ViewBindings.findChildViewById(rootView, id);
      if (dlgTvPrivacyContent == null) {
        break missingId;
      }

      id = R.id.dlg_tv_title_dark;
      TextView dlgTvTitleDark = ViewBindings.findChildViewById(rootView, id);
      if (dlgTvTitleDark == null) {
        break missingId;
      }

      id = R.id.dlg_tv_update_time;
      TextView dlgTvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (dlgTvUpdateTime == null) {
        break missingId;
      }

      // Every field is non-null at this point; the constructor only stores them.
      return new RobotuiDialogLayoutPermissionBinding((LinearLayout) rootView, digIvPrivacyTopBg,
          bothButtonsLayout, dlgBtnNegative, dlgBtnPositive, dlgBtnSingle, dlgFl,
          dlgIvPermissionTopBg, dlgPermissionScroll, dlgPermissionTitle, dlgPrivacyDetails,
          dlgRootContainer, dlgScrollview, dlgTvPermissionContent, dlgTvPrivacyContent,
          dlgTvTitleDark, dlgTvUpdateTime);
    }
    // Reached only through a break, with id holding the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
