/*
 * Fills WatchDetailViewModel.commentProvider with the CommentProvider service that ARouter
 * resolves.
 */
package com.h4399.gamebox.module.square.watch.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.CommentProvider;

public class WatchDetailViewModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WatchDetailViewModel substitute = (WatchDetailViewModel)target;
    // Runs from the ViewModel constructor, so commentProvider is set before checkCanComment can
    // use it.
    substitute.commentProvider = ARouter.getInstance().navigation(CommentProvider.class);
  }
}
