/*
 * Handles three requests that arrive from the web side: picking a photo, signalling a game-record
 * refresh over the in-process bus, and asking for storage permission. handleAction saves the
 * latest callback in a field and then dispatches on the action string. The permission path answers
 * later through that field. The photo path answers through the callback passed in with its own
 * request. The photo result arrives indirectly: pickPhoto subscribes to the "photo" bus channel
 * before routing to the photo screen, and that screen posts the picked paths back on the same
 * channel.
 */
package com.h4399.gamebox.app.web;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.sdk.multiprocess.actions.IWebInterfaceAction;
import com.h4399.gamebox.sdk.multiprocess.actions.OnWebActionCallback;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.permission.IPermissionCallback;
import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.tools.AppProxyUtils;

/**
 * Desc: 游戏相关处理
 *
 */

public class GameBinderAction implements IWebInterfaceAction {

    /**
     * Failure code sent back to the web caller; the permission path sends 10000 when permission is
     * granted.
     */
    public static final int RESULT_CODE_FAILED = 10001;
    private OnWebActionCallback callback;

    @Override
    public void handleAction(String action, Bundle arguments, OnWebActionCallback callback) {

        // Kept for the permission callback, which fires later and reads this field at that time,
        // so a newer request redirects a pending permission answer to the newest caller.
        this.callback = callback;
        // Unknown actions fall through to default and get no callback at all.
        switch (action) {
            case "action_photo": // 请求图片
                pickPhoto(callback);
                break;
            case "action_game_history": // 游戏记录
                notifyGameRecord();
                break;
            case "action_storage_permission": // 获取存储权限
                requestStoragePermission();
                break;
            default:
                break;
        }

    }

    /**
     * 请求存储权限
     */
    private void requestStoragePermission() {
        // The current top activity hosts the permission request.
        PermissionUtils.requestStorage(AppProxyUtils.getTopActivity(), new IPermissionCallback() {
            @Override
            public void onGranted() {
                callback.onResult(10000,
                        "action_storage_permission",
                        null);
            }

            @Override
            public void onDenied() {
                callback.onResult(RESULT_CODE_FAILED,
                        "action_storage_permission",
                        null);
            }

        });
    }

    /**
     * 游戏记录
     */
    private void notifyGameRecord() {
        // Posts true on the "game_record" channel and sends no result back to the caller.
        LiveDataBus.get().with("game_record", Boolean.class).post(true);
    }


    /**
     * 收到H5图片请求后做的处理
     *
     * @param callback h5回调接口
     */
    protected void pickPhoto(OnWebActionCallback callback) {

        // The observer is registered before navigating so that the value the photo screen sets is
        // not missed. observeForever keeps the observer active without any lifecycle owner.
        LiveDataBus.get().with("photo").observeForever(new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object objectPaths) {
                // One answer per request: an earlier request's caller hears no later pick.
                LiveDataBus.get().with("photo").removeObserver(this);
                // A null value means the picker returned no data, and the caller then receives an
                // empty string. Otherwise the string may hold several paths joined with "|".
                if (objectPaths != null) {
                    // 返回图片路径
                    callback.onResult(RESULT_CODE_FAILED,
                            "action_photo",
                            (String) objectPaths);
                } else {
                    callback.onResult(RESULT_CODE_FAILED,
                            "action_photo",
                            "");
                }
            }
        });
        // Opens the route registered by MidPhotoActivity, which sets its result on the "photo"
        // channel and then finishes.
        RouterHelper.navigateToPath("/app/photo");
    }

}
