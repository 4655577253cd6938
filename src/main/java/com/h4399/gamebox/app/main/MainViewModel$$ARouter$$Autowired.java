/*
 * Fills a MainViewModel's @Autowired provider fields by asking the ARouter singleton for an
 * implementation of each provider interface and assigning the four results directly. It runs when
 * MainViewModel's constructor calls ARouter.getInstance().inject(this).
 */
package com.h4399.gamebox.app.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.ChatGroupProvider;
import com.h4399.gamebox.app.provider.GameRoomProvider;
import com.h4399.gamebox.app.provider.SearchProvider;
import com.h4399.gamebox.app.provider.UserCenterProvider;

public class MainViewModel$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if inject is given anything other than a
        // MainViewModel.
        MainViewModel substitute = (MainViewModel)target;
        substitute.chatGroupProvider = ARouter.getInstance().navigation(ChatGroupProvider.class);
        substitute.userCenterProvider = ARouter.getInstance().navigation(UserCenterProvider.class);
        substitute.searchProvider = ARouter.getInstance().navigation(SearchProvider.class);
        substitute.gameRoomProvider = ARouter.getInstance().navigation(GameRoomProvider.class);
    }
}
