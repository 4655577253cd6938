package cn.m4399.common.controller.host.launch;

import android.app.Activity;
import android.content.Context;

public abstract class LaunchRequest<T> {
    private LaunchListener<T> listener;
    protected Launcher<T> launcher;
    protected Context context;

    protected LaunchRequest(LaunchListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Hands this request and its listener to the launcher.
     *
     * @param callActivity Activity to launch from.
     */
    public void launch(Activity callActivity) {
        // launcher must be assigned before this call, otherwise it throws NullPointerException.
        launcher.launch(callActivity, this, listener);
    }
}
