/*
 * Binds the logged-in user's account name as the JPush alias and records each request so its
 * asynchronous result can be matched later. bindUserAliasInContext does nothing when
 * getCurrentUser returns null. Otherwise it calls setAlias with aliasSequence, sets the channel,
 * and stores a TagAliasBean under that same sequence in GameJPushMessageService's shared pending
 * map.
 */
package com.h4399.gamebox.app.core.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.h4399.gamebox.app.core.jpush.bean.TagAliasBean;
import com.h4399.gamebox.app.core.jpush.service.GameJPushMessageService;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.AppUtils;

public class JPushUtils {
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_CLEAN = 3;
    public static int sequenceCounter = 11;
    public static int aliasSequence = 1;

    public static final int MSG_RETRY_ALIAS = 1001;
    private static boolean aliasSet;

    public static void setAliasSet(boolean set) {
        aliasSet = set;
    }

    public static void bindUserAlias() {
        Context context = AppProxyUtils.getApplication().getApplicationContext();
        bindUserAliasInContext(context);
    }

    /*
    绑定USER信息，作为推送别名
    1,以用户名作为别名推送信息
    2，第一次设置失败则，重复尝试
    3，当前是否登录检测
     */
    public static void bindUserAliasInContext(Context context) {
        if (H5UserManager.getInstance().getCurrentUser() != null) {
            String alias = H5UserManager.getInstance().getAccount();
            TagAliasBean jPushBean = new TagAliasBean();
            jPushBean.action = ACTION_SET;
            jPushBean.alias = alias;

            // The sequence passed here must equal the key used for the pending map below, because
            // the result callback finds the bean by the sequence it gets back.
            JPushInterface.setAlias(context, aliasSequence, alias);
            JPushInterface.setChannel(context, AppUtils.getChannel());

            //缓存起来做逻辑判断用
            GameJPushMessageService.getPendingBeans().put(aliasSequence, jPushBean);
        }
    }
}
