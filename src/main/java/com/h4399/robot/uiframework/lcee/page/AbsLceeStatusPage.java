package com.h4399.robot.uiframework.lcee.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A status page (loading, empty, error …) that a LoadService shows in place of a screen's content.
 * A tap on the page's root view asks for a reload unless {@link #onReloadEvent} handles it.
 */
public abstract class AbsLceeStatusPage {

    public interface OnReloadListener {
        void onReload(View v);
    }

    protected OnReloadListener onReloadListener;
    private View rootView;

    /** The page's layout resource. */
    protected abstract int onCreateView();

    protected void onViewCreate(Context context, View view) {
    }

    /** True when the page handled the tap itself, so no reload is asked for. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.onReloadListener = listener;
    }

    public View getRootView(final Context context, ViewGroup parent) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadEvent(context, rootView)) {
                        return;
                    }
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            onViewCreate(context, rootView);
        }
        return rootView;
    }
}
