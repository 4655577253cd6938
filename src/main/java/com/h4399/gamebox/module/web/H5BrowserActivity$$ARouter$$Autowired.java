/*
 * Copies the intent extras into H5BrowserActivity's annotated fields under the keys those fields
 * declare. ARouter runs this from the activity's onCreate through inject, before super.onCreate.
 * Each field keeps its current value when its key is absent, so mIsBack stays 0 by default.
 */
package com.h4399.gamebox.module.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class H5BrowserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    H5BrowserActivity substitute = (H5BrowserActivity)target;
    // String extras are read from the Bundle, which may be null when the intent carries no extras;
    // in that case the field is left unchanged.
    substitute.mKeyUrl = substitute.getIntent().getExtras() == null ? substitute.mKeyUrl : substitute.getIntent().getExtras().getString("key_url", substitute.mKeyUrl);
    substitute.mKeyTitle = substitute.getIntent().getExtras() == null ? substitute.mKeyTitle : substitute.getIntent().getExtras().getString("key_title", substitute.mKeyTitle);
    substitute.mShareTitle = substitute.getIntent().getExtras() == null ? substitute.mShareTitle : substitute.getIntent().getExtras().getString("share_title", substitute.mShareTitle);
    substitute.mShareContent = substitute.getIntent().getExtras() == null ? substitute.mShareContent : substitute.getIntent().getExtras().getString("share_content", substitute.mShareContent);
    substitute.mShareTargetUrl = substitute.getIntent().getExtras() == null ? substitute.mShareTargetUrl : substitute.getIntent().getExtras().getString("share_target_url", substitute.mShareTargetUrl);
    substitute.mShareIconUrl = substitute.getIntent().getExtras() == null ? substitute.mShareIconUrl : substitute.getIntent().getExtras().getString("share_icon_url", substitute.mShareIconUrl);
    // Int and boolean extras go through the intent getters with the field as the default, so they
    // need no null check on the extras.
    substitute.mIsBack = substitute.getIntent().getIntExtra("is_back", substitute.mIsBack);
    substitute.mActivityId = substitute.getIntent().getExtras() == null ? substitute.mActivityId : substitute.getIntent().getExtras().getString("key_hdid", substitute.mActivityId);
    substitute.isCanCollect = substitute.getIntent().getIntExtra("collect", substitute.isCanCollect);
    substitute.isToolbarNone = substitute.getIntent().getBooleanExtra("key_toolbar_none", substitute.isToolbarNone);
  }
}
