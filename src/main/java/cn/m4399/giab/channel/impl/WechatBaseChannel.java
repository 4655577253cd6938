package cn.m4399.giab.channel.impl;

import android.content.Intent;
import android.net.Uri;

import cn.m4399.giab.AppInstallChecker;
import cn.m4399.giab.R;
import cn.m4399.giab.Result;

abstract class WechatBaseChannel extends cn.m4399.giab.channel.impl.PayChannel {
    static final String weixinScheme = "weixin://";
    static final String czHost = "https://cz.example";

    @Override
    public Result<Void> checkChannel() {
        Intent intent = new Intent();
        intent.setPackage("com.tencent.mm");
        intent.setData(Uri.parse(weixinScheme));
        return AppInstallChecker.canResolve(intent)
                ? Result.SUCCESS
                : new Result<>(3, false, R.string.impl_wechat_error_not_installed);
    }
}
