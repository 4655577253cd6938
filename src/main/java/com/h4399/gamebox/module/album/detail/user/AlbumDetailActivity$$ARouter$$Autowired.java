/*
 * Copies the "key_album_id" extra from the target activity's launching intent into its albumId
 * field through the ISyringe inject hook. The field keeps its current value when the intent has no
 * extras or the key is absent.
 */
package com.h4399.gamebox.module.album.detail.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AlbumDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AlbumDetailActivity substitute = (AlbumDetailActivity)target;
    substitute.albumId = substitute.getIntent().getExtras() == null ? substitute.albumId : substitute.getIntent().getExtras().getString("key_album_id", substitute.albumId);
  }
}
