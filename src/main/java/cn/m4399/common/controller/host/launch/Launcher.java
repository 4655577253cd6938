package cn.m4399.common.controller.host.launch;

import android.app.Activity;

/**
 * Starts a request and later delivers its result to the listener.
 */
public interface Launcher<T> {

    /**
     * Launches a request.
     *
     * @param from     Starting.
     * @param request  Params used to launch.
     * @param listener Listener to receive the result.
     */
    void launch(Activity from, LaunchRequest<T> request, LaunchListener<T> listener);
}
