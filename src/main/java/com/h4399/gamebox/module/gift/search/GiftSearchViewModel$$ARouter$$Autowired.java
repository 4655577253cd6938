/*
 * Fills GiftSearchViewModel's @Autowired provider field with the GamePlayProvider service found
 * through ARouter. It runs when the view model's constructor calls ARouter.inject(this), before
 * any method uses provider.
 */
package com.h4399.gamebox.module.gift.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.GamePlayProvider;

public class GiftSearchViewModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GiftSearchViewModel substitute = (GiftSearchViewModel)target;
    substitute.provider = ARouter.getInstance().navigation(GamePlayProvider.class);
  }
}
