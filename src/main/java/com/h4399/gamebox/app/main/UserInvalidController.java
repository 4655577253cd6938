/*
 * Reacts to "invalid_user" bus events by clearing stored user data. For code 2001 it also tells
 * the user, closes the current activity and opens the proxy activity. A flag blocks further events
 * until the user-info LiveData emits again, which clears it. start attaches both observers on the
 * shared instance and stop detaches them.
 */
package com.h4399.gamebox.app.main;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.robot.foundation.ActivityStackManager;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.ToastUtils;

/***
 * 用户数据失效控制器
 */
public class UserInvalidController {

    /**
     * 正在处理失效
     */
    private boolean handlingInvalid = false;

    public static UserInvalidController getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final UserInvalidController instance = new UserInvalidController();
    }

    private Observer invalidUserObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer integer) {
            if (handlingInvalid) {//标识为处理过，则返回，防止多次处理
                return;
            }
            // The flag is set before any work, so events that arrive while this one is being
            // handled are ignored too.
            handlingInvalid = true;
            H5UserManager.getInstance().clearStorage();//先清空本地保存的数据

            // Any other code still clears storage, but it shows no message and leaves the screen
            // as it is.
            if (integer == 2001) {
                ToastUtils.showShortTextToast("当前账号已失效，请重新登录");
                ActivityStackManager.getInstance().finishCurrentActivity();
                RouterHelper.startProxyActivity(AppProxyUtils.getContext(), null, null);

            }
        }
    };

    private Observer<UserInfo> userInfoObserver = new Observer<UserInfo>() {
        @Override
        public void onChanged(@Nullable UserInfo userInfo) {
            // Any user-info emission, such as a new login, lets the next invalid-user event be
            // handled again.
            handlingInvalid = false;
        }
    };

    /**
     * observeForever is not tied to a lifecycle, so each start() needs a matching stop().
     */
    public void start() {
        LiveDataBus.getInstance().with("invalid_user").observeForever(invalidUserObserver);//注册失效监听
        H5UserManager.getInstance().observeUserInfo().observeForever(userInfoObserver);//注册用户信息监听
    }

    public void stop() {
        if (null != invalidUserObserver) {
            LiveDataBus.getInstance().with("invalid_user").removeObserver(invalidUserObserver);//取消失效监听
            H5UserManager.getInstance().observeUserInfo().removeObserver(userInfoObserver);//取消用户信息监听
        }
    }
}
