/*
 * Copies intent extras into the activity's route-argument fields when ARouter injects it. The two
 * string fields are read only when an extras bundle exists; otherwise they keep their current
 * values.
 */
package com.h4399.gamebox.module.chatgroup.thread;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatGroupThreadDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatGroupThreadDetailActivity substitute = (ChatGroupThreadDetailActivity)target;
    substitute.tagId = substitute.getIntent().getExtras() == null ? substitute.tagId : substitute.getIntent().getExtras().getString("key_tag_id", substitute.tagId);
    substitute.threadId = substitute.getIntent().getExtras() == null ? substitute.threadId : substitute.getIntent().getExtras().getString("key_thread_id", substitute.threadId);
    // getBooleanExtra already falls back to the default when there are no extras, so this line
    // needs no null check; the current field value is that default.
    substitute.showOriginal = substitute.getIntent().getBooleanExtra("key_flag", substitute.showOriginal);
  }
}
