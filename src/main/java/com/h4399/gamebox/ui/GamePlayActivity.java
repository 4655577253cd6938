/*
 * Runs a game inside a fragment, choosing between a native web view and the X5 engine. Around the
 * fragment it places a floating menu, a progress bar, an error layout and, for white-listed games,
 * a screenshot dialog. onCreate reads the game from the intent, records history and stats, sets up
 * the full-screen window and menus, then loads the fragment. The menu and dialogs call into
 * gamePlayFragment for reloads, captures and engine switches. The public methods updateProgress,
 * showError, hideError and checkNetwork let callers drive the progress bar and the error layout.
 */
package com.h4399.gamebox.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.datasource.service.GameAddRecordService;
import com.h4399.gamebox.fragments.gameplay.BaseGamePlayFragment;
import com.h4399.gamebox.fragments.gameplay.NativeGamePlayFragment;
import com.h4399.gamebox.fragments.gameplay.X5GamePlayFragment;
import com.h4399.gamebox.manager.GBConfigManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.pk.PKInfo;
import com.h4399.gamebox.provider.dao.GameHistoryDao;
import com.h4399.gamebox.request.LogStatUtils;
import com.h4399.gamebox.util.CookieUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.LogWatch;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.utils.ShortcutUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.util.prefs.GameStatusStore;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.widget.FloatLayout;
import com.h4399.gamebox.widget.GBAlertDialog;
import com.h4399.gamebox.widget.GBScreenshotDialog;
import com.h4399.gamebox.widget.ScreenshotFloatLayout;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.utils.X5WebView;
import com.umeng.analytics.MobclickAgent;
import com.x9u.library.utils.DoubleClickExitHelper;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GamePlayActivity extends BaseActivity implements Animator.AnimatorListener {
    private static final String TAG = GamePlayActivity.class.getSimpleName();

    /**
     * loadFragment compares against these two values, and onSwitchModeClick uses the same strings
     * as literals.
     */
    public static final String TYPE_NATIVE = "game_play_type_native";
    public static final String TYPE_X5 = "game_play_type_x5";

    /**
     * Holds the type last passed to loadFragment, which can differ from the engine actually
     * running when X5 is unavailable.
     */
    protected String playType;

    @InjectView(R.id.wv_game_float)
    FloatLayout mFloatLayout;
    @InjectView(R.id.pb_progress)
    ProgressBar mProgressBar;
    @InjectView(R.id.error_layout)
    ProgressLayout errorLayout;
    @InjectView(R.id.fl_screenshot)
    ScreenshotFloatLayout mScreenshotFloat;

    /**
     * Set only when the game arrived as JSON; finish then opens MainActivity before closing.
     */
    protected boolean returnToMain = false;
    protected GBScreenshotDialog screenshotDialog;
    protected GameInfo gameInfo;
    protected String chatGroupTagId;
    protected PKInfo pkInfo;
    protected BaseGamePlayFragment gamePlayFragment;
    protected ObjectAnimator progressAnimator;

    protected DoubleClickExitHelper exitHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_web);

        parseIntent();
        // 游戏信息解析失败时已经结束页面
        if (gameInfo == null) {
            return;
        }

        // The order matters. setupWindow reads gameInfo and creates exitHelper before
        // setupFloatLayout uses it, and the fragment is loaded last.
        initAnalytics();
        setupWindow();

        initPlayType();
    }


    protected void parseIntent() {
        Intent intent = getIntent();

        //游戏信息
        if (intent.hasExtra("extra_game_info")) {
            // A serialized GameInfo is taken as is and leaves returnToMain false.
            gameInfo = (GameInfo) intent.getSerializableExtra("extra_game_info");
        } else {
            String gameJson = intent.getStringExtra("extra_game_info_json");

            // Any exception while parsing the JSON shows a toast and finishes with gameInfo still
            // null, and onCreate checks for that null.
            try {
                gameInfo = GameInfo.fromJson(new JSONObject(gameJson));
            } catch (Exception e) {
                ToastUtils.show("请退出并重新加载游戏信息");
                this.finish();
                return;
            }

            // Reached only after a successful parse, so a failed parse finishes without routing to
            // MainActivity.
            returnToMain = true;

        }

        // The PK info is optional and stays null otherwise; it is passed on to the fragment in
        // loadFragment.
        if (intent.hasExtra("extra_pk_info")) {
            pkInfo = (PKInfo) intent.getSerializableExtra("extra_pk_info");
        }
    }

    private void initAnalytics() {
        recordHistory();
        LogStatUtils.logGameView(gameInfo);

        //记录游戏的时间
        LogWatch.start();

        // Sets cookies from the current user's info before initPlayType creates the fragment.
        CookieUtils.setUserCookies(this, GBUserManager.getInstance().getUserInfo());

    }

    protected void setupWindow() {
        // exitHelper must exist before setupFloatLayout runs, because that method may clear its
        // tip and set its back callback.
        exitHelper = new DoubleClickExitHelper(this);
        exitHelper.setExitTip("再按一次退出游戏");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setupFloatLayout();
        applyOrientation();
    }

    protected void recordHistory() {
        // A missing game or blank id skips both the service call and the history table.
        if (gameInfo == null || StringUtils.isBlank(gameInfo.getGameId())) {
            return;
        }
        // The record request runs on the io scheduler and the history update on the main thread
        // after it succeeds. The empty error handler skips the update on failure, and it also
        // keeps RxJava from raising an unhandled error.
        GameAddRecordService.getInstance().addRecord(gameInfo.getGameId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseDataInfo>() {
                    @Override
                    public void call(BaseDataInfo baseDataInfo) {
                        GameHistoryDao gameHistoryDao = new GameHistoryDao(GamePlayActivity.this);

                        GameInfo existedGame = gameHistoryDao.getGameById(gameInfo.getGameId());
                        // 更新游戏次数，出现在游戏历史列表
                        if (existedGame != null) {
                            // Example: a stored count of 3 sets this game's count to 4. A game not
                            // yet stored is saved with the count it already carries.
                            gameInfo.setPlayCount(existedGame.getPlayCount() + 1);
                        }
                        gameHistoryDao.replaceGame(gameInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    protected void setupFloatLayout() {
        // Chat group and screenshot menu items are turned off for every game; white-listed games
        // get the separate screenshot float and dialog instead.
        chatGroupTagId = null;

        mFloatLayout.setCanShowChatGroup(false);
        mFloatLayout.setCanShowScreenshot(false);

        mFloatLayout.setOnFloatItemClickListener(floatItemClickListener);

        // Only white-listed games build the dialog, take over the back key and show the screenshot
        // float.
        if (GBConfigManager.getInstance().isInWhiteList(gameInfo.getGameId())) {
            screenshotDialog = new GBScreenshotDialog.Builder(GamePlayActivity.this)
                    .setCancelable(true)
                    .setClickCallback(new GBScreenshotDialog.OnClickCallback() {
                        @Override
                        public void onScreenshotClick() {
                            // The exit button is visible only when the back key opened the dialog,
                            // so this tells the two entry points apart for the event log.
                            if (screenshotDialog.isExitVisible()) {
                                EventUtils.onBackScreenshot(GamePlayActivity.this);
                            } else {
                                EventUtils.onFloatScreenshotShare(GamePlayActivity.this);
                            }

                            // The dialog is hidden before the fragment is asked for the capture.
                            screenshotDialog.hide();
                            captureScreenshot();
                        }
                    })
                    .build();

            // With the tip cleared, the first back press opens the dialog with its exit option
            // instead of showing a tip. onBackCancel hides the dialog again.
            exitHelper.setExitTip(null);
            exitHelper.setOnBackingCallback(new DoubleClickExitHelper.OnBackingCallback() {
                @Override
                public void onBacking() {
                    screenshotDialog.showWithExit(true);
                }

                @Override
                public void onBackCancel() {
                    screenshotDialog.hide();
                }
            });

            // The float button opens the same dialog without the exit option.
            mScreenshotFloat.setVisibility(View.VISIBLE);
            mScreenshotFloat.setOnFloatClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenshotDialog.showWithExit(false);
                }
            });
        }
    }

    /**
     * Created as a field initializer, so it is already set when setupFloatLayout registers it
     * during onCreate.
     */
    protected FloatLayout.OnFloatItemClickListener floatItemClickListener = new FloatLayout.OnFloatItemClickListener() {
        @Override
        public void onRefreshClick() {
            reloadGame();
            EventUtils.onFloatModeAction(GamePlayActivity.this, 1);
        }

        @Override
        public void onChatGroupClick() {
            Bundle extras = new Bundle();
            extras.putString("extra_chat_group_tag_id", chatGroupTagId);
            extras.putBoolean("extra_chat_group_flag", true);
            IntentUtils.startActivityClassWithBundle(GamePlayActivity.this, ChatGroupTagActivity.class, extras);

            EventUtils.onFloatModeAction(GamePlayActivity.this, 5);
        }

        @Override
        public void onFeedbackClick() {
            Intent intent = new Intent();
            intent.setClass(GamePlayActivity.this, FeedbackActivity.class);
            Bundle extras = new Bundle();
            // FeedbackActivity receives only the game id, through the bundle.
            extras.putString("extra_game_id", gameInfo.getGameId());
            IntentUtils.startActivityClassWithBundle(GamePlayActivity.this, FeedbackActivity.class, extras);

            EventUtils.onFloatModeAction(GamePlayActivity.this, 4);
        }

        @Override
        public void onExitClick() {
            EventUtils.onFloatModeAction(GamePlayActivity.this, 2);

            finish();
        }

        @Override
        public void onShortcutClick() {
            EventUtils.onFloatModeAction(GamePlayActivity.this, 3);

            // The shortcut entity carries only the game's id, title and icon.
            GameInfoEntity entity = new GameInfoEntity();
            entity.gameId = gameInfo.getGameId();
            entity.title = gameInfo.getTitle();
            entity.icon = gameInfo.getIcon();
            ShortcutUtils.addDesktopShortcut(GamePlayActivity.this, entity);
        }

        @Override
        public void onSwitchModeClick() {
            EventUtils.onFloatModeAction(GamePlayActivity.this, 0);

            // The target is always the engine other than playType; for example, game_play_type_x5
            // gives game_play_type_native. Because playType keeps the requested type, a game that
            // fell back to native while X5 was requested is still offered native.
            final String targetType = (playType.equals("game_play_type_x5"))
                    ? "game_play_type_native"
                    : "game_play_type_x5";
            // The message and the positive button both name the target engine.
            GBAlertDialog alertDialog = new GBAlertDialog.Builder(GamePlayActivity.this)
                    .setMessage(String.format(
                            getString(R.string.switch_mode_tip),
                            getString(targetType.equals(TYPE_NATIVE)
                                            ? R.string.settings_native_engine
                                            : R.string.settings_x5_engine)
                    ))
                    .setPositiveButtonText(getString(targetType.equals(TYPE_NATIVE)
                                    ? R.string.settings_native_engine
                                    : R.string.settings_x5_engine)
                    )
                    .setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Records the engine choice and logs the event, shows a toast, then
                            // replaces the running fragment through loadFragment.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (targetType.equals(TYPE_X5)) {
                                        GBConfigManager.getInstance().setX5EngineSwitch(true);
                                        EventUtils.onUserCenterModeSwitch(GamePlayActivity.this, "x5");
                                        ToastUtils.show(R.string.switch_x5_mode);
                                    } else {
                                        GBConfigManager.getInstance().setX5EngineSwitch(false);
                                        EventUtils.onUserCenterModeSwitch(GamePlayActivity.this, "native");
                                        ToastUtils.show(R.string.switch_native_mode);
                                    }

                                    loadFragment(targetType);
                                }
                            });
                        }
                    })
                    .setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();

            alertDialog.show();
        }

        @Override
        public void onScreenshotClick() {
            // From the menu, the capture starts at once, with no dialog.
            captureScreenshot();
        }

        @Override
        public void onCommentClick() {
            // Logs the event and opens the comment screen for this game's id.
            EventUtils.onFloatScreenshotComment(GamePlayActivity.this);
            IntentUtils.openGamePlayComment(GamePlayActivity.this, gameInfo.getGameId());
        }
    };

    protected void applyOrientation() {
        // When called from onCreate on the UI thread, runOnUiThread runs the block at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A rotate value of "1" forces landscape and "2" forces portrait; any other value
                // leaves the orientation unchanged.
                if (gameInfo.getRotate().equals("1")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    LogUtils.debug(TAG, "强制横屏");
                } else if (gameInfo.getRotate().equals("2")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    LogUtils.debug(TAG, "强制竖屏");
                } else {
                    LogUtils.debug(TAG, "任意");
                }

                // The menu icons are laid out again after the orientation request.
                mFloatLayout.updateIconLayout();
                // 没有开启截屏功能时
                if (!GBConfigManager.getInstance().isInWhiteList(gameInfo.getGameId())) {
                    mFloatLayout.showTip(); // 显示浮动层提示
                }
            }
        });
    }

    protected void reloadGame() {
        // Needs loadFragment to have run first, because gamePlayFragment is null until then.
        gamePlayFragment.reload();
    }

    /**
     * Logs the screenshot event and asks the fragment for a capture; it does not reload the game.
     */
    protected void captureScreenshot() {
        EventUtils.onScreenshotEnsure(GamePlayActivity.this);
        gamePlayFragment.captureScreenshot();
    }

    protected void initPlayType() {
        // The first type comes from the stored engine setting.
        loadFragment(GBConfigManager.getInstance().isX5EngineSwitchOn()
                ? TYPE_X5
                : TYPE_NATIVE);
    }

    protected void loadFragment(String type) {
        playType = type;
        // X5 is used only when it is requested, the config is enabled, isTbsCoreInited is true and
        // a throwaway X5WebView reports an extension; otherwise the native fragment loads.
        // Example: type X5 with the core not yet ready gives a NativeGamePlayFragment while
        // playType stays game_play_type_x5.
        if (playType.equals(TYPE_X5)
                && GBConfigManager.getInstance().isEnabled()
                && QbSdk.isTbsCoreInited()
                && new X5WebView(GamePlayActivity.this).getX5WebViewExtension() != null) {

            gamePlayFragment = X5GamePlayFragment.newInstance(gameInfo, pkInfo);
        } else {
            gamePlayFragment = NativeGamePlayFragment.newInstance(gameInfo, pkInfo);
        }

        // replace swaps out any earlier game fragment, so switching engines never stacks
        // fragments.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_game_container, gamePlayFragment)
                .commit();
    }

    //处理错误
    public void hideError() {
        // Each error method checks errorLayout for null first, so calls after reset do nothing.
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public void checkNetwork() {
        if (errorLayout != null) {
            // Shows the error layout when there is no network and hides it otherwise.
            if (!NetUtils.isNetworkAvailable(this)) {
                showError();
            } else{
                errorLayout.setVisibility(View.GONE);
            }

        }
    }

    public void showError() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            // The reload button reloads through whichever fragment is current.
            errorLayout.setOnReloadBtnClickListener(new ProgressLayout.OnReloadBtnClickListener() {
                @Override
                public void onReloadBtnClick() {
                    reloadGame();
                }
            });
        }
    }

    public void updateProgress(final int progress) {
        if (mProgressBar != null) {
            // Posting to the bar runs the update on the UI thread, whatever thread calls this
            // method.
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    // The input is scaled by ten: 45 targets 450 and 100 targets 1000. Lower
                    // targets are ignored, so the bar only moves forward; at 600, a call with 50
                    // (which targets 500) does nothing. The null check repeats because reset may
                    // run before the post.
                    if (mProgressBar != null &&
                            (mProgressBar.getProgress() <= progress * 10)) {
                        // The running animator is cancelled and detached so that only one animator
                        // drives the bar.
                        if (progressAnimator != null) {
                            progressAnimator.cancel();
                            progressAnimator.removeListener(GamePlayActivity.this);
                        }
                        mProgressBar.setVisibility(View.VISIBLE);
                        // The animation runs from the bar's current value to the target over 2000
                        // ms.
                        progressAnimator = ObjectAnimator.ofInt(
                                mProgressBar,
                                "progress",
                                new int[]{mProgressBar.getProgress(), progress * 10}
                        );
                        progressAnimator.setDuration(2000);
                        progressAnimator.start();
                        // The activity listens so that onAnimationEnd can hide a finished bar.
                        progressAnimator.addListener(GamePlayActivity.this);
                    }
                }
            });
        }
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An animation ending at 1000 or more hides the bar and resets it to 0 for the next load;
        // lower values leave it visible.
        if (mProgressBar.getProgress() >= 1000) {
            mProgressBar.setVisibility(View.GONE);
            mProgressBar.setProgress(0);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press goes to exitHelper, whose result decides whether the key is consumed; other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            return exitHelper.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void finish() {
        // This covers every exit path, including the menu's exit item and the back key.
        if (returnToMain) {
            IntentUtils.startActivityClass(GamePlayActivity.this, MainActivity.class);
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before cancel so the cancel cannot call onAnimationEnd on the
        // destroyed activity.
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }

        // Dismissing the dialog here keeps it from outliving the activity's window.
        if (screenshotDialog != null) {
            screenshotDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return this.getLocalClassName();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 1 succeeds, its data is passed on as this activity's own result.
        if (requestCode == 1 &&
                resultCode == Activity.RESULT_OK ) {
            setResult(Activity.RESULT_OK, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (isFinishing()) {
            // 退出时若已标记 webview 挂起，直接结束进程
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                    GameStatusStore.getInstance().isDied(this)) {
                LogUtils.info(TAG, "webview挂了，直接杀死.....");

                // The died flag is cleared first so the next launch does not see it, and the
                // analytics agent is told before the process ends. This path runs only on KitKat
                // and later.
                GameStatusStore.getInstance().setDied(this, false);

                MobclickAgent.onKillProcess(this);
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                LogUtils.info(TAG, "webview没挂.....");
            }
        }
    }
}
