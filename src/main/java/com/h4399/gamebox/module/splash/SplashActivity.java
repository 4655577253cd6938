/*
 * Launch screen that decides where the app starts. onCreate requests privacy data, and
 * handlePrivacy then shows the privacy dialog, opens HomeReadModeActivity, or calls
 * showNextScreen. showNextScreen picks one of three routes: the guide pages on first run or after
 * a version-code increase; the splash ad when it has been shown fewer than 3 times today and the
 * privacy policy is accepted; or MainActivity directly. On the ad route, the observed splash data
 * starts a CountDownTimer that updates the skip label and goes to MainActivity when it runs out.
 * The navigating flag keeps skip and ad clicks from both navigating. Each navigation here ends in
 * finish, whose override drops the exit animation.
 */
package com.h4399.gamebox.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.main.MainActivity;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.home.BaseCommonAdEntity;
import com.h4399.gamebox.data.entity.home.PrivacyEntity;
import com.h4399.gamebox.data.entity.splash.SplashEntity;
import com.h4399.gamebox.data.local.SplashStorage;
import com.h4399.gamebox.module.privacy.PrivacyListener;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.module.read.HomeReadModeActivity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.notch.NotchTools;
import com.h4399.robot.notch.core.NotchProperty;
import com.h4399.robot.notch.core.OnNotchCallBack;
import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.tools.AppUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.util.ViewHelper;

public class SplashActivity extends FragmentActivity implements OnNotchCallBack, PrivacyListener {
    private AppGuideView guideView;
    private AppRecommendView recommendView;
    private CountDownTimer countDownTimer;
    /**
     * Set when the cached duration is not positive. It stops today's show count from being
     * increased.
     */
    private boolean noCountdown;

    /**
     * Set by the first skip or ad click, so a later click of either returns early instead of
     * starting a second navigation.
     */
    private boolean navigating = false;

    SplashViewModel viewModel;

    private void initGuideView() {
        // The guide gets the application context. The recommend view below needs the Activity,
        // because its loadAd casts the context to Activity.
        guideView = new AppGuideView(getApplicationContext());
        guideView.setClickListener(this::onGuideButtonClick);
    }

    private void initRecommendView() {
        recommendView = new AppRecommendView(this);
        recommendView.setSkipListener(this::onSkipClick);
        recommendView.setAdClickListener(this::onAdClick);
    }

    private void initCountDownTimer() {
        SplashEntity splashEntity = SplashStorage.getInstance().getSplashData();
        // Despite its name, this holds milliseconds: 5000 ms when nothing is cached, otherwise the
        // cached seconds times 1000, so 3 becomes 3000.
        int second;
        if (splashEntity == null) {
            //本地缓存数据为空，使用默认倒计时
            second = 5000;
        } else if (splashEntity.second <= 0) {
            goToMain();
            noCountdown = true;
            return;
        } else {
            second = splashEntity.second * 1000;
        }
        // One extra second and a one-second interval. For 5000 ms the timer runs 6000 ms, and a
        // tick with about 5.9 s left shows 5 / 1000 = 5, minus 1, giving 4.
        countDownTimer = new CountDownTimer(second + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisUntilFinished /= 1000;
                int sec = (int) millisUntilFinished - 1;
                if (isActivityFinishing()) {
                    return;
                }
                // When sec reaches 0, with 1 to 2 s left, the timer navigates at once. cancel
                // stops the timer's own onFinish from calling goToMain a second time.
                if (sec == 0) {
                    onFinish();
                    cancel();
                } else {
                    recommendView.updateSkipTime(sec);
                }
            }

            @Override
            public void onFinish() {
                goToMain();
            }
        };
    }

    private void showNextScreen() {
        if (SplashStorage.getInstance().isFirst()
                || SplashStorage.getInstance().getAppVersionCode() < AppUtils.getVersionCode()) {
            // Recording the current version code means later launches skip the guide until the
            // app's version code goes up.
            SplashStorage.getInstance().setAppVersionCode(AppUtils.getVersionCode());
            initGuideView();
            setContentView(guideView);
            // Splash data is still fetched and cached so a later launch can show the ad, even
            // though the guide does not observe it.
            viewModel.reloadData();
        } else if (SplashStorage.getInstance().getTodayShowCount() < 3
                && GlobalStorage.getInstance().hasPrivacyPolicy()) {
            initRecommendView();
            setContentView(recommendView);
            viewModel.reloadData();
            observeSplashAd();
        } else {
            goToMain();
        }
    }

    private boolean isActivityFinishing() {
        return isFinishing();
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void onGuideButtonClick(View v) {
        if (viewModel != null) {
            // Clearing the first-run mark keeps the guide from showing on the next launch unless
            // the version changes.
            SplashStorage.getInstance().setFirst(false);
        }
        goToMain();
    }

    private void onSkipClick(View v) {
        if (navigating) {
            return;
        }
        navigating = true;
        cancelCountDown();
        goToMain();
        // Tracking still runs after goToMain, because finish does not end this method.
        StatisticsUtils.trackClick(this, "launch-screen",
                ResHelper.getString(R.string.event_splash_skip_click));
    }

    private void onAdClick(View v) {
        StatisticsUtils.trackClick(this, "launch-screen",
                ResHelper.getString(R.string.event_splash_ad_click));
        BaseCommonAdEntity entity = SplashStorage.getInstance().getSplashData();
        // A click with no action is only tracked; the countdown continues.
        if (entity != null && !StringUtils.isBlank(entity.action)) {
            if (navigating) {
                return;
            }
            navigating = true;
            cancelCountDown();
            Intent intent = new Intent(this, MainActivity.class);
            // The ad's action travels to MainActivity as the "key_action" extra.
            intent.putExtra("key_action", entity.action);
            startActivity(intent);
            finish();
        }
    }

    private void handlePrivacy(PrivacyEntity entity) {
        long timer = entity.updateTime;
        System.out.println("jdoe timer = " + timer);
        System.out.println("jdoe save timer = " + GlobalStorage.getInstance().getPrivacyTime());
        // An updateTime of -1 comes from a failed request or a missing provider. Without a saved
        // acceptance the dialog shows. A new server time that differs from the saved one shows the
        // dialog again. A matching time without acceptance opens read mode. Everything else,
        // including -1 with acceptance, continues to showNextScreen.
        if (timer == -1 && !GlobalStorage.getInstance().hasPrivacyPolicy()) {
            PrivacyManager.getInstance().showPrivacyDialog(this, entity, this);
        } else if ((timer != -1 && GlobalStorage.getInstance().getPrivacyTime() != timer)) {
            PrivacyManager.getInstance().showPrivacyDialog(this, entity, this);
        } else if ((timer != -1 && GlobalStorage.getInstance().getPrivacyTime() == timer)
                && !GlobalStorage.getInstance().hasPrivacyPolicy()) {
            startActivity(new Intent(this, HomeReadModeActivity.class));
            finish();
        } else {
            showNextScreen();
        }
    }

    private void observeSplashAd() {
        if (isFinishing()) {
            return;
        }
        // Null data or a non-positive duration sends the user straight to MainActivity.
        viewModel.getSplashLiveData().observe(this, new Observer<SplashEntity>() {
            @Override
            public void onChanged(@Nullable SplashEntity splashEntity) {
                if (recommendView == null) {
                    return;
                }
                boolean valid = splashEntity != null
                        && splashEntity.second > 0;
                if (valid) {
                    recommendView.setAdButtonData(splashEntity.buttonEntity);
                    recommendView.loadAd(false);
                    // The timer is built from SplashStorage, which reloadData fills before setting
                    // this LiveData, so both carry the same duration.
                    startCountDown();
                    if (!noCountdown) {
                        SplashStorage.getInstance().incrementTodayShowCount();
                    }
                } else {
                    goToMain();
                }
            }
        });
    }

    @Override
    public void onPrivacyRejected() {
        startActivity(new Intent(this, HomeReadModeActivity.class));
        finish();
    }

    public void startCountDown() {
        if (countDownTimer == null) {
            initCountDownTimer();
        }
        // initCountDownTimer can return without creating a timer when the cached duration is not
        // positive.
        countDownTimer.start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the field lets a later startCountDown build a fresh timer, and keeps
            // onDestroy from cancelling it twice.
            countDownTimer = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations removes the exit transition on every finish in this class.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that only brings an existing task to the front finishes here before any setup
        // or privacy request.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        ViewHelper.setupWindow(this);
        viewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
        NotchTools.getInstance().register(this, this);
        // The observer is attached before loadPrivacy, so the value that loadPrivacy posts drives
        // handlePrivacy.
        viewModel.getPrivacyLiveData().observe(this, this::handlePrivacy);
        viewModel.loadPrivacy();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending tick from calling goToMain after the Activity is gone.
        cancelCountDown();
        if (recommendView != null) {
            recommendView.setAdClickListener(null);
            recommendView.setSkipListener(null);
            recommendView = null;
        }
        if (guideView != null) {
            guideView = null;
        }
        PermissionUtils.clearPendingCallback();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 要等待整个页面加载完毕之后去调用刘海的API
        if (hasFocus) {
            NotchTools.getInstance().applyNotch(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty notchProperty) {
    }

    @Override
    public void onPrivacyAgreed() {
        // Accepting the policy continues to the same routing used when no dialog is needed.
        showNextScreen();
    }
}
