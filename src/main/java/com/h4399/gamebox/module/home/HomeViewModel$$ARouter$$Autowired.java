/*
 * Fills HomeViewModel's autowired GameListProvider field by looking the provider up through
 * ARouter when inject is called.
 */
package com.h4399.gamebox.module.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.GameListProvider;

public class HomeViewModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeViewModel substitute = (HomeViewModel)target;
    // The target must be a HomeViewModel, or the cast fails.
    substitute.gameListProvider = ARouter.getInstance().navigation(GameListProvider.class);
  }
}
