package com.h4399.gamebox.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开第三方应用
 */
public class ThirdpartAppUtils {

    /**
     * 用 QQ 加群，QQ 未安装时返回 false
     */
    public static boolean joinQqGroup(Context context, String key) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=" +
                "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
