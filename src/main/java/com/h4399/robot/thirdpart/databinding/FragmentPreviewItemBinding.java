/*
 * Binds the preview item layout, a FrameLayout root holding a zoomable ImageViewTouch and an
 * ImageView, to typed fields. Both inflate overloads end in bind. Bind looks up each child by ID,
 * then either builds the binding or throws a NullPointerException naming the first ID it could not
 * find.
 */
package com.h4399.robot.thirdpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.robot.thirdpart.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class FragmentPreviewItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageViewTouch imageView;

    @NonNull
    public final ImageView videoPlayButton;

    /**
     * Private, so bind is the only way to build one, and every field has already passed its null
     * check there.
     */
    private FragmentPreviewItemBinding(@NonNull FrameLayout root,
            @NonNull ImageViewTouch imageView, @NonNull ImageView videoPlayButton) {
        this.root = root;
        this.imageView = imageView;
        this.videoPlayButton = videoPlayButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout params, and the
        // view is attached by hand below. A true flag therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_preview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPreviewItemBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID tried last, so breaking out of this block reports exactly the
        // missing view. Views are checked in the order image_view, then video_play_button.
        missingId: {
            id = R.id.image_view;
            ImageViewTouch imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.video_play_button;
            ImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayButton == null) {
                break missingId;
            }

            // If the layout root is not a FrameLayout, this cast throws ClassCastException instead
            // of the missing-ID error.
            return new FragmentPreviewItemBinding((FrameLayout) rootView, imageView, videoPlayButton
                    );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
