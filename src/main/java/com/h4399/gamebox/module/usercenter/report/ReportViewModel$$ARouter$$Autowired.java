/*
 * Fills ReportViewModel's chatGroupProvider field from the ARouter service lookup. inject runs
 * when the view model's constructor calls ARouter's inject. The field is assigned directly, so it
 * has to stay non-private.
 */
package com.h4399.gamebox.module.usercenter.report;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.ChatGroupProvider;

public class ReportViewModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReportViewModel substitute = (ReportViewModel)target;
    substitute.chatGroupProvider = ARouter.getInstance().navigation(ChatGroupProvider.class);
  }
}
