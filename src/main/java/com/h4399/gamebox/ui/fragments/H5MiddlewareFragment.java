/*
 * Base fragment for pages that need a signed-in user, forwarding login, logout and teardown to a
 * login delegate that reports user changes back through this fragment's OnUserChangedListener
 * methods.
 */
package com.h4399.gamebox.ui.fragments;

import com.h4399.gamebox.app.delegate.IUserLoginDelegate;
import com.h4399.gamebox.app.delegate.OnUserChangedListener;
import com.h4399.gamebox.app.delegate.UserLoginDelegate;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;

/**
 * 需要登录的父 Fragment (请基于此 Fragment 编写需要登录用到的 Fragment！)
 */
public abstract class H5MiddlewareFragment<V extends H5BaseViewModel> extends H5BaseMvvmFragment<V>
        implements OnUserChangedListener {
    protected IUserLoginDelegate userLoginDelegate;

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        // The delegate is created only here, so login and logout do nothing until initPageStatus
        // has run.
        userLoginDelegate = new UserLoginDelegate(this);
    }

    protected void login() {
        if (userLoginDelegate == null) return;
        // login takes an activity, so the call is skipped while the fragment is detached.
        if (getActivity() == null) return;
        userLoginDelegate.login(getActivity());
    }

    protected void logout() {
        if (userLoginDelegate == null) return;
        userLoginDelegate.logout();
    }

    @Override
    public void onDestroy() {
        if (userLoginDelegate != null) {
            userLoginDelegate.onDestroy();
        }
        super.onDestroy();
    }
}
