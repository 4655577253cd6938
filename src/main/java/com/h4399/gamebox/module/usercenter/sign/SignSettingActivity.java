/*
 * Sign settings page with a reminder switch and two entries that open the sign rules page and the
 * record list. The switch starts from the stored reminder flag. Each toggle writes that flag to
 * UserCenterStorage and enables or disables the sign alarm with the same value, keeping the stored
 * flag and the alarm in step. The page loads no data, so initData is empty.
 */
package com.h4399.gamebox.module.usercenter.sign;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.usercenter.data.local.UserCenterStorage;
import com.h4399.gamebox.module.usercenter.data.remote.UserCenterUrls;
import com.h4399.gamebox.module.usercenter.sign.controller.SignAlarmController;
import com.h4399.gamebox.module.usercenter.sign.viewmodel.SignViewModel;

@Route(path = "/usercenter/sign/setting")
public class SignSettingActivity extends H5BaseMvvmActivity<SignViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_setting;
    }

    @Override
    protected void initView() {
        setTitle(R.string.sign_setting_activity_title);
        SwitchCompat checkView = findViewById(R.id.switch_view);
        // The stored state is applied before the listener is attached, so restoring it does not
        // call onAutoSignToggled.
        checkView.setChecked(UserCenterStorage.getInstance().isRemindEnabled());
        checkView.setOnCheckedChangeListener(SignSettingActivity::onAutoSignToggled);

        findViewById(R.id.item_rule).setOnClickListener(SignSettingActivity::onRuleItemClick);
        findViewById(R.id.item_record).setOnClickListener(SignSettingActivity::onRecordItemClick);
    }

    @Override
    protected void initData() {

    }

    /**
     * The handlers are static because they use only singletons and the router, not activity state.
     */
    private static void onAutoSignToggled(CompoundButton buttonView, boolean isChecked) {
        UserCenterStorage.getInstance().setRemindEnabled(isChecked);
        SignAlarmController.getInstance().setSignAlarmEnabled(isChecked);
    }

    // 签到规则帮助页
    private static void onRuleItemClick(View view) {
        RouterHelper.Common.openUrl(UserCenterUrls.Cdn.SIGN_HELP_URL);
    }

    // 显示签到记录
    private static void onRecordItemClick(View view) {
        RouterHelper.UserCenter.openSignRecord();
    }
}
