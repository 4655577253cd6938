/*
 * Base activity that attaches a login delegate to each page once the base class has set up page
 * status, and releases it when the activity is destroyed. The delegate is built with this
 * activity, which also implements OnUserChangedListener; subclasses override the empty
 * onUserChanged hook and call requestLogin or requestLogout.
 */
package com.h4399.gamebox.ui.activities;

import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.delegate.IUserLoginDelegate;
import com.h4399.gamebox.app.delegate.OnUserChangedListener;
import com.h4399.gamebox.app.delegate.UserLoginDelegate;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;

/**
 * 中间过渡类
 * <ul>
 * <li>关联用户信息</li>
 * </ul>
 */
public abstract class H5MiddlewareActivity<VM extends H5BaseViewModel>
    extends H5BaseMvvmActivity<VM> implements OnUserChangedListener {

  /**
   * Null until initPageStatus runs, which is why each use in this class checks it before calling
   * it.
   */
  protected IUserLoginDelegate userLoginDelegate;

  @Override
  protected void initPageStatus() {
    super.initPageStatus();
    // Created only after the base page status setup, so the page is already initialised when the
    // delegate gets this activity.
    userLoginDelegate = new UserLoginDelegate(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onDestroy() {
    if (userLoginDelegate != null) {
      userLoginDelegate.onDestroy();
    }
    super.onDestroy();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onUserChanged(UserInfo userInfo) {
  }

  protected void requestLogin() {
    if (userLoginDelegate != null) {
      userLoginDelegate.login(this);
    }
  }

  protected void requestLogout() {
    if (userLoginDelegate != null) {
      userLoginDelegate.logout();
    }
  }
}
