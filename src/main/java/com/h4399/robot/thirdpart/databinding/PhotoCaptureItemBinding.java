/*
 * Binds the photo_capture_item layout, whose root is a SquareFrameLayout holding a TextView with
 * id hint. bind looks that child up and either returns a binding holding both views or throws, so
 * a layout change that drops or renames the hint view fails at bind time instead of leaving a null
 * field.
 */
package com.h4399.robot.thirdpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.robot.thirdpart.R;
import com.h4399.robot.thirdpart.matisse.internal.ui.widget.SquareFrameLayout;

/**
 * A view binding for {@link SquareFrameLayout} instances.
 */
public final class PhotoCaptureItemBinding implements ViewBinding {

  @NonNull
  private final SquareFrameLayout root;

  @NonNull
  public final TextView hint;

  private PhotoCaptureItemBinding(@NonNull SquareFrameLayout root,
                                  @NonNull TextView hint) {
    this.root = root;
    this.hint = hint;
  }

  @NonNull
  @Override
  public SquareFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhotoCaptureItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to one shared error path, and id keeps the
    // id that was being looked up so the message can name it.
    missingId: {
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      return new PhotoCaptureItemBinding((SquareFrameLayout) rootView, hint
      );
    }
    // Turns the numeric id into its full resource name, package, type and entry, so the exception
    // names the exact view that is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PhotoCaptureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static PhotoCaptureItemBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
    final View view = inflater.inflate(R.layout.photo_capture_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
