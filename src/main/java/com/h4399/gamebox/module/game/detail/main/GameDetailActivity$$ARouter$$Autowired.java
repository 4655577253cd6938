/*
 * Fills GameDetailActivity's gameId and isApplyGame from its launch intent extras, keeping each
 * field's current value when the matching extra is absent; it also looks up the router's
 * SerializationService.
 */
package com.h4399.gamebox.module.game.detail.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GameDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GameDetailActivity substitute = (GameDetailActivity)target;
    // getExtras() is null when the intent carries no extras, so the check avoids calling getString
    // on null.
    substitute.gameId = substitute.getIntent().getExtras() == null ? substitute.gameId : substitute.getIntent().getExtras().getString("key_game_id", substitute.gameId);
    substitute.isApplyGame = substitute.getIntent().getBooleanExtra("key_apply_game", substitute.isApplyGame);
  }
}
