/*
 * Callback that receives the login outcome: a UserInfo, or null on failure.
 */
package com.h4399.gamebox.app.core.user;

public interface OnH5LoginSyncCallback {
    void onLoginSynced(UserInfo userInfo);
}
