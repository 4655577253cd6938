/*
 * Login contract: start login from an activity, log out, query login state, release resources.
 */
package com.h4399.gamebox.app.delegate;

import androidx.fragment.app.FragmentActivity;

public interface IUserLoginDelegate {

    void logout();

    void login(FragmentActivity fragmentActivity);

    boolean isLoggedIn();

    void onDestroy();
}
