/*
 * Holds typed references to the toolbar and four text views of the activity_teen_mode_opened
 * layout, so callers reach them without their own id lookups. Both inflate overloads build the
 * view tree and pass its root to bind, which finds each required child by id and returns a holder
 * whose fields are final; bind also works on a view inflated elsewhere. A missing child stops
 * construction with an exception that names its id, so a returned binding never has a null field.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class ActivityTeenModeOpenedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvModifyPassword;

  @NonNull
  public final TextView tvTitle;

  private ActivityTeenModeOpenedBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView tvClose, @NonNull TextView tvContent, @NonNull TextView tvModifyPassword,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvClose = tvClose;
    this.tvContent = tvContent;
    this.tvModifyPassword = tvModifyPassword;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeenModeOpenedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenModeOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it uses parent only for layout params and
    // returns the layout's own root instead of parent; attaching happens separately so bind always
    // receives that root.
    View root = inflater.inflate(R.layout.activity_teen_mode_opened, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeenModeOpenedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out of this labeled block with id still holding the id it
    // searched for; since lookups run in order, only the first missing view is reported, such as
    // tv_close when the toolbar was found.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_modify_password;
      TextView tvModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyPassword == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityTeenModeOpenedBinding((LinearLayout) rootView, toolbar, tvClose, tvContent,
          tvModifyPassword, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
