/*
 * Copies the "key_url" and "key_title" string extras from the launching intent into
 * H5SimpleActivity's fields. Each field keeps its current value when the intent carries no extras
 * bundle or lacks that key.
 */
package com.h4399.gamebox.module.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class H5SimpleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed anything other than an
    // H5SimpleActivity.
    H5SimpleActivity substitute = (H5SimpleActivity)target;
    substitute.mKeyUrl = substitute.getIntent().getExtras() == null ? substitute.mKeyUrl : substitute.getIntent().getExtras().getString("key_url", substitute.mKeyUrl);
    substitute.mKeyTitle = substitute.getIntent().getExtras() == null ? substitute.mKeyTitle : substitute.getIntent().getExtras().getString("key_title", substitute.mKeyTitle);
  }
}
