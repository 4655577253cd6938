/*
 * Fills the two @Autowired provider fields of TrendGameSearchViewModel by looking up each service
 * through ARouter by its class. The view model's constructor triggers this with
 * ARouter.getInstance().inject(this). A serialization service is also looked up and kept in a
 * field.
 */
package com.h4399.gamebox.module.interaction.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.GameListProvider;
import com.h4399.gamebox.app.provider.SearchProvider;

public class TrendGameSearchViewModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService.class);
    TrendGameSearchViewModel substitute = (TrendGameSearchViewModel)target;
    substitute.searchProvider = ARouter.getInstance().navigation(SearchProvider.class);
    substitute.gameListProvider = ARouter.getInstance().navigation(GameListProvider.class);
  }
}
