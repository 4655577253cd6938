/*
 * On ARouter injection, copies the "key_collection_id" string extra from the activity's launch
 * intent into OfficialAlbumDetailActivity.collectionId; parseArguments triggers it through
 * ARouter.inject(this).
 */
package com.h4399.gamebox.module.album.detail.official;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OfficialAlbumDetailActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OfficialAlbumDetailActivity substitute = (OfficialAlbumDetailActivity)target;
    // Without extras, or without that key, the field keeps its current value, since that value is
    // also the default.
    substitute.collectionId = substitute.getIntent().getExtras() == null ? substitute.collectionId : substitute.getIntent().getExtras().getString("key_collection_id", substitute.collectionId);
  }
}
