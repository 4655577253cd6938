/*
 * Sets WebGameHomeViewModel's gameListProvider by asking ARouter for the GameListProvider service
 * by type. It reads no intent data, so it can run on a view model right after construction.
 */
package com.h4399.gamebox.module.webgame;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.GameListProvider;

public class WebGameHomeViewModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebGameHomeViewModel substitute = (WebGameHomeViewModel)target;
    substitute.gameListProvider = ARouter.getInstance().navigation(GameListProvider.class);
  }
}
