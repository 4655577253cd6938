/*
 * Runs the settings screen: update check, cache size and clearing, web engine choice, feature
 * introduction page, app sharing and the login or logout toggle. Views come from the injector and
 * are filled by refreshItems when the view is created, and taps arrive through the injector's
 * listeners. The fragment registers with the default EventBus in onViewCreated and unregisters in
 * onDestroy, so a posted UserEvent relabels the sign button through onEventMainThread. Cache
 * clearing deletes files on a background thread and then returns to the UI thread for WebView,
 * Glide and the size label.
 */
package com.h4399.gamebox.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBConfigManager;
import com.h4399.gamebox.manager.GBUpdateManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.provider.storage.CacheStorage;
import com.h4399.gamebox.provider.storage.NewTipStorage;
import com.h4399.gamebox.ui.AboutUsActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.FileUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.GBAlertDialog;
import com.h4399.gamebox.widget.GBPersonalCenterItem;
import com.h4399.gamebox.widget.GBSwitchEngineDialog;

import de.greenrobot.event.EventBus;

import java.io.File;

import rx.functions.Action1;

public class SettingsFragment extends BaseFragment {
    private static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * The injector fills these fields and its reset sets them back to null, so code that may run
     * after the view is gone checks them first.
     */
    @InjectView(R.id.rl_personal_center_update)
    GBPersonalCenterItem mUpdateItem;
    @InjectView(R.id.rl_personal_center_clear)
    GBPersonalCenterItem mClearItem;
    @InjectView(R.id.rl_personal_center_engine)
    GBPersonalCenterItem mEngineItem;
    @InjectView(R.id.btn_exit_sign)
    TextView mExitSignBtn;
    @InjectView(R.id.tv_function_intro)
    GBPersonalCenterItem mFunctionIntro;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard is needed because onViewCreated can run again for the same instance when its
        // view is rebuilt, while unregistering happens only in onDestroy. EventBus throws if an
        // already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshItems();
        // Calls the handler directly with null to set the sign button's label from the current
        // login state; the handler never reads its argument.
        onEventMainThread(null);
    }

    /**
     * Sets each row's right-hand tip from current state: update availability, cache size, engine
     * choice and the intro badge.
     */
    protected void refreshItems() {
        if (mUpdateItem != null) {
            // When an update exists, the tip shows a fixed current version next to getUpdateDesc
            // as the newest one and shows the badge. Otherwise it shows the "newest" text and
            // hides the badge.
            if (GBUpdateManager.getInstance().isUpdateAvailable()) {
                mUpdateItem
                        .setTip(String.format("V%1$s (最新版本V%2$s)", "1.4.1",
                                GBUpdateManager.getInstance().getUpdateDesc()));
                mUpdateItem.setNewVisible(true);
            } else {
                mUpdateItem.setTip(getString(R.string.personal_center_update_newest));
                mUpdateItem.setNewVisible(false);
            }
        }
        if (mClearItem != null) {
            // calculateCacheSize walks all the cache directories on the calling thread, which here
            // is the main thread.
            mClearItem.setTip(calculateCacheSize());
        }

        if (mEngineItem != null) {
            // The label follows isX5EngineSwitchOn: true shows the X5 engine text and false the
            // native text. The switch dialog writes the choice with setX5EngineSwitch.
            mEngineItem.setTipWithColor(GBConfigManager.getInstance().isX5EngineSwitchOn() ? getString(R.string.settings_x5_engine) : getString(R.string.settings_native_engine), R.color.font_engine_switch);
        }

        // The badge follows the stored introduce-tip flag, which openFunctionIntro clears on first
        // tap.
        mFunctionIntro.setNewVisible(NewTipStorage.isIntroduceTip());
    }

    /**
     * Records the tap, then chooses one of three outcomes. With no update it shows a "newest"
     * toast. If an update task is already running (hasTask), it shows a progress toast instead of
     * a second dialog. Otherwise it shows buildTipInfo's result in UpdateDialogFragment, and an
     * error from that call gives a failure toast.
     */
    @OnClick(R.id.rl_personal_center_update)
    protected void checkForUpdate() {
        EventUtils.onUserCenterUpdateCheck(getContext());

        if (GBUpdateManager.getInstance().isUpdateAvailable()) {
            if (GBUpdateManager.getInstance().hasTask()) {
                ToastUtils.showShortToast(R.string.update_proress_tip);
            } else {
                GBUpdateManager.getInstance().buildTipInfo(false, true)
                        .subscribe(new Action1<GBUpdateManager.GBUpdateTipInfo>() {
                            @Override
                            public void call(GBUpdateManager.GBUpdateTipInfo info) {
                                showUpdateDialog(info);
                            }

                            public void showUpdateDialog(GBUpdateManager.GBUpdateTipInfo info) {
                                UpdateDialogFragment.newInstance(info)
                                        .show(getActivity().getFragmentManager(), "update_dialog_tag");
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) {
                                ToastUtils.showShortMessage("检查更新失败");
                            }
                        });
            }
        } else {
            ToastUtils.showShortMessage(getString(R.string.personal_center_update_newest));
        }
    }

    /**
     * Only the positive button of the confirm dialog clears anything; the negative one just
     * dismisses it.
     */
    @OnClick(R.id.rl_personal_center_clear)
    protected void showClearCacheDialog() {
        EventUtils.onUserCenterCacheClear(getContext());

        new GBAlertDialog.Builder(getContext())
                .setMessage(getString(R.string.personal_center_clear_confirm))
                .setPositiveButtonText(getString(R.string.setting_clear))
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The application context is taken while the fragment is still attached,
                        // so the worker thread needs no activity for the file work.
                        final Context appContext = getActivity().getApplicationContext();
                        // Deleting files and databases runs off the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                File diskCacheDir = new File(appContext.getCacheDir(), "image_manager_disk_cache");
                                File volleyCacheDir = new File(appContext.getCacheDir(), "volley");
                                File gamesCacheDir = new File(appContext.getCacheDir(), ResUtils.getString(R.string.cache_folder_name));
                                File webCacheDir = new File(appContext.getFilesDir().getAbsolutePath() + "/webcache");
                                File webviewCacheDir = new File(appContext.getCacheDir(), "webviewCache");
                                File xwalkCacheDir = new File(appContext.getCacheDir(), "org.chromium.android_webview");
                                //系统WebView的缓存保存在应用根目录下的/app_webview中
                                File cordovaCacheDir = new File(appContext.getCacheDir().getParent(), "app_webview/Cache");
                                // The update manager's download directory is cleared too, matching
                                // calculateCacheSize, which counts it as cache.
                                File downloadDir = new File(GBUpdateManager.getInstance().getDownloadDir());

                                // These are the same eight directories that calculateCacheSize
                                // adds up, each passed the current time as its cutoff, so the
                                // shown size can drop after the refresh below.
                                FileUtils.deleteOlderThan(diskCacheDir, System.currentTimeMillis());
                                FileUtils.deleteOlderThan(volleyCacheDir, System.currentTimeMillis());
                                FileUtils.deleteOlderThan(gamesCacheDir, System.currentTimeMillis());
                                FileUtils.deleteOlderThan(webCacheDir, System.currentTimeMillis());
                                FileUtils.deleteOlderThan(webviewCacheDir, System.currentTimeMillis());
                                FileUtils.deleteOlderThan(xwalkCacheDir, System.currentTimeMillis());
                                FileUtils.deleteOlderThan(cordovaCacheDir, System.currentTimeMillis());
                                FileUtils.deleteOlderThan(downloadDir, System.currentTimeMillis());
                                // The two WebView databases and CacheStorage are cleared as well,
                                // though calculateCacheSize does not count them.
                                appContext.deleteDatabase("webview.db");
                                appContext.deleteDatabase("webviewCache.db");
                                ImageLoaderHelper.getInstance().clearCache();
                                ImageLoaderHelper.getInstance().getUilLoader().clearCache();
                                CacheStorage.clearAllCache();
                                // If the fragment was detached while the thread ran, the whole UI
                                // step is skipped, including the WebView and Glide memory clearing
                                // and the label refresh.
                                if (getActivity() != null) {
                                    // A WebView must be created and used on the UI thread, and
                                    // Glide's clearMemory must run on the main thread, hence the
                                    // hop back.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //清除WebView的缓存
                                            WebView web = new WebView(appContext);
                                            // WebView's cache is shared across the app, so
                                            // clearing it through a throwaway WebView on the
                                            // application context clears it for all of them.
                                            // Destroying the WebView afterwards releases it.
                                            web.clearCache(true);
                                            web.clearHistory();
                                            web.clearFormData();
                                            web.clearMatches();
                                            web.clearSslPreferences();
                                            web.destroy();
                                            Glide.get(appContext).clearMemory();

                                            // Checked again because calculateCacheSize calls
                                            // getActivity, and reset may have set the field to
                                            // null by now.
                                            if (mClearItem != null && getActivity() != null) {
                                                mClearItem.setTip(calculateCacheSize());
                                            }
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                })
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @OnClick(R.id.rl_personal_center_about)
    protected void openAboutUs() {
        IntentUtils.startActivityClass(getActivity(), AboutUsActivity.class);
    }

    @OnClick(R.id.tv_function_intro)
    public void openFunctionIntro() {
        EventUtils.onUserCenterFeatures(getActivity());
        // The "new" badge is cleared once: hide it, clear both the settings tip and the intro tip
        // (each clear is stored at once). Later taps skip straight to opening the page.
        if (NewTipStorage.isIntroduceTip()) {
            mFunctionIntro.setNewVisible(false);
            NewTipStorage.clearSettingsTip();
            NewTipStorage.clearIntroduceTip();
        }
        // The intro page opens through openWebAd, like an ad entry, with its title taken from
        // resources and a fixed address.
        RecAdInfo info = new RecAdInfo();
        info.setTitle(getString(R.string.about_function_introduce_txt));
        info.setUrl("http://cdn.games.example/public/intro/v140/index.html");
        IntentUtils.openWebAd(getActivity(), info);
    }

    @OnClick(R.id.rl_personal_center_engine)
    protected void showSwitchEngineDialog() {
        // The dialog opens with the currently stored engine choice preselected.
        new GBSwitchEngineDialog.Builder(getContext())
                .setUseX5Engine(GBConfigManager.getInstance().isX5EngineSwitchOn())
                .setOnClickCallback(new GBSwitchEngineDialog.OnClickCallback() {
                    @Override
                    public void onX5EngineClick() {
                        // Each choice updates the label, shows a toast naming the engine, stores
                        // the choice and logs it. This happens even when the choice matches the
                        // stored one.
                        mEngineItem.setTipWithColor(getString(R.string.settings_x5_engine), R.color.font_engine_switch);
                        ToastUtils.showShortMessage(String.format(getString(R.string.settings_switch_engine_tip), getString(R.string.settings_x5_engine)));
                        GBConfigManager.getInstance().setX5EngineSwitch(true);
                        EventUtils.onUserCenterModeSwitch(getContext(), "x5");
                    }

                    @Override
                    public void onNativeEngineClick() {
                        mEngineItem.setTipWithColor(getString(R.string.settings_native_engine), R.color.font_engine_switch);
                        ToastUtils.showShortMessage(String.format(getString(R.string.settings_switch_engine_tip), getString(R.string.settings_native_engine)));
                        GBConfigManager.getInstance().setX5EngineSwitch(false);
                        EventUtils.onUserCenterModeSwitch(getContext(), "native");
                    }
                })
                .create()
                .show();
    }

    @OnClick(R.id.rl_personal_center_invitation)
    protected void shareApp() {
        EventUtils.onUserCenterAppShare(getActivity());
        // Shares the app name, the share logo drawable and a fixed link.
        IntentUtils.openShareWithIconRes(getActivity(),
                getActivity().getString(R.string.app_name),
                R.drawable.icon_share_logo,
                "http://games.example/app");
    }

    @OnClick(R.id.btn_exit_sign)
    protected void toggleLogin() {
        // Login state is taken as whether user info is present.
        if (GBUserManager.getInstance().getUserInfo() != null) {
            //用户已登录，执行登出
            EventUtils.onLoginSettingClick(getContext(), false);
            GBUserManager.getInstance().logout(new GBUserManager.OnLogoutListener() {
                @Override
                public void onLogout() {
                    // The posted event reaches onEventMainThread here and any other subscriber,
                    // which relabels the button.
                    EventBus.getDefault().post(new UserEvent("userLogout"));
                }
            });
        } else {
            //用户尚未登录
            EventUtils.onLoginSettingClick(getContext(), true);
            GBUserManager.getInstance().login(getActivity(), new GBUserManager.OnLoginListener() {
                @Override
                public void onComplete(int errorCode, GBUserInfo userInfo) {
                    // Only a successful login posts the event; any other error code leaves the
                    // label as it was. LOGIN_SUCCESS is not declared in this class.
                    if (errorCode == LOGIN_SUCCESS) {
                        EventBus.getDefault().post(new UserEvent("userLogin"));
                    }
                }
            });
        }
    }

    /**
     * EventBus delivers this handler on the main thread because of its name. The argument is never
     * read, so onViewCreated calls it with null. It returns early once reset has set the button
     * field to null.
     */
    public void onEventMainThread(UserEvent userEvent) {
        if (mExitSignBtn == null) {
            return;
        }
        // Logged out shows the login text in base_color, and logged in shows the exit text in
        // font_sign_out. In both cases the span covers the whole string, from 0 to its length.
        if (GBUserManager.getInstance().getUserInfo() == null) {
            String exitSign = getString(R.string.personal_center_login_sign);
            mExitSignBtn
                    .setText(StringUtils.createColorSpan(getContext(), exitSign, R.color.base_color, 0, exitSign.length()));
        } else {
            String exitSign = getString(R.string.personal_center_exit_sign);
            mExitSignBtn
                    .setText(StringUtils.createColorSpan(getContext(), exitSign, R.color.font_sign_out, 0, exitSign.length()));
        }
    }

    /**
     * Adds the sizes of eight directories and both image loader caches. A total of 0 gives "0KB",
     * and any positive total goes through formatSize. It needs an attached activity, because every
     * cache path comes from getActivity.
     */
    protected String calculateCacheSize() {
        File diskCacheDir = new File(getActivity().getCacheDir(), "image_manager_disk_cache");
        File volleyCacheDir = new File(getActivity().getCacheDir(), "volley");
        File downloadDir = new File(GBUpdateManager.getInstance().getDownloadDir());
        File gamesCacheDir = new File(getActivity().getCacheDir(), ResUtils.getString(R.string.cache_folder_name));
        File webCacheDir = new File(getActivity().getFilesDir().getAbsolutePath() + "/webcache");
        File webviewCacheDir = new File(getActivity().getCacheDir(), "webviewCache");
        File xwalkCacheDir = new File(getActivity().getCacheDir(), "org.chromium.android_webview");
        //系统WebView的缓存保存在应用根目录下的/app_webview中
        File cordovaCacheDir = new File(getActivity().getCacheDir().getParent(), "app_webview/Cache");
        long size = 0;
        size += FileUtils.getSize(diskCacheDir);
        size += FileUtils.getSize(volleyCacheDir);
        size += ImageLoaderHelper.getInstance().getCacheSize();
        size += ImageLoaderHelper.getInstance().getUilLoader().getCacheSize();
        size += FileUtils.getSize(downloadDir);
        size += FileUtils.getSize(gamesCacheDir);
        size += FileUtils.getSize(webCacheDir);
        size += FileUtils.getSize(webviewCacheDir);
        size += FileUtils.getSize(xwalkCacheDir);
        size += FileUtils.getSize(cordovaCacheDir);
        return size > 0 ? FileUtils.formatSize(size) : "0KB";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onResume() {
        // Only defers to the base class.
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded register in onViewCreated, ending event delivery before the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
