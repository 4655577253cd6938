package com.h4399.gamebox.module.game.template;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The injector ARouter's compiler writes for the @Autowired fields of GameTemplateActivity (a Kotlin
 * class, whose injector the tree does not hold): each field takes its extra when there is one.
 */
public class GameTemplateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GameTemplateActivity substitute = (GameTemplateActivity)target;
    substitute.templateId = substitute.getIntent().getExtras() == null ? substitute.templateId : substitute.getIntent().getExtras().getString("key_template_id", substitute.templateId);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("key_title", substitute.title);
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("key_type", substitute.type);
  }
}
