/*
 * Fills SearchGameViewModel's gameListProvider from ARouter whenever ARouter's inject runs on that
 * view model, as its constructor does. The target must be a SearchGameViewModel, or the cast
 * fails.
 */
package com.h4399.gamebox.module.search.main.viewmodel;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.GameListProvider;

public class SearchGameViewModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchGameViewModel viewModel = (SearchGameViewModel) target;
    viewModel.gameListProvider = ARouter.getInstance().navigation(GameListProvider.class);
  }
}
