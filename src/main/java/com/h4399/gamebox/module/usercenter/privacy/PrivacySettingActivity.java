/*
 * Shows the privacy settings screen and applies its choices: opening the system app-details page,
 * toggling personalized video ads, toggling account protection through the view model, and
 * revoking privacy consent. initViews reads both switches' saved state from GlobalStorage before
 * their listeners are attached. It shows the protection row only to a logged-in user. Revoking
 * goes through a non-cancelable confirm dialog whose positive button clears local consent,
 * teen-mode, login, cache and splash state and then restarts the app.
 */
package com.h4399.gamebox.module.usercenter.privacy;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.local.SplashStorage;
import com.h4399.gamebox.data.local.TeenModeStorage;
import com.h4399.gamebox.module.teen.TeenModeHeartManager;
import com.h4399.gamebox.module.usercenter.setting.SettingViewModel;
import com.h4399.gamebox.module.usercenter.utils.UserCenterUtils;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.ui.widget.H5SingleRowItem;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.mads.OpVideoAds;
import com.h4399.robot.tools.AppUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5PrivacyRevokeAlertDialog;

/**
 * 隐私设置页面
 */
public class PrivacySettingActivity extends H5MiddlewareActivity<SettingViewModel> {

    H5SingleRowItem sysPermissionItem; // 系统权限管理
    TextView cancelPrivacyText; // 撤销隐私协议
    CheckBox videoAdsSwitch; // 个性化广告开关
    /**
     * Row holding the protection switch; visible only while H5UserManager reports a logged-in
     * user, because the switch is saved through viewModel.updateUserSetting.
     */
    private RelativeLayout protectionLayout;
    private CheckBox protectionSwitch; // 保护开关

    // 正在请求修改保护开关
    private boolean isSwitchingProtection = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.setting_privacy);

        sysPermissionItem = findViewById(R.id.item_sys_permission_setting);
        cancelPrivacyText = findViewById(R.id.item_cancel_privacy);
        videoAdsSwitch = findViewById(R.id.cb_open);
        protectionLayout = findViewById(R.id.rl_protection);
        protectionSwitch = findViewById(R.id.cb_proctection_open);
        // Checked only when the stored protect value is exactly 1. It is set before
        // initProtectionSwitch attaches the listener, so restoring the saved state sends no update
        // request.
        protectionSwitch.setChecked(GlobalStorage.getInstance().getProtect() == 1);
        bindClickListeners();
        initVideoAdsSwitch();
        initProtectionSwitch();

        if (H5UserManager.getInstance().isLoggedIn()) {
            protectionLayout.setVisibility(View.VISIBLE);
        } else {
            protectionLayout.setVisibility(View.GONE);
        }
    }

    public void bindClickListeners() {
        sysPermissionItem.setOnClickListener(this::openAppSettings);
        cancelPrivacyText.setOnClickListener(this::onCancelPrivacyClick);
    }

    /**
     * 打开应用设置界面
     */
    private void openAppSettings(View view) {
        Intent intent = new Intent();
        // Standard application-details settings action; the package: URI selects this app's own
        // page.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void initData() {
    }

    /**
     * 撤销隐私协议
     */
    private void onCancelPrivacyClick(View view) {
        if (ConditionUtils.isRapidClick()) {
            return;
        }

        showRevokeDialog();
    }

    /***
     * 个性化广告开关
     */
    public void initVideoAdsSwitch() {
        // The stored flag is the inverse of the switch: true means personalization is off, so a
        // stored true gives setPersonalizeEnabled(false) and an unchecked switch. Both are applied
        // before the listener exists, so nothing is written back here.
        if (GlobalStorage.getInstance().isPersonalOpenAd(false)) {
            OpVideoAds.setPersonalizeEnabled(false);
            videoAdsSwitch.setChecked(false);
        } else {
            OpVideoAds.setPersonalizeEnabled(true);
            videoAdsSwitch.setChecked(true);
        }
        videoAdsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Each toggle updates the SDK and storage together, again storing the inverse:
                // checking stores false, unchecking stores true.
                if (isChecked) {
                    OpVideoAds.setPersonalizeEnabled(true);
                    GlobalStorage.getInstance().setPersonalOpenAd(false);
                } else {
                    OpVideoAds.setPersonalizeEnabled(false);
                    GlobalStorage.getInstance().setPersonalOpenAd(true);
                }
            }
        });
    }

    public void initProtectionSwitch() {
        protectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isSwitchingProtection) {
                    // 某一时刻只能有一个任务在切换保护模式
                    return;
                }
                // Set before the request so that the revert below, which re-enters this listener,
                // returns early.
                isSwitchingProtection = true;
                viewModel.updateUserSetting(isChecked ? 1 : 0).
                        observe(PrivacySettingActivity.this, new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean isSuccess) {
                                // Trace: the user checks the switch and the request fails, so
                                // setChecked(false) fires this listener again. The flag is still
                                // true, so no second request is sent. Storage is written only on
                                // success.
                                if (!isSuccess) {
                                    button.setChecked(!isChecked);
                                } else {
                                    GlobalStorage.getInstance().setProtect(isChecked ? 1 : 0);
                                }
                                isSwitchingProtection = false;
                            }
                        });
            }
        });
    }

    /**
     * Resets the tip-shown and first-start flags and then calls requestLogout;
     * revokePrivacyConfirmed calls it only while a user is logged in.
     */
    public void resetPrivacyStorage(){
        // 清理本地的状态信息
        GlobalStorage.getInstance().setUpdateTipShown(false);
        GlobalStorage.getInstance().setUserCenterMessageTipShown(false);
        GlobalStorage.getInstance().setFirstStart(true);
        requestLogout();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Marks consent as not given, with a privacy time of -1. It then turns teen mode off and
     * clears login, cache, global and splash state before restarting the app.
     */
    private void revokePrivacyConfirmed(DialogInterface dialog, int which) {
        GlobalStorage.getInstance().setPrivacyPolicy(false);
        GlobalStorage.getInstance().setPrivacyTime(-1L);
        dialog.dismiss();
        // 关闭青少年模式
        TeenModeStorage.getInstance().setSwitchOn(false);
        // Stores today's date from TeenModeHeartManager as the day the teen-mode dialog was shown.
        final String current = TeenModeHeartManager.getInstance().getCurrentDate();
        TeenModeStorage.getInstance().markDialogShown(current);

        if (H5UserManager.getInstance().isLoggedIn()) {
            resetPrivacyStorage();
        }
        H5UserManager.getInstance().logout();
        UserCenterUtils.clearCache();
        GlobalStorage.getInstance().clear();

        /**
         * 清除开屏配置信息
         */
        SplashStorage.getInstance().clearAll();

        //撤销隐私后重启应用
        AppUtils.restartApp(PrivacySettingActivity.this);
    }

    /**
     * 显示撤销隐私协议弹窗
     */
    public void showRevokeDialog() {
        // Because it cannot be cancelled, the dialog closes only through its buttons: cancel just
        // dismisses, and confirm runs revokePrivacyConfirmed.
        new H5PrivacyRevokeAlertDialog.Builder(this)
                .setCancelable(false)
                .setPrivacyContent(ResHelper.getString(R.string.setting_dialog_privacy_content))
                .setNegativeButton("取消", PrivacySettingActivity::dismissDialog)
                .setPositiveButton("确定", this::revokePrivacyConfirmed)
                .build()
                .show();
    }
}
