/*
 * Binds the clarity layout, whose root LinearLayout is itself the clarity container. For that
 * reason bind does no child lookups and never reports a missing ID.
 */
package com.h4399.robot.thirdpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.h4399.robot.thirdpart.R;

public final class H5LayoutClarityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * The same object as root, because the layout's root view is the clarity container.
     */
    @NonNull
    public final LinearLayout clarityLayout;

    private H5LayoutClarityBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout clarityLayout) {
        this.root = root;
        this.clarityLayout = clarityLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static H5LayoutClarityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static H5LayoutClarityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the binding can be returned either way; attaching with
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.h5_layout_clarity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static H5LayoutClarityBinding bind(@NonNull View rootView) {
        // With no children to look up, the only checks are this explicit null test and the casts
        // below. The casts throw ClassCastException if the root is not a LinearLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout clarityLayout = (LinearLayout) rootView;

        return new H5LayoutClarityBinding((LinearLayout) rootView, clarityLayout);
    }
}
