/*
 * Binds a single clarity item, a layout whose root is itself the TextView. So root and
 * clarityItemText refer to the same view, and bind needs no lookups by ID.
 */
package com.h4399.robot.thirdpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.h4399.robot.thirdpart.R;

public final class H5LayoutClarityItemBinding implements ViewBinding {
    @NonNull
    private final TextView root;

    @NonNull
    public final TextView clarityItemText;

    private H5LayoutClarityItemBinding(@NonNull TextView root, @NonNull TextView clarityItemText) {
        this.root = root;
        this.clarityItemText = clarityItemText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static H5LayoutClarityItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static H5LayoutClarityItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, and the root is added to the parent only when attachToParent
        // is true. In that case the parent must not be null.
        View root = inflater.inflate(R.layout.h5_layout_clarity_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static H5LayoutClarityItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is the item text, so a view that is not a TextView fails here with
        // ClassCastException rather than a missing-ID error.
        TextView clarityItemText = (TextView) rootView;

        return new H5LayoutClarityItemBinding((TextView) rootView, clarityItemText);
    }
}
