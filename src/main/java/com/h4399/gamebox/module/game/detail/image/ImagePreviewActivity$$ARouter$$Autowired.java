/*
 * Copies the preview activity's launch extras into its annotated fields. The two list fields
 * arrive as serialized strings and are parsed into List<String> through ARouter's
 * SerializationService. When no such service is registered, an error is logged and the field keeps
 * its current value. Scalar extras use the field's present value as the default, so a missing key
 * leaves type, for example, at its initial 0.
 */
package com.h4399.gamebox.module.game.detail.image;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class ImagePreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImagePreviewActivity substitute = (ImagePreviewActivity)target;
    if (null != serializationService) {
      substitute.imageUrls = serializationService.parseObject(substitute.getIntent().getStringExtra("key_images"), new TypeWrapper<List<String>>() {}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'imageUrls' in class 'ImagePreviewActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.imageMimeType = serializationService.parseObject(substitute.getIntent().getStringExtra("key_image_mime"), new TypeWrapper<List<String>>() {}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'imageMimeType' in class 'ImagePreviewActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // getExtras() is checked because Bundle.getString with a default needs a bundle to call it on.
    // With no extras at all, id is left as it was.
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("key_id", substitute.id);
    substitute.type = substitute.getIntent().getIntExtra("key_type", substitute.type);
    substitute.scaleType = substitute.getIntent().getIntExtra("key_scale_type", substitute.scaleType);
    substitute.position = substitute.getIntent().getIntExtra("key_position", substitute.position);
  }
}
