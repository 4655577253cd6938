/*
 * Called when the explanation dialog's cancel button is pressed, before dismissal.
 */
package com.h4399.robot.permission;

public interface IPermissionDialogCallback {
    /**
     * 授权弹窗，点击取消按钮时触发，请注意内存泄漏
     */
    void cancel();
}
