/*
 * Binds the playback-progress dialog layout, a LinearLayout root with an ImageView, a ProgressBar
 * and two TextViews, to typed fields. Both inflate overloads funnel into bind. Bind finds the four
 * children by ID in a fixed order, then either returns a binding holding all of them or throws
 * naming the first ID it could not find.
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

public final class H5DialogProgressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView durationImageTip;

    @NonNull
    public final ProgressBar durationProgressBar;

    @NonNull
    public final TextView currentText;

    @NonNull
    public final TextView durationText;

    /**
     * Only bind calls this, and only after each view has been found, which is what keeps the
     * NonNull fields non-null.
     */
    private H5DialogProgressBinding(@NonNull LinearLayout root, @NonNull ImageView durationImageTip,
            @NonNull ProgressBar durationProgressBar, @NonNull TextView currentText,
            @NonNull TextView durationText) {
        this.root = root;
        this.durationImageTip = durationImageTip;
        this.durationProgressBar = durationProgressBar;
        this.currentText = currentText;
        this.durationText = durationText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static H5DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static H5DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true, so the parent only shapes the
        // layout params and the addView call below adds the root. A true flag therefore needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.h5_dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static H5DialogProgressBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is duration_image_tip, duration_progressbar, tv_current, tv_duration.
        // For example, if the first two exist but tv_current does not, the break leaves id at
        // tv_current and that name goes into the message.
        missingId: {
            id = R.id.duration_image_tip;
            ImageView durationImageTip = ViewBindings.findChildViewById(rootView, id);
            if (durationImageTip == null) {
                break missingId;
            }

            id = R.id.duration_progressbar;
            ProgressBar durationProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (durationProgressBar == null) {
                break missingId;
            }

            id = R.id.tv_current;
            TextView currentText = ViewBindings.findChildViewById(rootView, id);
            if (currentText == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            return new H5DialogProgressBinding((LinearLayout) rootView, durationImageTip,
                    durationProgressBar, currentText, durationText);
        }
        // getResourceName turns the numeric ID into its package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
