/*
 * Gates user actions behind account checks. The caller picks a level, and checkLevel makes sure
 * the user is logged in and reads the matching restriction type from GlobalStorage. It then either
 * allows the action at once or fetches safe-center data through RegularizationRepository.
 * showLimitDialog compares the phone-binding and certification flags against that type; if they
 * fall short, it shows a non-cancelable dialog whose buttons open the binding or certification
 * pages. OnRegularizationCallback.onAllowed is the only signal of success, and login redirects and
 * network failures end without calling it.
 */
package com.h4399.gamebox.app.regularization;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.regularization.RegularizationEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.ui.dialog.H5LimitOperateDialog;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;

public class RegularizationUtils {

    /**
     * 检查规范化(一级)
     */
    public static void checkLevelOne(Activity activity, OnRegularizationCallback callback) {
        checkLevel(activity, callback, 1);
    }

    /**
     * 检查规范化(二级)
     */
    public static void checkLevelTwo(Activity activity, OnRegularizationCallback callback) {
        checkLevel(activity, callback, 2);
    }

    /**
     * 检查规范化(三级)
     */
    public static void checkLevelThree(Activity activity, OnRegularizationCallback callback) {
        // Level 3 takes the final else branch in checkLevel, which reads the good setting.
        checkLevel(activity, callback, 3);
    }

    /**
     * 检查规范化，未登录时先跳转登录
     *
     * @param level 选择读取的本地限制配置(1、2、3)，配置为 0 时不做限制
     */
    private static void checkLevel(Activity activity, OnRegularizationCallback callback, int level) {
        // A logged-out user is sent to login through RouterHelper.startProxyActivity and the
        // action is dropped. The callback is not called, so the caller must start the action again
        // after login.
        if (!H5UserManager.getInstance().isLoggedIn()) {
            RouterHelper.startProxyActivity(activity, null, null);
            return;
        }
        // Level 1 reads the comment setting, 2 the profile setting, and any other value, including
        // 3, the good setting. The stored number is the restriction type that showLimitDialog
        // interprets.
        final int operateType;
        if (level == 1) {
            operateType = GlobalStorage.getInstance().getComment();
        } else
        if (level == 2) {
            operateType = GlobalStorage.getInstance().getProfile();
        } else {
            operateType = GlobalStorage.getInstance().getGood();
        }
        // Type 0 means no restriction, so the callback runs right away with no network request.
        if (operateType == 0) {
            callback.onAllowed();
            return;
        }
        // After ApiResponseTransformer, the composed Single emits the bare RegularizationEntity
        // that onResult receives. The request is sent when subscribe runs.
        RegularizationRepository.getInstance()
                .getRegularization()
                .compose(ApiResponseTransformer.singleTransformer())
                .compose(RxUtils.singleTransformer())
                .subscribe(new SingleObserverWrapper<RegularizationEntity>() {

                    @Override
                    public void onFailure(Throwable throwable) {
                        // On any failure only a no-network toast is shown and the callback is not
                        // called, so the action stays blocked.
                        ToastUtils.showLongResToast(R.string.err_no_network);
                    }

                    @Override
                    public void onResult(RegularizationEntity entity) {
                        showLimitDialog(activity, callback, level, operateType, entity);
                    }
                });
    }

    /**
     * 限制类型：1 需手机绑定、2 需身份认证、3 二者其一、4 二者都需；未满足时弹出限制提示
     *
     * @param entity      账号安全信息
     * @param operateType 限制类型
     */
    private static void showLimitDialog(Activity activity, OnRegularizationCallback callback, int level, int operateType, RegularizationEntity entity) {
        // This first pass decides whether the flags already satisfy the type, and each flag counts
        // only when it is exactly 1. For example, type 3 with isBindPhone 0 and isCert 1 is
        // allowed, while type 4 with the same flags falls through to the dialog. Type 0 and any
        // value outside 1 to 4 are allowed.
        switch (operateType) {
            case 0:
                callback.onAllowed();
                return;
            case 1:
                if (entity.isBindPhone == 1) {
                    callback.onAllowed();
                    return;
                }
                break;
            case 2:
                if (entity.isCert == 1) {
                    callback.onAllowed();
                    return;
                }
                break;
            case 3:
                if (entity.isBindPhone == 1 || entity.isCert == 1) {
                    callback.onAllowed();
                    return;
                }
                break;
            case 4:
                if (entity.isBindPhone == 1 && entity.isCert == 1) {
                    callback.onAllowed();
                    return;
                }
                break;
            default:
                callback.onAllowed();
                return;
        }
        // Only types 1 to 4 get past the first switch, so each gets a message naming what the user
        // still lacks.
        String dialogMsg = "";
        switch (operateType) {
            case 1:
                dialogMsg = "根据相关规定，需要完成手机绑定才能继续操作哦。";
                break;
            case 2:
                dialogMsg = "根据相关规定，需要完成身份认证才能继续操作哦。";
                break;
            case 3:
                dialogMsg = "根据相关规定，需要完成身份认证或手机绑定才能继续操作哦。";
                break;
            case 4:
                dialogMsg = "根据相关规定，需要完成身份认证和手机绑定才能继续操作哦。";
                break;
        }

        // setCancelable(false) is applied, and the entity and type are handed to the dialog along
        // with the two button listeners below.
        new H5LimitOperateDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(dialogMsg)
                .setRegularization(entity)
                .setOperateType(operateType)
                .setIdCardClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no certification URL there is nowhere to send the user, so the
                        // action is allowed. Otherwise the URL opens and the callback is not
                        // called, leaving the user to retry afterwards.
                        if (TextUtils.isEmpty(entity.certUrl)) {
                            callback.onAllowed();
                            return;
                        }
                        RouterHelper.Common.openUrl(entity.certUrl);
                    }
                })
                .setMobileClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bindPhone URL follows the same rule: if it is empty the action is
                        // allowed, otherwise the URL opens without calling the callback.
                        if (TextUtils.isEmpty(entity.bindPhone)) {
                            callback.onAllowed();
                            return;
                        }
                        RouterHelper.Common.openUrl(entity.bindPhone);
                    }
                }).build().show();
    }

}
