/*
 * Shows a launch screen, then opens MainActivity: either a cached promotional image with a skip
 * countdown, or a short wait. onCreate runs initSplash, which uses the stored splash config and a
 * stored show count to choose the countdown and which views are visible. onAttachedToWindow then
 * starts a Timer whose ticks run on the UI thread and open MainActivity once the countdown drops
 * below 2. Separately, loadSplashConfig fetches fresh config, stores it and saves its image for a
 * later launch. Skip or image taps cancel the timer and leave; onDestroy unsubscribes and cancels
 * the timer.
 */
package com.h4399.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.datasource.service.ConfigService;
import com.h4399.gamebox.manager.GBGameManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.SplashInfo;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.provider.storage.ServerConfigStorage;
import com.h4399.gamebox.request.LogStatUtils;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.FileUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.Imageloader.AbstractImageLoader;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ThreadPoolUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SplashActivity extends Activity {
    public static final String TAG = SplashActivity.class.getSimpleName();

    // 图片文件名称
    public static final String SPLASH_IMAGE_NAME = "app_splash";
    // 文件分隔符
    public static final String PATH_SEPARATOR = "/";

    @InjectView(R.id.iv_setting_splash)
    ImageView mSettingSplash;
    @InjectView(R.id.btn_skip)
    Button mSkip;

    private static final String PAGE_NAME = "SplashScreen";
    /**
     * Set once in initSplash and true only when the splash image file already exists at the
     * storage path.
     */
    private boolean hasCachedImage;
    private String imageUrl;
    private String imageFileName;
    private String folderName;
    private String delayText;
    /**
     * Serves as both the Timer's first delay and its period: 1000 ms in image mode, 500 ms
     * otherwise. It must be set before onAttachedToWindow schedules the timer.
     */
    private int delayMillis;
    /**
     * Seconds shown on the skip button. In the no-image case it stays 0, so the first tick lowers
     * it to -1 and MainActivity opens after 500 ms.
     */
    private int countdown = 0;
    private SplashInfo splashInfo;
    /**
     * Collects both network subscriptions so onDestroy can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Cancelled on every way out of this screen (tick, skip, image tap, destroy) so that no more
     * ticks are scheduled.
     */
    Timer timer = new Timer();
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // A Timer runs its task on its own background thread, so the work is posted to the UI
            // thread, where views can be changed and activities started.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    countdown--;
                    // Example with a countdown of 3 and a 1000 ms period: the first tick leaves 2
                    // and shows it; the second tick leaves 1, which is below 2, so the timer stops
                    // and MainActivity opens about 2 seconds after attach.
                    if (countdown < 2) {
                        timer.cancel();
                        startMainActivity(null);
                    }
                    // The label is updated only while the button is visible, and that is the case
                    // only in image mode.
                    if (mSkip.getVisibility() == View.VISIBLE) {
                        mSkip.setText(String.format(getString(R.string.txt_skip_time), countdown));
                    }
                }
            });
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The page-start and resume calls here pair with the page-end and pause calls in onPause,
        // so the analytics page and session timing stay balanced.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this launch only brings an existing task to the front, the splash closes at once
        // instead of showing again, and none of the setup below runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.activity_splash);
            // Views must be bound before initSplash, which reads and changes mSkip and
            // mSettingSplash.
            ButterKnife.inject(this);

            initSplash();

            // This check sees the count after initSplash may have raised it. Example: a count of 2
            // with a cached image is shown, becomes 3, and no new config is fetched.
            if (ServerConfigStorage.getDailyCount() < 3) {
                loadSplashConfig();
            }

            LogStatUtils.logAppOpen();
            GBUserManager.getInstance().refreshUser();

        }
    }

    /**
     * Image mode needs all of these: a cached image file, a delay field that is not blank and not
     * "0", and a stored count below 3. In any other case both views are hidden and the timer
     * simply waits one 500 ms period.
     */
    private void initSplash() {
        imageFileName = SPLASH_IMAGE_NAME + getString(R.string.image_file_type_png);
        folderName = getString(R.string.folder_name);
        // Path relative to the storage root. It is checked here and appended to getStoragePath for
        // decoding; loadSplashImage saves the image under the same folder and file names.
        String imagePath = PATH_SEPARATOR + folderName + PATH_SEPARATOR + imageFileName;
        hasCachedImage = FileUtils.isFileExists(imagePath);
        // countdown in seconds
        delayText = ServerConfigStorage.getSplashField(3);
        if (hasCachedImage && !StringUtils.isBlank(delayText) && !delayText.equals("0")
                && ServerConfigStorage.getDailyCount() < 3) {
            // The delay field holds whole seconds, and the button starts by showing this value.
            countdown = Integer.parseInt(delayText);
            mSkip.setText(String.format(getString(R.string.txt_skip_time), countdown));

            delayMillis = 1000;
            delayText = String.valueOf(Integer.parseInt(delayText) * 1000);

            mSettingSplash.setVisibility(View.VISIBLE);

            Bitmap bmp = BitmapFactory.decodeFile(FileUtils.getStoragePath() + imagePath);
            mSettingSplash.setImageBitmap(bmp);
            mSkip.setVisibility(View.VISIBLE);

            // The count goes up by one each time the image is shown. Because of the below-3 check,
            // the image is shown at most until the stored count reaches 3.
            ServerConfigStorage.incrementDailyCount();

            loadGameData();
        } else {
            delayText = "500";
            delayMillis = 500;

            mSkip.setVisibility(View.GONE);
            mSettingSplash.setVisibility(View.GONE);
        }
    }

    /**
     * The request runs on an io thread and its result is handled on the main thread. On success
     * the config is stored and its image is downloaded; on failure the stored config and cached
     * image are left unchanged.
     */
    private void loadSplashConfig() {
        subscriptions.add(ConfigService.getInstance()
                .getSplashInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SplashInfo>() {
                    @Override
                    public void call(SplashInfo splashInfo) {
                        handleSplashInfo(splashInfo);
                    }

                    public void handleSplashInfo(SplashInfo splashInfo) {
                        SplashActivity.this.splashInfo = splashInfo;
                        // imageUrl must be set before loadSplashImage runs, because that method
                        // reads the field rather than taking a parameter.
                        imageUrl = SplashActivity.this.splashInfo.getImageUrl();
                        ServerConfigStorage.saveSplash(SplashActivity.this.splashInfo);

                        loadSplashImage();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                    }

                }));
    }

    private void loadGameData() {
        // Started only in image mode. The result and any error are both delivered on an io thread,
        // and neither handler touches views.
        subscriptions.add(GBGameManager.getInstance()
                .getHome()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleGameData(s);
                    }

                    public void handleGameData(String s) {
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                    }

                }));
    }

    private void loadSplashImage() {
        // Downloads the configured image, then encodes it as PNG at quality 100 and writes it to
        // folderName/imageFileName, which is the file initSplash looks for on the next launch.
        ImageLoaderHelper.getInstance().loadBitmap(imageUrl, new AbstractImageLoader.loadBitmapCallback() {
            @Override
            public void onBitmapLoaded(final Bitmap bmp) {
                // Encoding and writing the file run on the thread pool.
                ThreadPoolUtil.submit(new Runnable() {
                    @Override
                    public void run() {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bytes = baos.toByteArray();

                        long maxSize = FileUtils.getAvailableSize();
                        // The size is in kilobytes by integer division: a PNG of 1,536,000 bytes
                        // counts as 1500 and is written only if getAvailableSize returns at least
                        // that.
                        if (baos.size() / 1024 <= maxSize) {
                            FileUtils.saveFile(bytes, folderName, imageFileName);

                            try {
                                baos.flush();
                                baos.close();
                                // Stream cleanup and recycling sit inside the size check, so they
                                // run only when the file has been written.
                                bmp.recycle();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The countdown starts when the window attaches, after onCreate has set delayMillis. The
        // first tick comes one period later and the rest follow every period.
        startCountdown();
    }

    private void startCountdown() {
        timer.schedule(timerTask, delayMillis, delayMillis);
    }

    // 启动activity
    private void startMainActivity(String moduleType) {
        Intent mainIntent = new Intent(this, MainActivity.class);
        // The extra is added only for a non-blank value: onSplashClick passes "web", and every
        // other caller passes null.
        if (!StringUtils.isBlank(moduleType)) {
            mainIntent.putExtra("extra_module_type", moduleType);
        }
        startActivity(mainIntent);
        // Finishing takes the splash off the back stack, so Back from MainActivity does not return
        // to it.
        finish();
    }

    @OnClick(R.id.btn_skip)
    void onSkipClick() {
        // The double-click guard adds to the listener's debouncing, so one burst of taps counts as
        // one skip.
        if (!CommonUtils.isDoubleClick()) {
            EventUtils.onSkipStartPage(SplashActivity.this);
            timer.cancel();
            startMainActivity(null);
        }
    }

    @OnClick(R.id.iv_setting_splash)
    void onSplashClick() {
        // Taps do nothing until some splash config has been stored.
        if (!CommonUtils.isDoubleClick() && !StringUtils.isBlank(ServerConfigStorage.getSplashRaw())) {
            timer.cancel();

            // Stored config fields by index: 0 is the title, 2 the link, 4 the target type; index
            // 3 is the countdown that initSplash reads.
            String title = ServerConfigStorage.getSplashField(0);
            String link = ServerConfigStorage.getSplashField(2);
            final String type = ServerConfigStorage.getSplashField(4);
            EventUtils.onJumpStartPage(SplashActivity.this, type);

            // "topic" falls through to the "class" branch, and "pk" and "dress" fall through to
            // "test"; each passes type so the shared opener can tell them apart. Branches that
            // need a link open nothing when it is blank. Every opener except startMainActivity
            // gets the same flag value, 4399.
            switch (type) {
                // open game detail page
                case "game":
                    if (!StringUtils.isBlank(link)) {
                        IntentUtils.openGameDetailWithFlag(SplashActivity.this, link, 4399);
                    }

                    break;
                // open ad link
                case "url":
                    if (!StringUtils.isBlank(link)) {
                        RecAdInfo adInfo = new RecAdInfo();
                        adInfo.setTitle(title);
                        adInfo.setUrl(link);
                        IntentUtils.openWebAdWithFlag(SplashActivity.this, adInfo, 4399);
                        LogStatUtils.logRecAdView(adInfo);
                    }
                    break;
                // open topic list page
                case "topic":

                    // open class list page
                case "class":
                    if (!StringUtils.isBlank(link)) {
                        IntentUtils.openGameCategoryDetailWithFlag(SplashActivity.this, type, link, title, null, 0,
                                4399);
                    }
                    break;
                // open activity list page
                case "activities":
                    IntentUtils.openActivityListWithFlag(SplashActivity.this, 4399);
                    break;
                // open activity detail page
                case "activity":
                    Bundle bundle = new Bundle();
                    // Here the link field is used as the activity id, and this class's own name is
                    // passed along as the activity name.
                    bundle.putString("extra_activity_id", link);
                    bundle.putString("extra_activity_title", title);
                    bundle.putInt("extra_flag", 4399);
                    bundle.putString("extra_activity_name", getLocalClassName());
                    IntentUtils.openActivityDetail(SplashActivity.this, bundle);

                    break;
                // open gift list page
                case "giftList":
                    IntentUtils.openGameGiftWithFlag(SplashActivity.this, 4399);
                    break;
                // open score list page
                case "scoreList":
                    IntentUtils.openIntegralWithFlag(SplashActivity.this, 4399);
                    break;
                // open pk page
                case "pk":

                    // open dress page
                case "dress":

                    // open test page
                case "test":
                    IntentUtils.openSpecialClassifyWithFlag(SplashActivity.this, type, 4399);
                    break;
                // open main page with the web module
                case "web":
                    startMainActivity(type);
                    break;
                default:
                    startMainActivity(null);
                    break;
            }

            // Runs after every branch, so the splash always closes. For "web" and for unmatched
            // types, startMainActivity has already called finish.
            SplashActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops callbacks from running against a destroyed activity, and cancelling
        // the timer stops a countdown left by Back from opening MainActivity later.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        timer.cancel();

        super.onDestroy();
    }

}
