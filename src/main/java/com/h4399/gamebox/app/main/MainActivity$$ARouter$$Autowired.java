/*
 * Copies the key_position, key_position_second and key_position_third int extras of MainActivity's
 * launching intent into its three position fields when ARouter injects the activity.
 */
package com.h4399.gamebox.app.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // Each field's current value is the default, so an absent extra leaves it at -1.
    substitute.position = substitute.getIntent().getIntExtra("key_position", substitute.position);
    substitute.secondPosition = substitute.getIntent().getIntExtra("key_position_second", substitute.secondPosition);
    substitute.thirdPosition = substitute.getIntent().getIntExtra("key_position_third", substitute.thirdPosition);
  }
}
