/*
 * Fills InteractionTrendViewModel's @Autowired commentProvider by looking up the CommentProvider
 * service through ARouter. The view model's constructor triggers this with
 * ARouter.getInstance().inject(this). A serialization service is also looked up and kept in a
 * field.
 */
package com.h4399.gamebox.module.interaction.trend;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.CommentProvider;

public class InteractionTrendViewModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService.class);
    InteractionTrendViewModel substitute = (InteractionTrendViewModel)target;
    substitute.commentProvider = ARouter.getInstance().navigation(CommentProvider.class);
  }
}
