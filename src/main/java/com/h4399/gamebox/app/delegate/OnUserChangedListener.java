/*
 * Callback for login-state changes; a null UserInfo means the user has just logged out.
 */
package com.h4399.gamebox.app.delegate;

import com.h4399.gamebox.app.core.user.UserInfo;

public interface OnUserChangedListener {

    /**
     * 处理用户变更事件
     *
     * @param userInfo 用户信息为空，表示从登录状态到未登录状态的转变，否则反向
     */
    void onUserChanged(UserInfo userInfo);
}
