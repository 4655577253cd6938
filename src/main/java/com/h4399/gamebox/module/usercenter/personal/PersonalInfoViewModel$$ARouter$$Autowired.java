/*
 * Fills PersonalInfoViewModel's chatGroupProvider field by looking up ChatGroupProvider through
 * ARouter whenever inject is called; the view model's constructor triggers this through
 * ARouter.inject(this).
 */
package com.h4399.gamebox.module.usercenter.personal;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.ChatGroupProvider;

public class PersonalInfoViewModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalInfoViewModel substitute = (PersonalInfoViewModel)target;
    substitute.chatGroupProvider = ARouter.getInstance().navigation(ChatGroupProvider.class);
  }
}
