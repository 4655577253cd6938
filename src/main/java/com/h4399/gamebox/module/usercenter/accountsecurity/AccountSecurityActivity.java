/*
 * Shows three account-security rows whose taps open web pages for changing the password, setting
 * password protection and cancelling the account. initData asks the view model to load the page
 * addresses and observes its LiveData; onEntityLoaded stores them in fields that the click
 * handlers read. Until the data arrives, or when an address is blank, a tap does nothing.
 */
package com.h4399.gamebox.module.usercenter.accountsecurity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.ui.widget.H5SingleRowItem;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;

/**
 * @file: AccountSecurityActivity.java
 * @brief: 本类用来完成账号的安全设置功能，包含如下3个部分：
 * 1、修改和设置密码。
 * 2、设置密码保护。
 * 3、账号注销。
 */

@Route(path = "/usercenter/accountsecurity")
public class AccountSecurityActivity extends H5MiddlewareActivity<AccountSecurityViewModel> {
    H5SingleRowItem fixPasswordItem;
    H5SingleRowItem passwordProtectionItem;
    H5SingleRowItem accountUnregistryItem;

    private String settingUrl;
    private String cancelUrl;
    private String passwordUrl;

    private void onEntityLoaded(AccountSecurityEntity accountSecurityEntity) {
        // The click handlers test these fields with StringUtils.isBlank before routing.
        settingUrl = accountSecurityEntity.setting;
        cancelUrl = accountSecurityEntity.cancel;
        passwordUrl = accountSecurityEntity.password;
    }

    private void onFixPasswordClick(View view) {
        if (StringUtils.isBlank(passwordUrl)) {
            return;
        }
        RouterHelper.Common.openUrlBack(passwordUrl);
    }

    private void onPasswordProtectionClick(View view) {
        if (StringUtils.isBlank(settingUrl)) {
            return;
        }
        RouterHelper.Common.openUrlBack(settingUrl);
    }

    private void onUnregistryClick(View view) {
        // Cancelling needs a logged-in user: with no uid a toast is shown and the cancel address
        // is never checked.
        if (TextUtils.isEmpty(H5UserManager.getInstance().getUid())) {
            ToastUtils.showLongResToast(R.string.setting_account_security_canncel);
            return;
        }

        if (StringUtils.isBlank(cancelUrl)) {
            return;
        }
        RouterHelper.Common.openUrlBack(cancelUrl);
    }

    @Override
    protected void initData() {
        viewModel.reloadData();
        // Observing after reloadData still gets the result, because LiveData hands its latest
        // value to an observer once it becomes active.
        viewModel.getEntityLiveData().observe(this, this::onEntityLoaded);
    }

    @Override
    protected void initView() {
        setTitle(R.string.setting_account_security);

        fixPasswordItem = findViewById(R.id.item_fix_password);
        passwordProtectionItem = findViewById(R.id.item_password_protection);
        accountUnregistryItem = findViewById(R.id.item_account_unregistry);

        // Binding must follow the findViewById calls above, which fill the fields it uses.
        bindClickListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    protected void bindClickListeners() {
        fixPasswordItem.setOnClickListener(this::onFixPasswordClick);
        passwordProtectionItem.setOnClickListener(this::onPasswordProtectionClick);
        accountUnregistryItem.setOnClickListener(this::onUnregistryClick);
    }
}
