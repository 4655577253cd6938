/*
 * Binds the media grid content, a CheckView, two ImageViews and a TextView, whose layout is
 * inflated directly into a parent the caller supplies. The binding's root is that parent itself,
 * so inflate must be given one, and bind looks the four children up inside it.
 */
package com.h4399.robot.thirdpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.robot.thirdpart.R;
import com.h4399.robot.thirdpart.matisse.internal.ui.widget.CheckView;

public final class MediaGridContentBinding implements ViewBinding {
    /**
     * Typed as View, since the root is whatever parent the caller inflated into rather than a view
     * from this layout.
     */
    @NonNull
    private final View root;

    @NonNull
    public final CheckView checkView;

    @NonNull
    public final ImageView gif;

    @NonNull
    public final ImageView mediaThumbnail;

    @NonNull
    public final TextView videoDuration;

    private MediaGridContentBinding(@NonNull View root, @NonNull CheckView checkView,
            @NonNull ImageView gif, @NonNull ImageView mediaThumbnail,
            @NonNull TextView videoDuration) {
        this.root = root;
        this.checkView = checkView;
        this.gif = gif;
        this.mediaThumbnail = mediaThumbnail;
        this.videoDuration = videoDuration;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * There is no overload without a parent and no attach flag, so the layout is always added to
     * the given parent.
     */
    @NonNull
    public static MediaGridContentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate attaches the layout's views to parent and returns
        // parent, so binding parent finds them. Calling it twice on the same parent adds a second
        // set of views beside the first.
        inflater.inflate(R.layout.media_grid_content, parent);
        return bind(parent);
    }

    @NonNull
    public static MediaGridContentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run check_view, gif, media_thumbnail, video_duration, and the first one missing
        // leaves its ID in id for the exception.
        missingId: {
            id = R.id.check_view;
            CheckView checkView = ViewBindings.findChildViewById(rootView, id);
            if (checkView == null) {
                break missingId;
            }

            id = R.id.gif;
            ImageView gif = ViewBindings.findChildViewById(rootView, id);
            if (gif == null) {
                break missingId;
            }

            id = R.id.media_thumbnail;
            ImageView mediaThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (mediaThumbnail == null) {
                break missingId;
            }

            id = R.id.video_duration;
            TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
            if (videoDuration == null) {
                break missingId;
            }

            // There is no cast here, so any View can serve as the root.
            return new MediaGridContentBinding(rootView, checkView, gif, mediaThumbnail,
                    videoDuration);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
