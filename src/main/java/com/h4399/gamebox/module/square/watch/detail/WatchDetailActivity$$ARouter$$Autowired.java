/*
 * Copies the "key_id" extra from the launching intent into WatchDetailActivity.id when ARouter
 * injects that activity.
 */
package com.h4399.gamebox.module.square.watch.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WatchDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WatchDetailActivity substitute = (WatchDetailActivity)target;
    // With no extras, or no "key_id" among them, id keeps its current value instead of becoming
    // null.
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("key_id", substitute.id);
  }
}
