/*
 * Settings screen that ties each row to an action: account security, teen mode, cache clearing,
 * update check, about, introduction, sharing, privacy, and login or logout. initViews looks up the
 * rows, sets their first tips and ends by calling bindListeners, which needs every row field
 * already assigned. initData fills the update and introduction tips, refreshes the login-dependent
 * views and watches the "teen_mode_status" bus channel to keep the teen-mode tip current.
 * onUserChanged reruns refreshLoginViews, and update state comes from SettingViewModel.
 */
package com.h4399.gamebox.module.usercenter.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.local.TeenModeStorage;
import com.h4399.gamebox.module.usercenter.data.local.UserCenterStorage;
import com.h4399.gamebox.module.usercenter.data.remote.UserCenterUrls;
import com.h4399.gamebox.module.usercenter.privacy.PrivacySettingActivity;
import com.h4399.gamebox.module.usercenter.utils.UserCenterUtils;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.ui.widget.H5SingleRowItem;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.AppUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5AlertDialog;

@Route(path = "/usercenter/setting")
public class SettingActivity extends H5MiddlewareActivity<SettingViewModel> {
    /**
     * These row fields stay null until initViews assigns them.
     */
    H5SingleRowItem accountSecurityItem;
    H5SingleRowItem teenModeItem;
    H5SingleRowItem clearCacheItem;
    H5SingleRowItem checkUpdateItem;
    H5SingleRowItem aboutItem;
    H5SingleRowItem readmeItem;
    H5SingleRowItem shareItem;
    TextView exitButton;
    H5SingleRowItem privacyItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    private static void onAccountSecurityClick(View v) {
        RouterHelper.navigateToPath("/usercenter/accountsecurity");
    }

    /**
     * Asks for confirmation first; the cache is cleared only from the positive button.
     */
    private void onClearCacheClick(View v) {
        trackEvent(R.string.event_user_setting_clear);
        new H5AlertDialog.Builder(this)
                .setMessage(ResHelper.getString(R.string.setting_clear_cache_confirm))
                .setPositiveButton(ResHelper.getString(R.string.setting_clear_cache_success),
                        this::onClearCacheConfirmed)
                .setNegativeButtonListener(SettingActivity::onClearCacheCancelled)
                .create()
                .show();

    }

    private void onClearCacheConfirmed(DialogInterface dialog, int which) {
        // Resets the global flags before clearing the cache. The tip is then set to "0KB" directly
        // instead of measuring the size again.
        clearLoginState();
        UserCenterUtils.clearCache();
        dialog.dismiss();
        clearCacheItem.setTip("0KB");
    }

    private static void onClearCacheCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onCheckUpdateClick(View v) {
        // There are three outcomes. A new version that is downloading shows a progress toast. A
        // new version that is not downloading opens the update page. Otherwise a newest-version
        // toast appears.
        trackEvent(R.string.event_user_setting_update);
        if (viewModel.hasNewVersion()) {
            if (viewModel.isDownloading()) {
                ToastUtils.showShortResToast(R.string.update_progress_now);
            } else {
                RouterHelper.UserCenter.openUpdate();
            }
        } else {
            ToastUtils.showShortResToast(R.string.setting_version_newest);
        }
    }

    private void onAboutClick(View v) {
        trackEvent(R.string.event_user_setting_about);
        // The current version name is appended as the v query parameter of the about page address.
        RouterHelper.Common.openAboutUrl(UserCenterUrls.Cdn.ABOUT_URL
                + "?v=" + UserCenterUtils.getVersionName());
    }

    private void onReadmeClick(View v) {
        trackEvent(R.string.event_user_setting_intro);
        // Only the first click marks the introduction as shown and hides the row's new tip. The
        // page itself opens on every click.
        if (!UserCenterStorage.getInstance().isIntroduceShown()) {
            UserCenterStorage.getInstance().setIntroduceShown();
            readmeItem.setNewTipVisible(false);
        }
        RouterHelper.Common.openUrl(UserCenterUrls.Cdn.INTRO_V210_URL);
    }

    private void onShareClick(View v) {
        trackEvent(R.string.event_user_setting_share);
        // The timestamp query makes the icon address different on every share.
        RouterHelper.openShare(ResHelper.getString(R.string.h5_app_name),
                "https://cdn.h5box.example/images/app-icon.png"
                        + getTimestampQuery(), "http://www.h5box.example/app", 1);
    }

    private void onExitClick(View v) {
        // When logged in, the global flags are reset before the logout request is made. Otherwise
        // a login request is made instead.
        if (H5UserManager.getInstance().isLoggedIn()) {
            trackEvent(R.string.event_user_setting_logut);
            clearLoginState();
            requestLogout();
        } else {
            trackEvent(R.string.event_user_setting_login);
            requestLogin();
        }
    }

    private void onPrivacyClick(View v){
        // Returns early when ConditionUtils reports a rapid click, so the privacy screen is not
        // started.
        if(ConditionUtils.isRapidClick()){
            return;
        }
        startActivity(new Intent(this, PrivacySettingActivity.class));
    }

    protected void bindListeners() {
        accountSecurityItem.setOnClickListener(SettingActivity::onAccountSecurityClick);
        // The account security row is shown only to logged-in users. refreshLoginViews applies the
        // same rule again later.
        if (H5UserManager.getInstance().isLoggedIn()) {
            accountSecurityItem.setVisibility(View.VISIBLE);
        } else {
            accountSecurityItem.setVisibility(View.GONE);
        }
        clearCacheItem.setOnClickListener(this::onClearCacheClick);
        checkUpdateItem.setOnClickListener(this::onCheckUpdateClick);
        aboutItem.setOnClickListener(this::onAboutClick);
        readmeItem.setOnClickListener(this::onReadmeClick);
        shareItem.setOnClickListener(this::onShareClick);
        exitButton.setOnClickListener(this::onExitClick);
        privacyItem.setOnClickListener(this::onPrivacyClick);
        teenModeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination is chosen at click time from the stored teen-mode switch, not
                // from the tip text.
                if (TeenModeStorage.getInstance().isSwitchOn()) {
                    RouterHelper.navigateToPath("/teen/opened");
                } else {
                    RouterHelper.navigateToPath("/teen/unopened");
                }
            }
        });
    }

    public void clearLoginState() {
        // Sets the update tip and message tip back to not shown and first start back to true. Both
        // cache clearing and logout call this.
        GlobalStorage.getInstance().setUpdateTipShown(false);
        GlobalStorage.getInstance().setUserCenterMessageTipShown(false);
        GlobalStorage.getInstance().setFirstStart(true);
    }

    public String getTimestampQuery() {
        // Produces "?" followed by the current time in milliseconds. Because it already starts
        // with "?", it only fits an address that has no query of its own.
        return "?" + System.currentTimeMillis();
    }

    @Override
    public void onUserChanged(UserInfo userInfo) {
        refreshLoginViews();
    }

    protected void refreshLoginViews() {
        // Each of the three settings reads the login state again, so text, color and row
        // visibility all match the state at the time of the call.
        exitButton.setText(H5UserManager.getInstance().isLoggedIn()
                ? R.string.setting_logout : R.string.setting_login);
        exitButton.setTextColor(H5UserManager.getInstance().isLoggedIn()
                ? ResHelper.getColor(R.color.setting_logout) : ResHelper.getColor(R.color.setting_login));
        if (H5UserManager.getInstance().isLoggedIn()) {
            accountSecurityItem.setVisibility(View.VISIBLE);
        } else {
            accountSecurityItem.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // When the view model reports a new version, the tip shows the installed and latest
        // version names and the new tip is shown. Otherwise the newest-version text appears
        // without the new tip.
        if (viewModel.hasNewVersion()) {
            checkUpdateItem.setTip(ResHelper.formatString(R.string.setting_update_version,
                    UserCenterUtils.getVersionName(), viewModel.getLatestVersion()));
            checkUpdateItem.setNewTipVisible(true);
        } else {
            checkUpdateItem.setTip(ResHelper.getString(R.string.setting_version_newest));
            checkUpdateItem.setNewTipVisible(false);
        }

        readmeItem.setNewTipVisible(!UserCenterStorage.getInstance().isIntroduceShown());

        refreshLoginViews();

        // The bus payload is ignored; each event reads TeenModeStorage again and sets the same
        // tips as initViews. Passing this as owner ties the subscription to the activity's
        // lifecycle.
        LiveDataBus.getInstance().with("teen_mode_status").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (TeenModeStorage.getInstance().isSwitchOn()) {
                    teenModeItem.setTipWithColor("已开启", R.color.base_color);
                } else {
                    teenModeItem.setTipWithColor("未开启", R.color.font_main_gray);
                }
            }
        });
    }

    public void trackEvent(int event) {
        // Every event is logged under the "mine_setting" category, using the string of the given
        // resource id as its label.
        StatisticsUtils.trackClick(this, "mine_setting", ResHelper.getString(event));
    }

    @Override
    protected void initViews() {
        setTitle(R.string.setting_activity_title);
        accountSecurityItem = findViewById(R.id.item_account_security);
        teenModeItem = findViewById(R.id.item_teen_mode);

        // Sets the first teen-mode tip so it is correct before any bus event arrives.
        if (TeenModeStorage.getInstance().isSwitchOn()) {
            teenModeItem.setTipWithColor("已开启", R.color.base_color);
        } else {
            teenModeItem.setTipWithColor("未开启", R.color.font_main_gray);
        }
        clearCacheItem = findViewById(R.id.item_clear_cache);
        clearCacheItem.setTip(UserCenterUtils.getCacheSize());
        checkUpdateItem = findViewById(R.id.item_check_update);
        aboutItem = findViewById(R.id.item_about);
        aboutItem.setTip(ResHelper.formatString(R.string.setting_version_tip, AppUtils.getVersionName()));
        readmeItem = findViewById(R.id.item_readme);
        shareItem = findViewById(R.id.item_share);
        privacyItem = findViewById(R.id.item_privacy);
        exitButton = findViewById(R.id.btn_exit_sign);
        // Has to stay after all findViewById calls, since bindListeners uses every row field.
        bindListeners();
    }
}
