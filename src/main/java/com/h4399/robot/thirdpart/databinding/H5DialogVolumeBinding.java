/*
 * Binds the volume dialog layout, a LinearLayout root holding a TextView, an ImageView and a
 * ProgressBar, to typed fields. The inflate overloads produce the root view and hand it to bind.
 * Bind finds the three children by ID and returns the binding only when every one of them is
 * present.
 */
package com.h4399.robot.thirdpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.robot.thirdpart.R;

public final class H5DialogVolumeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView volumeText;

    @NonNull
    public final ImageView volumeImageTip;

    @NonNull
    public final ProgressBar volumeProgressBar;

    private H5DialogVolumeBinding(@NonNull LinearLayout root, @NonNull TextView volumeText,
            @NonNull ImageView volumeImageTip, @NonNull ProgressBar volumeProgressBar) {
        this.root = root;
        this.volumeText = volumeText;
        this.volumeImageTip = volumeImageTip;
        this.volumeProgressBar = volumeProgressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static H5DialogVolumeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static H5DialogVolumeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching. The root is added explicitly only
        // when attachToParent is true, and in that case parent must not be null.
        View root = inflater.inflate(R.layout.h5_dialog_volume, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static H5DialogVolumeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup skip the constructor, while id keeps the last
        // ID tried. The order is tv_volume, volume_image_tip, volume_progressbar.
        missingId: {
            id = R.id.tv_volume;
            TextView volumeText = ViewBindings.findChildViewById(rootView, id);
            if (volumeText == null) {
                break missingId;
            }

            id = R.id.volume_image_tip;
            ImageView volumeImageTip = ViewBindings.findChildViewById(rootView, id);
            if (volumeImageTip == null) {
                break missingId;
            }

            id = R.id.volume_progressbar;
            ProgressBar volumeProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (volumeProgressBar == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose root is another type fails here
            // with ClassCastException.
            return new H5DialogVolumeBinding((LinearLayout) rootView, volumeText, volumeImageTip,
                    volumeProgressBar);
        }
        // Reached only through a break, so id names the first missing child; it is turned into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
