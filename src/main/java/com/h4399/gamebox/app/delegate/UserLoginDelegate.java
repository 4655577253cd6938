/*
 * Connects the H5UserManager singleton to one OnUserChangedListener. The constructor subscribes
 * forever to the manager's user LiveData, and every change is forwarded to the listener. A change
 * to null also posts false on two message-tip bus channels. Login, logout and the login check go
 * straight to the manager. onDestroy must be called to remove the forever observer; until then the
 * manager's LiveData keeps this delegate and its listener referenced.
 */
package com.h4399.gamebox.app.delegate;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.robot.foundation.bus.LiveDataBus;

import java.lang.ref.WeakReference;

public class UserLoginDelegate implements IUserLoginDelegate {

    private Observer<UserInfo> userObserver = new Observer<UserInfo>() {
        @Override
        public void onChanged(@Nullable UserInfo userInfo) {
            if (listener != null) {
                listener.onUserChanged(userInfo);
            }
            // Null means logged out, so the chat-group and dynamic message tips are cleared as
            // well.
            if (userInfo == null) {
                LiveDataBus.get().with("event_message_tip_for_chat_group", Boolean.class).post(false);
                LiveDataBus.get().with("event_message_tip_for_dynamic", Boolean.class).post(false);
            }
        }
    };
    private OnUserChangedListener listener;

    private WeakReference<FragmentActivity> activityRef;

    public UserLoginDelegate(OnUserChangedListener listener) {
        this.listener = listener;
        H5UserManager.getInstance().observeUserInfo().observeForever(userObserver);
    }


    @Override
    public void logout() {
        H5UserManager.getInstance().logout();
    }

    @Override
    public void login(FragmentActivity fragmentActivity) {
        activityRef = new WeakReference<>(fragmentActivity);
        if (activityRef.get() != null) {
            FragmentActivity activity = activityRef.get();
            H5UserManager.getInstance().login(activity);
        }
    }

    @Override
    public boolean isLoggedIn() {
        return H5UserManager.getInstance().isLoggedIn();
    }

    @Override
    public void onDestroy() {
        H5UserManager.getInstance().observeUserInfo().removeObserver(userObserver);
    }
}
