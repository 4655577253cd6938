/*
 * Copies the routed intent extras key_game_id and key_exit into GamePlaygroundActivity when
 * parseArguments calls ARouter.inject; each field keeps its current value when its extra is
 * absent.
 */
package com.h4399.gamebox.module.game.playground.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GamePlaygroundActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GamePlaygroundActivity substitute = (GamePlaygroundActivity)target;
    // Null extras are checked first, because getString would otherwise be called on a null Bundle.
    substitute.gameId = substitute.getIntent().getExtras() == null ? substitute.gameId : substitute.getIntent().getExtras().getString("key_game_id", substitute.gameId);
    substitute.needExit = substitute.getIntent().getBooleanExtra("key_exit", substitute.needExit);
  }
}
