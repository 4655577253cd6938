/*
 * Fills the autowired field of a GameIntroViewModel. inject looks up a GameListProvider through
 * ARouter navigation and assigns it to the target's gameListProvider. The target must be a
 * GameIntroViewModel, or the cast throws ClassCastException.
 */
package com.h4399.gamebox.module.game.detail.introduction;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.GameListProvider;

public class GameIntroViewModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GameIntroViewModel substitute = (GameIntroViewModel)target;
    substitute.gameListProvider = ARouter.getInstance().navigation(GameListProvider.class);
  }
}
