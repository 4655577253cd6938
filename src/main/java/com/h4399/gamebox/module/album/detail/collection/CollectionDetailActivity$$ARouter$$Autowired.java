/*
 * Copies the "key_collection_id" string extra of the launching Intent into the target
 * CollectionDetailActivity's collectionId; the target must be that activity, or the cast throws
 * ClassCastException.
 */
package com.h4399.gamebox.module.album.detail.collection;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CollectionDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollectionDetailActivity substitute = (CollectionDetailActivity)target;
    substitute.collectionId = substitute.getIntent().getStringExtra("key_collection_id");
  }
}
