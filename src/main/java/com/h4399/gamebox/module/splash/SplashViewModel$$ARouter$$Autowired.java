/*
 * Fills SplashViewModel's userCenterProvider by looking the service up through ARouter whenever
 * ARouter inject is called on the view model, as its constructor does. It also looks up a
 * SerializationService and keeps it in a field.
 */
package com.h4399.gamebox.module.splash;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.UserCenterProvider;

public class SplashViewModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SplashViewModel substitute = (SplashViewModel)target;
    substitute.userCenterProvider = ARouter.getInstance().navigation(UserCenterProvider.class);
  }
}
