/*
 * Binds the default dialog layout to typed fields: a LinearLayout root, two TextViews, three
 * Buttons and a LinearLayout found by dlg_btn_both. bind checks each child id in turn and throws a
 * NullPointerException naming the first one not found. The root itself is cast rather than looked
 * up.
 */
package com.h4399.robot.uiframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.robot.uiframework.R;

public final class RobotuiDialogLayoutDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the id dlg_btn_both, not an id matching the field name.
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
  public final TextView dlgMessage;

  /**
   * Same object as rootView; no id is looked up for it.
   */
  @NonNull
  public final LinearLayout dlgRootContainer;

  @NonNull
  public final TextView dlgTitle;

  private RobotuiDialogLayoutDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bothButtonsLayout, @NonNull Button dlgBtnNegative,
      @NonNull Button dlgBtnPositive, @NonNull Button dlgBtnSingle, @NonNull TextView dlgMessage,
      @NonNull LinearLayout dlgRootContainer, @NonNull TextView dlgTitle) {
    this.rootView = rootView;
    this.bothButtonsLayout = bothButtonsLayout;
    this.dlgBtnNegative = dlgBtnNegative;
    this.dlgBtnPositive = dlgBtnPositive;
    this.dlgBtnSingle = dlgBtnSingle;
    this.dlgMessage = dlgMessage;
    this.dlgRootContainer = dlgRootContainer;
    this.dlgTitle = dlgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RobotuiDialogLayoutDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no LayoutParams from the root's layout attributes, so
    // the caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobotuiDialogLayoutDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent is passed only so the root's layout attributes become LayoutParams; attaching is
    // done below by hand.
    View root = inflater.inflate(R.layout.robotui_dialog_layout_default, parent, false);
    if (attachToRoot) {
      // attachToRoot with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RobotuiDialogLayoutDefaultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    missingId: {
      // Ids are checked in this order, so when several are missing, the message names the first.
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

      id = R.id.dlg_message;
      TextView dlgMessage = ViewBindings.findChildViewById(rootView, id);
      if (dlgMessage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the missing-id
      // error.
      LinearLayout dlgRootContainer = (LinearLayout) rootView;

      id = R.id.dlg_title;
      TextView dlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgTitle == null) {
        break missingId;
      }

      return new RobotuiDialogLayoutDefaultBinding((LinearLayout) rootView, bothButtonsLayout,
          dlgBtnNegative, dlgBtnPositive, dlgBtnSingle, dlgMessage, dlgRootContainer, dlgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing view's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
