/*
 * Applies teen-mode rules at app start and reacts to the countdown from TeenModeHeartManager,
 * registering itself as that manager's listener when first built. checkTeenMode picks the night
 * window from the stored config, then either blocks with a password screen, resumes today's stored
 * remaining time, starts a full quota, or offers the guide dialog. Remaining seconds and the
 * no-time flag are stored per date string, so each day has its own entries. startTeenMode and
 * disableTeenMode switch the stored flag and the heart loop together.
 */
package com.h4399.gamebox.module.teen;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.teen.TeenModeConfigEntity;
import com.h4399.gamebox.data.local.SplashStorage;
import com.h4399.gamebox.data.local.TeenModeStorage;
import com.h4399.gamebox.module.teen.ui.TeenModeDialogFragment;

/**
 * @file: TeenModeManager.java
 * @brief: 未成年人防沉迷管理
 */
public class TeenModeManager implements HeartListener {
    private static final String TAG = "TeenModeManager";
    private static final long SECONDS_PER_HOUR = 60 * 60;
    private static final long SECONDS_PER_MINUTE = 60;
    private static final int DEFAULT_REPORT_INTERVAL = 60; // 一分钟一次心跳上报

    private boolean isTeenModeEnabled() {
        return TeenModeStorage.getInstance().isSwitchOn();
    }

    public static TeenModeManager getInstance() {
        return SingletonHolder.instance;
    }

    private TeenModeManager() {
        // Heart callbacks reach this class only once getInstance has been called.
        TeenModeHeartManager.getInstance().setListener(this);
    }

    private void showTeenModeDialog(FragmentActivity activity) {
        TeenModeDialogFragment dialog = new TeenModeDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "teen-mode-dialog");
    }

    @Override
    public void onRemainingTimeChanged(long remainingTime) {
        String currentDate = TeenModeHeartManager.getInstance().getCurrentDate();
        // Today's remaining seconds are saved on every report, so a later checkTeenMode can resume
        // from them.
        TeenModeStorage.getInstance().putLongValue(currentDate, remainingTime);
        boolean switchOn = isTeenModeEnabled();
        if (remainingTime <= 0 && switchOn) { // 剩下 0 分钟
            TeenModeStorage.getInstance().setNotTimeFlag(currentDate, true); // 标志时间没有了
            RouterHelper.TeenMode.openTeenModePassword("continue_teen");
        }
    }

    @Override
    public void onTimeLimitReached() {
        // 弹窗，已经超过限制时间
        RouterHelper.TeenMode.openTeenModePassword("time_limit");
    }

    @Override
    public void onNewDay() {
        // 新的一天，剩余时间为最大时间
        TeenModeConfigEntity teenModeConfig = TeenModeStorage.getInstance().getTeenModeConfig();
        // Resets today's countdown to the full quota, for example 40 minutes gives 2400 seconds;
        // the running loop picks it up on its next tick.
        startTeenMode(teenModeConfig.controlMinutes * SECONDS_PER_MINUTE);
    }

    // ----------------------------------------------------------------------

    public void disableTeenMode() {
        String currentDate = TeenModeHeartManager.getInstance().getCurrentDate();
        // 关闭防沉迷开关
        TeenModeStorage.getInstance().setSwitchOn(false);
        // 关闭后，防沉迷剩余时间
        TeenModeStorage.getInstance().putLongValue(currentDate, 0L);
        TeenModeStorage.getInstance().setNotTimeFlag(currentDate, false);
        // 停止上报状态
        TeenModeHeartManager.getInstance().stopTicking();
    }

    /**
     * 停止上报状态，结束所有activity
     */
    public void stopTeenMode() {
        TeenModeHeartManager.getInstance().stopTicking();
        TeenActivityStackManager.getInstance().finishAllActivities(); // 退出
    }

    /**
     * The main screen is gone: stop reporting; the stored state stays for the next start.
     */
    public void release() {
        TeenModeHeartManager.getInstance().stopTicking();
    }

    public void checkTeenMode(FragmentActivity activity) {
        TeenModeConfigEntity teenModeConfig = TeenModeStorage.getInstance().getTeenModeConfig();
        if (teenModeConfig == null) {
            return;
        }

        // Hours are compared as numbers: night 0 to 6 gives a forbidden window 0:00:00 to 6:00:00
        // checked inverted, while night 22 to 8 gives an allowed window 8:00:00 to 22:00:00.
        if (teenModeConfig.nightEndTime >  teenModeConfig.nightStartTime){
            TeenModeHeartManager.getInstance().setTimeRange(teenModeConfig.nightStartTime + ":00:00", teenModeConfig.nightEndTime + ":00:00", true);
            // 反向判断，即 当前时间点在 teenModeConfig.nightStartTime前面 或 在teenModeConfig.nightEndTime之后，return true
        } else {
            TeenModeHeartManager.getInstance().setTimeRange(teenModeConfig.nightEndTime + ":00:00", teenModeConfig.nightStartTime + ":00:00", false);
            // 正向判断，即 当前时间点在 teenModeConfig.nightEndTime后面 且 在teenModeConfig.nightStartTime之前，return true
        }

        boolean switchOn = TeenModeStorage.getInstance().isSwitchOn();
        String currentDate = TeenModeHeartManager.getInstance().getCurrentDate();
        // The window check runs only with the switch on; this path returns before
        // setFirstInstall(false) is reached.
        if (switchOn && !TeenModeHeartManager.getInstance().isWithinAllowedTime()) { // 时间不允许上报
            RouterHelper.TeenMode.openTeenModePassword("time_limit");
            // 已经显示过时间输入框的弹框，在当天不再显示
            TeenModeStorage.getInstance().markDialogShown(currentDate);
            return;
        }
        // Checked whatever the switch state, so a day whose time ran out keeps asking for the
        // password.
        if (TeenModeStorage.getInstance().isNotTimeFlag(currentDate)) { // 标志时间没有了，必须输入密码继续玩
            RouterHelper.TeenMode.openTeenModePassword("continue_teen");
            return;
        }
        long remainingTime = TeenModeStorage.getInstance().getLongValue(currentDate); // 剩余时长
        // A positive stored value resumes the countdown; with the switch on and nothing positive
        // stored, such as on a new date, the full quota starts.
        if (switchOn && remainingTime > 0) {
            startTeenMode(remainingTime);
        } else {
            if (switchOn) {
                // 没有值的一般是初始化，那么就默认为最大值
                startTeenMode(teenModeConfig.controlMinutes * SECONDS_PER_MINUTE);
            } else { // 没有打开防沉迷开关
                // 弹窗告诉用户推荐开关
                // 第一次安装时，这个弹窗不提示
                boolean isFirstInstall = SplashStorage.getInstance().isFirstInstall();
                // The guide needs openGuide above zero, a launch after the first install, no
                // showing yet today and permission from GlobalStorage.
                if (teenModeConfig.openGuide > 0 && !isFirstInstall) {
                    // 判断是否弹过这个提示框
                    if (!TeenModeStorage.getInstance().isDialogShown(currentDate) &&
                            GlobalStorage.getInstance().canShowDialog()) {
                        showTeenModeDialog(activity);
                        // 已经显示过时间输入框的弹框，在当天不再显示
                        TeenModeStorage.getInstance().markDialogShown(currentDate);
                    }
                }
            }
        }
        // Reached only when none of the earlier returns fired.
        SplashStorage.getInstance().setFirstInstall(false);
    }

    /**
     * 开始防沉迷，获取剩余时间，并上报
     * @param remainingTime: 剩余时间/s
     */
    public void startTeenMode(long remainingTime) {
        TeenModeConfigEntity teenModeConfig = TeenModeStorage.getInstance().getTeenModeConfig();
        // Sets the countdown, turns the stored switch on and starts the loop; a loop already
        // running keeps going and uses the new remaining time on its next tick.
        TeenModeHeartManager.getInstance().setRemainingTime(remainingTime);
        TeenModeStorage.getInstance().setSwitchOn(true);
        TeenModeHeartManager.getInstance().startTicking(DEFAULT_REPORT_INTERVAL);
        String currentDate = TeenModeHeartManager.getInstance().getCurrentDate();
        TeenModeStorage.getInstance().markDialogShown(currentDate); // 标记当天已提示，不再弹出打开防沉迷开关的提示框
    }

    // ----------------------------------------------------------------------

    private static class SingletonHolder {
        private static final TeenModeManager instance = new TeenModeManager();
    }
}
