/*
 * Binds the fragment_images layout, whose only required child is the GridView under gv_image.
 * inflate feeds the new root to bind, and bind throws, naming the id, if that grid is missing.
 */
package com.h4399.robot.emotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.robot.emotion.R;

public final class FragmentImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final GridView gvImage;

  private FragmentImagesBinding(@NonNull LinearLayout root, @NonNull GridView gvImage) {
    this.root = root;
    this.gvImage = gvImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.gv_image;
      GridView gvImage = ViewBindings.findChildViewById(rootView, id);
      if (gvImage == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout for this cast to succeed.
      return new FragmentImagesBinding((LinearLayout) rootView, gvImage);
    }
    // With a single lookup, reaching here always means gv_image was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
