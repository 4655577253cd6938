/*
 * Sets a ChatGroupTagViewModel's provider field to the GamePlayProvider found through ARouter
 * navigation. The view model starts this from its constructor by calling ARouter.inject.
 */
package com.h4399.gamebox.module.chatgroup.tag;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.GamePlayProvider;

public class ChatGroupTagViewModel$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target has to be a ChatGroupTagViewModel; any other object fails this cast.
    ChatGroupTagViewModel substitute = (ChatGroupTagViewModel) target;
    substitute.provider = ARouter.getInstance().navigation(GamePlayProvider.class);
  }
}
