/*
 * Fills the view model's squareProvider by looking up the SquareProvider service through ARouter.
 * The view model's constructor runs this through inject, so the field is set before
 * collectActivity or queryCollectStatus use it.
 */
package com.h4399.gamebox.module.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.SquareProvider;

public class H5BrowserViewModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    H5BrowserViewModel substitute = (H5BrowserViewModel)target;
    substitute.squareProvider = ARouter.getInstance().navigation(SquareProvider.class);
  }
}
