/*
 * ARouter injector for PublishTrendViewModel. inject runs when the view model's constructor calls
 * ARouter inject, and it fills the package-private commentProvider field with the CommentProvider
 * service looked up by type.
 */
package com.h4399.gamebox.module.interaction.publish;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.CommentProvider;

public class PublishTrendViewModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PublishTrendViewModel substitute = (PublishTrendViewModel)target;
    substitute.commentProvider = ARouter.getInstance().navigation(CommentProvider.class);
  }
}
