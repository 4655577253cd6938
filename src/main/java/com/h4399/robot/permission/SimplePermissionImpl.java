/*
 * Adapter with empty onGranted and onDenied; subclasses override only what they need.
 */
package com.h4399.robot.permission;

/**
 * 使用适配器，不用强制实现全部方法
 */
public abstract class SimplePermissionImpl implements IPermissionCallback {

    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {

    }
}
