/*
 * View binding for the teen-mode notice dialog layout. bind finds five descendant views by id,
 * reuses the root itself as dialogView, and returns a holder only when all are present; otherwise
 * it throws a NullPointerException naming the first missing id. inflate never lets the inflater
 * attach the view; it adds it with addView when asked, then delegates to bind.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class ActivityTeenModeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView knowButton;

  @NonNull
  public final TextView teenModeText;

  private ActivityTeenModeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogContent, @NonNull LinearLayout dialogView,
      @NonNull RelativeLayout contentContainer, @NonNull TextView contentText,
      @NonNull TextView knowButton, @NonNull TextView teenModeText) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.dialogView = dialogView;
    this.contentContainer = contentContainer;
    this.contentText = contentText;
    this.knowButton = knowButton;
    this.teenModeText = teenModeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeenModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_teen_mode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeenModeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first; if dialog_content is missing, the root cast for dialogView never runs and
      // this id is reported.
      id = R.id.dialog_content;
      LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      // the root view itself serves as the dialog view
      LinearLayout dialogView = (LinearLayout) rootView;

      // The root cast above runs before this lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when rl_content and the later views exist.
      id = R.id.rl_content;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_know;
      TextView knowButton = ViewBindings.findChildViewById(rootView, id);
      if (knowButton == null) {
        break missingId;
      }

      id = R.id.tv_teen_mode;
      TextView teenModeText = ViewBindings.findChildViewById(rootView, id);
      if (teenModeText == null) {
        break missingId;
      }

      // The same root is passed both as rootView and as dialogView, so getRoot and dialogView
      // return one object and changes through either affect the same view.
      return new ActivityTeenModeDialogBinding((LinearLayout) rootView, dialogContent, dialogView,
          contentContainer, contentText, knowButton, teenModeText);
    }
    // Names whichever lookup failed, e.g. when dialog_content, rl_content and tv_content are found
    // but tv_know is not, the message names tv_know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
