/*
 * Handles navigation requests from the web side. "action_pay" posts the launch of a proxy activity
 * that carries the raw arguments. "action_jump" parses a JSON string into a Bundle, then either
 * forwards a legacy route through ARouter or opens a native page, with a login check when the
 * bundle's "need_login" flag is true. No path in this class invokes the callback.
 */
package com.h4399.gamebox.app.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.core.interceptors.CommonProxyActivity;
import com.h4399.gamebox.app.router.RouterCompat;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.sdk.multiprocess.actions.IWebInterfaceAction;
import com.h4399.gamebox.sdk.multiprocess.actions.OnWebActionCallback;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.GsonUtil;
import com.h4399.robot.tools.HandlerUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * Desc: 在界面跳转时需特殊处理的方案
 *
 */

public class RouterBinderAction implements IWebInterfaceAction {

    /**
     * 分发跳转指令
     */
    @Override
    public void handleAction(String action, Bundle arguments, OnWebActionCallback callback) {
        // Only the two actions below do anything; any other string is ignored.
        switch (action) {
            case "action_pay": // 充值
                postLaunchProxyActivity(arguments);
                break;

            case "action_jump": // 跳转
                // Both keys are read straight from arguments, so a jump request needs arguments
                // that are not null.
                String path = arguments.getString("key_path");
                String json = arguments.getString("key_json");
                jumpTo(path, json);
                break;

            default:
                break;
        }
    }


    /**
     * 根据解析模式进行路由跳转
     *
     * @param path 原生页面路由
     * @param json 跳转参数
     */
    private void jumpTo(String path, String json) {

        Bundle bundle = parseJsonToBundle(json);

        // 优先兼容旧页面
        if (RouterCompat.hasRoute(path)) { // 进行转发
            // Legacy routes win: the path is rewritten to a URI string and opened by ARouter
            // without the parsed bundle.
            String resolvedPath = RouterCompat.resolve(path);
            Uri uri = Uri.parse(resolvedPath);
            ARouter.getInstance().build(uri).navigation();

        } else {
            //跳转原生界面，判断是否需要登录才能打开
            if (bundle.getBoolean("need_login", false)) {
                // Pages that need login go through navigateLoginChecked with the application
                // context and the whole parsed bundle.
                RouterHelper.navigateLoginChecked(AppProxyUtils.getContext().getApplicationContext(),
                        path,
                        bundle);
            } else {
                RouterHelper.navigateIfAllowed(path, bundle);
            }
        }

    }

    /**
     * 通过 HandlerUtil 发起中转页面
     *
     * @param arguments 跳转参数
     */
    private void postLaunchProxyActivity(Bundle arguments) {
        // The activity start is posted through HandlerUtil instead of running on the calling
        // thread.
        HandlerUtil.post(() -> launchProxyActivity(arguments));
    }

    /**
     * 启动中间页
     *
     * @param arguments 跳转参数
     */
    private static void launchProxyActivity(Bundle arguments) {
        Context context = AppProxyUtils.getContext().getApplicationContext();
        Intent intent = new Intent(context, CommonProxyActivity.class);
        // The action code and the request's original arguments travel to the proxy activity as
        // extras.
        intent.putExtra("extra_action", 10001);
        intent.putExtra("extra_extra_bundle", arguments);
        // NEW_TASK is required because the activity is started from an application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 将 JSON 字符串解析成 Bundle 对象
     *
     * @param json H5 传递的参数，支持 String、boolean、int 及字符串列表
     */
    protected Bundle parseJsonToBundle(String json) {
        Bundle bundle = new Bundle();
        // Gson reads JSON objects into maps whose numbers arrive as Double, which is why the
        // Double branch below exists.
        Map<String, Object> translate = GsonUtil.fromJson(json, Map.class);

        for (String key : translate.keySet()) {

            Object object = translate.get(key);
            // JSON null values are skipped, so those keys are absent from the bundle.
            if (object == null) {
                continue;
            }

            if (object.getClass().equals(String.class)) {
                bundle.putString(key, (String) object);
            } else if (object.getClass().equals(Integer.class)) {
                bundle.putInt(key, ((Integer) object).intValue());
            } else if (object.getClass().equals(Double.class)) {
                // Doubles are truncated by intValue: 3.0 becomes 3 and 2.7 becomes 2.
                bundle.putInt(key, ((Double) object).intValue());
            } else if (object.getClass().equals(Boolean.class)) {
                bundle.putBoolean(key, ((Boolean) object).booleanValue());
            } else if (object instanceof ArrayList) {
                bundle.putStringArrayList(key, (ArrayList<String>) object);
            }
        }
        return bundle;
    }

}
