/*
 * Reports a request's outcome: every requested permission granted, or otherwise.
 */
package com.h4399.robot.permission;

public interface IPermissionCallback {

    /**
     * 权限全部被允许
     */
    void onGranted();

    /**
     * 权限被拒绝
     */
    void onDenied();
}
