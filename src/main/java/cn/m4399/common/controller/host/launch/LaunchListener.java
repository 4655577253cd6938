/*
 * Callback receiving the typed result that a Launcher delivers for a request.
 */
package cn.m4399.common.controller.host.launch;

public interface LaunchListener<T> {
    void onResult(T result);
}
