/*
 * View binding for the account security screen: inflate builds the layout and hands its root to
 * bind, which finds four required child views by id and packs them with the root into an immutable
 * holder. If any view is absent, bind throws instead of returning a partly filled object, so every
 * public field of an instance is non-null.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.widget.H5SingleRowItem;

public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final H5SingleRowItem fixPasswordItem;

  @NonNull
  public final H5SingleRowItem passwordProtectionItem;

  /**
   * Typed as a plain View, so callers must cast it to use anything beyond View methods.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final H5SingleRowItem unregistryItem;

  private ActivityAccountSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull H5SingleRowItem fixPasswordItem, @NonNull H5SingleRowItem passwordProtectionItem,
      @NonNull View toolbar, @NonNull H5SingleRowItem unregistryItem) {
    this.rootView = rootView;
    this.fixPasswordItem = fixPasswordItem;
    this.passwordProtectionItem = passwordProtectionItem;
    this.toolbar = toolbar;
    this.unregistryItem = unregistryItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, with parent only supplying layout parameters; attaching is done
    // by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a labelled break leaves id holding the missing
    // view's id for the message below; lookups run in this order, so the first missing one is the
    // one reported.
    missingId: {
      id = R.id.item_account_unregistry;
      H5SingleRowItem unregistryItem = ViewBindings.findChildViewById(rootView, id);
      if (unregistryItem == null) {
        break missingId;
      }

      id = R.id.item_fix_password;
      H5SingleRowItem fixPasswordItem = ViewBindings.findChildViewById(rootView, id);
      if (fixPasswordItem == null) {
        break missingId;
      }

      id = R.id.item_password_protection;
      H5SingleRowItem passwordProtectionItem = ViewBindings.findChildViewById(rootView, id);
      if (passwordProtectionItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's top
      // element is another type.
      return new ActivityAccountSecurityBinding((LinearLayout) rootView, fixPasswordItem,
          passwordProtectionItem, toolbar, unregistryItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
