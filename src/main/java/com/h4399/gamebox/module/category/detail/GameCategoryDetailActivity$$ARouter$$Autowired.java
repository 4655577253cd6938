/*
 * Copies intent extras into the detail activity's routed fields, keeping a field's current value
 * when its key is absent. The keys must match the @Autowired names on GameCategoryDetailActivity
 * for values to arrive.
 */
package com.h4399.gamebox.module.category.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GameCategoryDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GameCategoryDetailActivity substitute = (GameCategoryDetailActivity)target;
    // getIntExtra is used directly, so a missing key keeps the field's current value (0 for a
    // fresh activity). The string fields below also keep theirs when the intent carries no extras
    // bundle at all.
    substitute.position = substitute.getIntent().getIntExtra("key_position", substitute.position);
    substitute.moduleType = substitute.getIntent().getExtras() == null ? substitute.moduleType : substitute.getIntent().getExtras().getString("key_module_type", substitute.moduleType);
    substitute.categoryId = substitute.getIntent().getExtras() == null ? substitute.categoryId : substitute.getIntent().getExtras().getString("key_category_id", substitute.categoryId);
    substitute.categoryName = substitute.getIntent().getExtras() == null ? substitute.categoryName : substitute.getIntent().getExtras().getString("key_category_name", substitute.categoryName);
  }
}
