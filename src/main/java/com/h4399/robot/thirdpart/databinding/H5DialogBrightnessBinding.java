/*
 * Binds the brightness dialog layout, a LinearLayout root with a ProgressBar and a TextView, to
 * typed fields. Callers either inflate the layout or bind a view that is already inflated. In both
 * cases bind finds both children by ID before building the binding, and throws with the resource
 * name of the first one it cannot find.
 */
package com.h4399.robot.thirdpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.robot.thirdpart.R;

public final class H5DialogBrightnessBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ProgressBar brightnessProgress;

    @NonNull
    public final TextView brightnessText;

    private H5DialogBrightnessBinding(@NonNull LinearLayout root,
            @NonNull ProgressBar brightnessProgress, @NonNull TextView brightnessText) {
        this.root = root;
        this.brightnessProgress = brightnessProgress;
        this.brightnessText = brightnessText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static H5DialogBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static H5DialogBrightnessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, since attachToRoot stays false and the
        // addView below does the attaching. Attaching with true therefore requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.h5_dialog_brightness, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static H5DialogBrightnessBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set, so the first missing view is the one
        // named. The order is brightness_progressbar, then tv_brightness.
        missingId: {
            id = R.id.brightness_progressbar;
            ProgressBar brightnessProgress = ViewBindings.findChildViewById(rootView, id);
            if (brightnessProgress == null) {
                break missingId;
            }

            id = R.id.tv_brightness;
            TextView brightnessText = ViewBindings.findChildViewById(rootView, id);
            if (brightnessText == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type fails here with
            // ClassCastException instead of the missing-ID exception.
            return new H5DialogBrightnessBinding((LinearLayout) rootView, brightnessProgress,
                    brightnessText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
