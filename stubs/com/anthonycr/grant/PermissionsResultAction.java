package com.anthonycr.grant;

/*
 * Stand-in for Grant's PermissionsResultAction (com.anthonycr.grant:permissions, not served):
 * the callback of a permission request.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
