/*
 * Full-screen activity that runs a game through a GamePlaygroundDelegate and forwards its
 * lifecycle to it. Game info either arrives ready in the launch bundle under key_game_info or is
 * fetched by GamePlaygroundViewModel from key_game_id, and both paths end in loadGame. loadGame
 * hands the info to the delegate, records the play, tracks statistics, fixes the orientation and,
 * for dress games, adds a screenshot button. Screenshots go from that button through a LiveDataBus
 * event, a permission request and the view model back to onScreenshotSaved. Back shows an exit
 * dialog for shortcut launches and needs a double press otherwise.
 */
package com.h4399.gamebox.module.game.playground.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.library.arch.mvvm.viewstate.LoadStatus;
import com.h4399.gamebox.module.game.playground.screenshot.ScreenshotFloatBtn;
import com.h4399.gamebox.module.game.playground.widget.ShortcutExitDialog;
import com.h4399.gamebox.module.splash.SplashActivity;
import com.h4399.gamebox.utils.AndroidBug5497Workaround;
import com.h4399.robot.foundation.ActivityStackManager;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.permission.IPermissionCallback;
import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.sdk.thridpart.analytics.AnalyticsUtils;
import com.h4399.robot.tools.KeyBoardUtil;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.tools.WebViewUtils;
import com.h4399.robot.tools.logger.PrettyLogger;
import com.h4399.robot.uiframework.util.ViewHelper;

/**
 * 游戏玩耍页
 */
@Route(path = "/app/game/playground")
public class GamePlaygroundActivity extends H5BaseMvvmActivity<GamePlaygroundViewModel> {
    /**
     * Created in initViews; the lifecycle and screenshot handlers dereference it without a null
     * check.
     */
    protected AbsGamePlaygroundDelegate delegate;
    protected RelativeLayout rootContainer;

    @Autowired(name = "key_game_id")
    String gameId;
    @Autowired(name = "key_exit")
    boolean needExit;

    /**
     * Non-null only when the launch bundle carries key_game_info; then initPageStatus skips the
     * network load, and initData loads the game directly.
     */
    SimpleGameInfoEntity gameInfo;
    /**
     * 返回按钮点击时间
     */
    private long lastBackPressTime = 0;
    /**
     * Kept from loadGame so onConfigurationChanged can apply the orientation again: "1" is
     * landscape, "2" is portrait, and any other value leaves the request unchanged.
     */
    String rotate;

    /**
     * Read from key_flag; true selects the shortcut exit dialog on back and asks the view model to
     * load recommended games for it.
     */
    boolean isShortcut = false;

    private void onGameInfoLoaded(SimpleGameInfoEntity gameInfoEntity) {
        loadGame(gameInfoEntity);
    }

    private void onScreenshotSaved(String path) {
        // Interaction is switched off again once the screenshot file is saved, before the
        // screenshot page opens.
        delegate.setInteractive(false);
        RouterHelper.Game.openScreenshot(path, delegate.gameInfo);
    }

    private void exitToSplash(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityStackManager.getInstance().exitApp(GamePlaygroundActivity.this);
        startActivity(new Intent(GamePlaygroundActivity.this, SplashActivity.class));
    }

    private void exitToHome(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
        // After finishing, the launcher is brought to the front, so the app goes to the background
        // instead of restarting.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    private void onKeyboardVisibilityChanged(int keyboardHeight, boolean visible) {
        if (!visible) {
            //键盘隐藏时，隐藏导航栏
            ViewHelper.hideNavigationBar(this);
        }
    }

    private void onScreenshotClick(View v) {
        // Enables interaction for the screenshot; a saved screenshot or a denied permission turns
        // it off again.
        delegate.setInteractive(true);
    }

    private void onScreenshotComplete(Boolean noOp) {
        PermissionUtils.requestPermission(this, new IPermissionCallback() {
            @Override
            public void onGranted() {
                if (viewModel != null) {
                    // The WebView is captured only after permission is granted, and the bitmap is
                    // saved asynchronously; the saved path comes back through
                    // getScreenshotLiveData.
                    viewModel.saveScreenshotAsync(GamePlaygroundActivity.this, WebViewUtils.capture(delegate.webView));
                }
            }

            @Override
            public void onDenied() {
                delegate.setInteractive(false);
            }
        });
    }

    private void applyFullScreen() {
        int sdk_version = Build.VERSION.SDK_INT;
        // Example: API 16 gets the plain hide-navigation and fullscreen flags; API 19 and above
        // add IMMERSIVE_STICKY and LAYOUT_HIDE_NAVIGATION, so bars swiped into view hide again by
        // themselves; API 11 and lower get no flags.
        if (sdk_version > 11 && sdk_version < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (sdk_version >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }

    protected void loadGame(SimpleGameInfoEntity gameInfoEntity) {
        // Shows the content state, then stops observing page status, so later status events from
        // the view model no longer change the page while the game runs.
        pageStatusObserver.onChanged(LoadStatus.content());
        viewModel.getUiChangedEventWrapper().getPageLiveData().removeObserver(pageStatusObserver);
        delegate.setGameInfo(gameInfoEntity);
        viewModel.recordGamePlay(gameInfoEntity);
        rotate = gameInfoEntity.rotate;
        // A play value of 1 is tracked as a start from a notification; any other value is tracked
        // as a normal start.
        if (gameInfoEntity.play == 1) {
            OriginalStatisticsUtils.getInstance().trackNotification(gameInfoEntity.gameId);
        } else {
            OriginalStatisticsUtils.getInstance().trackStart(gameInfoEntity.gameId);
        }
        if ("1".equals(gameInfoEntity.rotate)) {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("2".equals(gameInfoEntity.rotate)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //隐藏虚拟按键
        ViewHelper.hideNavigationBar(this);
        AndroidBug5497Workaround.assistActivity(this);
        KeyBoardUtil.setKeyboardListener(GamePlaygroundActivity.this, (keyboardHeight, visible) -> onKeyboardVisibilityChanged(keyboardHeight, visible));

        // Only dress games get the floating screenshot button and listen for
        // event_screenshot_complete on the bus.
        if ("dress".equals(gameInfoEntity.gameType)) {
            ScreenshotFloatBtn screenshotFloatBtn = new ScreenshotFloatBtn(this);
            screenshotFloatBtn.setOnClickListener(v -> onScreenshotClick(v));
            LiveDataBus.get().with("event_screenshot_complete", Boolean.class)
                    .observeEvent(this, (noOp) -> onScreenshotComplete(noOp));
        }
    }

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        viewModel.refresh();
        // Nothing is fetched when the bundle already held the game info or no id is known;
        // otherwise the id and the shortcut flag are set before reloadData is called.
        if(gameInfo==null && gameId != null) {
            viewModel.setGameId(gameId);
            viewModel.setLoadGameList(isShortcut);
            viewModel.reloadData();
        }
    }

    @Override
    protected void initData() {
        // Info that came in the bundle is loaded at once; otherwise loading waits for
        // getGameInfoLiveData to emit.
        if (gameInfo != null) {
            loadGame(gameInfo);
        }
        viewModel.getGameInfoLiveData().observe(this, (gameInfo) -> onGameInfoLoaded(gameInfo));
        viewModel.getScreenshotLiveData().observe(this, (path) -> onScreenshotSaved(path));
    }

    @Override
    protected boolean isPageStatusEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        FrameLayout container = findViewById(R.id.game_container);
        rootContainer = findViewById(R.id.rl_container);
        this.delegate = new GamePlaygroundDelegate(this, container, gameInfo);
        // The delegate receives the launch extras as its saved-state argument.
        delegate.onCreateDelegate(getIntent().getExtras());
    }

    @Override
    protected Object getPageStatusTarget() {
        return super.getPageStatusTarget();
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // Injection runs first, then the explicit bundle reads overwrite its result; a bundle
        // without key_game_id therefore sets gameId to null.
        ARouter.getInstance().inject(this);
        if (bundle != null) {
            gameInfo = bundle.getParcelable("key_game_info");
            gameId = bundle.getString("key_game_id");
            isShortcut = bundle.getBoolean("key_flag",false);
            PrettyLogger.d("gameplayactivity","Is shortcut = " + isShortcut);
        } else {
            this.finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_MATISSE with RESULT_OK is passed to the delegate.
        if (requestCode == GamePlaygroundDelegate.REQUEST_CODE_MATISSE && resultCode == RESULT_OK) {
            delegate.handleIntent(data);
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_playground;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (isShortcut) {
            // Shortcut launches show the exit dialog with the view model's recommended games; the
            // positive button restarts through the splash screen, and the negative button goes to
            // the launcher.
            new ShortcutExitDialog.Builder(this)
                    .setRecommendGames(viewModel.getGameList())
                    .setPositiveListener(this::exitToSplash)
                    .setNegativeListener(this::exitToHome)
                    .build().show();
        } else {
            long currentTime = System.currentTimeMillis();
            // Example: a press at t=5000 ms after one at t=4000 ms finishes the activity; a press
            // at t=7000 ms after one at t=4000 ms only shows the toast and starts a new 2000 ms
            // window.
            if ((currentTime - lastBackPressTime) > 2000) {
                ToastUtils.showShortResToast(R.string.game_exit_message);
                lastBackPressTime = currentTime;
            } else {
                this.finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ("1".equals(rotate)) {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("2".equals(rotate)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before any WebView is created, so captures draw the whole page and not only its
        // visible part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
        applyFullScreen();
        if (ActivityStackManager.getInstance().getActivityCount() > 1) {
            ActivityStackManager.getInstance().finishPrevious();
        }
        // key_exit is read again directly from the intent; when it is true, every activity the
        // stack manager tracks is asked to finish.
        needExit = getIntent().getBooleanExtra("key_exit", false);
        if (needExit) {
            ActivityStackManager.getInstance().finishAllActivities();
        }
    }

    @Override
    protected void onDestroy() {
        delegate.onDestroyDelegate();
        super.onDestroy();
        if (ActivityStackManager.getInstance().getActivityCount() == 0) {
            // Analytics are closed out first, since nothing runs after System.exit.
            AnalyticsUtils.getInstance().endProcess(this);
            //没有剩余的Activity时退出进程
            System.exit(0);
        }
    }

    @Override
    protected void onPause() {
        // The screen may sleep while the activity is paused; onResume sets FLAG_KEEP_SCREEN_ON
        // again, so it stays on only while the game is in front.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        delegate.onPauseDelegate();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        delegate.onResumeDelegate();
        //隐藏虚拟按键
        ViewHelper.hideNavigationBar(this);
    }
}
