/*
 * Hosts an H5 game in a WebView placed in the given container, with a loading, empty and error
 * status overlay on top until the page is ready. The constructor binds the cross-process web
 * binder and builds the overlay when game info is already known. onCreateDelegate then creates the
 * WebView, its clients and the bus observers. setGameInfo attaches the JS bridge and loads the
 * game. Every URL and javascript: snippet goes through handleMessage into loadUrl. The overlay is
 * lifted one second after a page finishes at full progress, or as the load-status bus event
 * decides, and contentShown then keeps later errors off the screen.
 */
package com.h4399.gamebox.module.game.playground.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.js.JsProvider;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.controller.IPageStatusController;
import com.h4399.gamebox.library.arch.mvvm.viewstate.EmptyStatusPage;
import com.h4399.gamebox.library.arch.mvvm.viewstate.ErrorStatusPage;
import com.h4399.gamebox.module.game.playground.widget.GameLoadingPage;
import com.h4399.gamebox.module.game.playground.widget.GamePageStatusController;
import com.h4399.gamebox.sdk.multiprocess.H5WebBinderDispatcher;
import com.h4399.gamebox.sdk.multiprocess.IWebBinderCallback;
import com.h4399.gamebox.ui.webkit.DefaultWebSettings;
import com.h4399.gamebox.ui.webkit.WebViewClientWrapper;
import com.h4399.gamebox.utils.WebUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.permission.IPermissionCallback;
import com.h4399.robot.permission.IPermissionDialogCallback;
import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.thirdpart.matisse.Matisse;
import com.h4399.robot.thirdpart.matisse.MimeType;
import com.h4399.robot.thirdpart.matisse.engine.impl.GlideEngine;
import com.h4399.robot.thirdpart.matisse.filter.impl.GifSizeFilter;
import com.h4399.robot.thirdpart.matisse.internal.entity.CaptureStrategy;
import com.h4399.robot.tools.HandlerUtil;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ProcessUtils;
import com.h4399.robot.tools.WebViewUtils;
import com.h4399.robot.uiframework.lcee.LceeManager;
import com.h4399.robot.uiframework.lcee.page.AbsLceeStatusPage;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5PermissionRejectAlertDialog;

import java.io.File;

public class GamePlaygroundDelegate extends AbsGamePlaygroundDelegate {

    private static final String TAG = "GamePlaygroundDelegate";

    /**
     * Kept so that setGameInfo can update the fallback URL after the client is built; it is null
     * until onCreateDelegate runs.
     */
    private WebViewClientWrapper clientWrapper;

    /**
     * Null until initStatusPage runs, and that only happens once game info exists, so every use
     * checks for null.
     */
    private IPageStatusController statusController;

    /**
     * Set once the overlay is hidden; from then on onReceivedError no longer shows the error page
     * over a game that is already visible.
     */
    private boolean contentShown = false;

    /**
     * True until the first load-status bus event arrives; while it is true, onPageFinished at full
     * progress schedules the reveal itself, and after that only the event handler does.
     */
    private boolean awaitingLoadStatus = true;

    /**
     * Guards initStatusPage so the constructor and setGameInfo build the overlay only once;
     * onDestroyDelegate resets it.
     */
    private boolean statusInitialized = false;

    // webView加载进度完成100
    private static final int PROGRESS_COMPLETE = 100;

    /**
     * Request code that openMatisse passes to forResult.
     */
    public static final int REQUEST_CODE_MATISSE = 10001;

    /**
     * Pending callback stored by onShowFileChooser; it is cleared after each delivery, so a stale
     * chooser is answered with null before a new one is stored.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Taken from the constructor's gameInfo and handed to the client wrapper; stays null when
     * gameInfo is null.
     */
    private String gameUrl;

    /**
     * Built in setGameInfo; its session id tags the pause and resume events, which are skipped
     * while it is null.
     */
    private JsProvider jsProvider;

    /**
     * Binds the web binder service first, since observeEvents and the photo picker later dispatch
     * through H5WebBinderDispatcher; without gameInfo the overlay is left for setGameInfo to
     * build.
     */
    public GamePlaygroundDelegate(FragmentActivity activity, FrameLayout container,
                                  SimpleGameInfoEntity gameInfo) {
        super(activity, container);
        H5WebBinderDispatcher.getInstance().bindService(activity);
        this.gameInfo = gameInfo;
        if (gameInfo != null) {
            gameUrl = gameInfo.link;
            initStatusPage();
        }
    }

    /**
     * Does nothing while offline, so a retry tap leaves the error page in place; otherwise it
     * returns to the loading overlay and reloads the current page.
     */
    private void retryLoad(@Nullable View v) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (statusController != null) {
            statusController.showLoading();
        }
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Picks the landscape loading layout when rotate is "1", and shows the game's icon and title
     * when gameInfo exists. The controller is attached to the container's parent rather than to
     * the container that holds the WebView.
     */
    private void initStatusPage() {
        if (statusInitialized) {
            return;
        }
        @LayoutRes
        int loadingId = R.layout.layout_game_playground_loading;
        if (gameInfo != null && "1".equals(gameInfo.rotate)) {
            loadingId = R.layout.layout_game_playground_loading_land;
        }
        AbsLceeStatusPage loadingPage;
        if (gameInfo != null) {
            loadingPage = new GameLoadingPage(loadingId, gameInfo.icon, gameInfo.title);
        } else {
            loadingPage = new GameLoadingPage(loadingId);
        }
        LceeManager lcee = LceeManager.builder()
                .addPage(loadingPage).addPage(new EmptyStatusPage()).addPage(new ErrorStatusPage())
                .build();
        statusController = new GamePageStatusController(lcee, container.getParent(), this::onStatusRetry);
        statusController.showLoading();
        statusInitialized = true;
    }

    private void onStatusRetry(@NonNull View v) {
        retryLoad(v);
    }

    /**
     * Clearing awaitingLoadStatus moves the reveal decision from onPageFinished to this handler. A
     * true event keeps or restores the loading overlay; false, or a missing controller, schedules
     * the content after the one-second delay.
     */
    private void onLoadStatusChanged(Boolean ready) {
        awaitingLoadStatus = false;
        if (ready && (statusController != null)) {
            statusController.showLoading();
        } else {
            scheduleShowContent();
        }
    }

    /**
     * Given to the JS bridge as its title observer; whatever string the bridge passes is loaded as
     * a URL through handleMessage.
     */
    private void onJsUrlRequest(@NonNull String url) {
        handleMessage(url);
    }

    /**
     * Runs from the delayed post; contentShown is set only when there was an overlay to hide.
     */
    private void showContent() {
        if (statusController != null) {
            statusController.showContent();
            contentShown = true;
        }
    }

    /**
     * Both observers follow the activity's lifecycle. Outside the main process, the game_record
     * event set by GamePlaygroundViewModel.postGameRecordEvent is relayed to the binder dispatcher
     * as action_game_history.
     */
    private void observeEvents() {
        if (!ProcessUtils.isMainProcess(activity)) {
            LiveDataBus.get().<Object>with("game_record").observe(activity, new Observer<Object>() {
                @Override
                public void onChanged(@Nullable Object o) {
                    H5WebBinderDispatcher.getInstance().dispatchWithCallback(2, "action_game_history", null, null);
                }
            });
        }
        LiveDataBus.get().<Boolean>withType("event_webview_load_status", Boolean.class).observe(
                activity, this::onLoadStatusChanged);
    }

    /**
     * Answering with null tells the WebView that nothing was picked; dropping the reference keeps
     * the callback from being answered twice.
     */
    public void cancelFileChooser() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * Posts showContent to run 1000 ms later rather than at once; each call posts its own reveal.
     */
    protected void scheduleShowContent() {
        HandlerUtil.postDelayed(this::showContent, 1000);
    }

    /**
     * Messages sent before onCreateDelegate has created the WebView are dropped, because loadUrl
     * is skipped while webView is null.
     */
    @Override
    public void handleMessage(@NonNull String msg) {
        super.handleMessage(msg);
        if (webView != null) {
            webView.loadUrl(msg);
        }
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreateDelegate(Bundle savedInstanceState) {
        // The WebView is created here, not in the constructor, and fills the container.
        webView = new WebView(activity);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new DefaultWebSettings().apply(webView);
        // The wrapper starts with gameUrl from the constructor; setGameInfo later updates its
        // fallback URL.
        clientWrapper = WebViewClientWrapper.builder().url(gameUrl).client(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("tester", "webView.getProgress() = " + webView.getProgress());
                // Acts only when progress reports exactly 100; at 80, for example, this callback
                // does nothing. At 100 it starts the videos and, if no load-status event has come
                // yet, schedules the reveal.
                if (PROGRESS_COMPLETE == webView.getProgress()) {
                    refresh();
                    if (awaitingLoadStatus) {
                        scheduleShowContent();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error code and description replace the overlay only while content has not
                // been shown yet.
                if (statusController != null && !contentShown) {
                    statusController.showError(String.format("加载失败，错误码:[%d - %s]", errorCode, description));
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error is cancelled, so pages with certificate errors do not load.
                handler.cancel();
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                return super.shouldInterceptRequest(view, request);
            }
        }).build();

        webView.setWebViewClient(clientWrapper);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Cancelling the result and returning true means no dialog appears and the page's
                // alert() returns at once.
                result.cancel();
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Only audio capture is handled. At the first audio entry the app asks for the
                // record-audio permission, and if it is granted, every requested resource is
                // granted, not only audio. A denial shows a rejection dialog. Requests without
                // audio are neither granted nor denied.
                final String[] resources = request.getResources();
                if (resources != null && resources.length > 0) {
                    for (int i = 0; i < resources.length; i++) {
                        if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resources[i])) {
                            PermissionUtils.requestAudioPermission(activity, new IPermissionCallback() {
                                @Override
                                public void onGranted() {
                                    request.grant(resources);
                                }

                                @Override
                                public void onDenied() {
                                    H5PermissionRejectAlertDialog.showAudioRejectDialog(activity);
                                }
                            });
                            return;
                        }
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Any earlier pending callback is cancelled before the new one is stored;
                // returning true means the app will answer the callback itself.
                cancelFileChooser();
                GamePlaygroundDelegate.this.filePathCallback = filePathCallback;
                pickImageFromAlbum();
                return true;
            }

        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads open in an external viewer only when the URL contains a fixed
                // substring; others are ignored, and a failure to start the activity is swallowed.
                if (!url.contains("4399")) {
                    return;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        });
        // Observers start only after the WebView and its clients exist, because load-status events
        // lead to showContent.
        observeEvents();
    }

    @Override
    protected void onDestroyDelegate() {
        // Clearing the flag lets initStatusPage build a new overlay if setGameInfo runs again.
        statusInitialized = false;
        WebViewUtils.destroy(webView);
    }

    @Override
    protected void onPauseDelegate() {
        // The page's session gets the pause event before the WebView is paused; onResumeDelegate
        // uses the reverse order.
        if (jsProvider != null) {
            WebUtils.sendPauseEvent(jsProvider.getSessionId());
        }
        WebViewUtils.pause(webView, activity.isFinishing());
    }

    @Override
    protected void onResumeDelegate() {
        WebViewUtils.resume(webView);
        if (jsProvider != null) {
            WebUtils.sendResumeEvent(jsProvider.getSessionId());
        }
    }

    @Override
    public void setGameInfo(SimpleGameInfoEntity gameInfo) {
        super.setGameInfo(gameInfo);
        // If this.gameInfo is still null after the base call, nothing else happens, not even
        // loading.
        if (this.gameInfo == null) {
            return;
        }
        if (clientWrapper != null) {
            clientWrapper.setFallbackUrl(gameInfo.link);
        }
        // Builds the overlay here when the constructor had no game info; a fresh JsProvider is
        // then bound to the current WebView.
        initStatusPage();
        jsProvider = new JsProvider.Builder(activity, webView)
                .setTitleObserver(this::onJsUrlRequest)
                .setGameInfo(this.gameInfo)
                .build();
        // Collect games other than the dress type load a fixed mini page; all other games load
        // their own link.
        if (this.gameInfo.isCollectGame() && !"dress".equals(this.gameInfo.gameType)) {
            handleMessage("http://cdn.example/swf/upload_swf/ftp28/ssj/20190423/mini.html");
        } else {
            handleMessage(this.gameInfo.link);
        }

    }

    @Override
    public void refresh() {
        // The injected script calls play() on every video element of the top-level document.
        String str = "javascript:(function() { var videos = document.getElementsByTagName('video'); for(var i=0;i<videos.length;i++){videos[i].play();}})()";

        handleMessage(str);

    }

    @Override
    public void setInteractive(boolean interactive) {
        // true injects a script that finds the first canvas in the page, or recursively in its
        // frames, and renders it to a PNG data URL in a full-screen fixed img. It reports true
        // through window.GamePlus.onScreenshotComplete 300 ms after the image loads, or false when
        // there is no canvas. false removes that img again.
        if (interactive) {
            handleMessage("javascript:void function(){function getImg(){var img=document.getElementById(\"4399api_sceenshot\");if(!img){img=document.createElement(\"img\");img.id=\"4399api_sceenshot\"}img.onload=null;img.src=null;img.onload=function(){img.onload=null;if(img.complete){setTimeout(function(){window.GamePlus.onScreenshotComplete(true)},300)}};img.style.width=\"100%\";img.style.height=\"100%\";img.style.position=\"fixed\";img.style.left=\"0\";img.style.top=\"0\";document.body.appendChild(img);return img}" + "function getCanvas(source){var canvas=source.document.getElementsByTagName(\"canvas\")[0];if(!canvas){for(var i=0;i<source.frames.length;i++){var frame=document.getElementsByTagName(\"iframe\")[i];if(frame){canvas=getCanvas(frame.contentWindow)}if(canvas){break}}}return canvas}" + "var canvas=getCanvas(window);if(!canvas){window.GamePlus.onScreenshotComplete(false);return}" + "var image=canvas.toDataURL(\"image/png\");var img=getImg();img.src=image}();");
        } else {
            handleMessage("javascript:void function(){var img=document.getElementById(\"4399api_sceenshot\");if(img){document.body.removeChild(img)}}();");
        }
    }

    /**
     * Every path ends the pending chooser: a denial or a dismissed explanation dialog cancels it,
     * while a grant asks the other process for photos with action_photo.
     */
    protected void pickImageFromAlbum() {
        String desc = ResHelper.getString(R.string.permission_select_album_update_desc);
        PermissionUtils.requestStorageWithMessage(activity, desc, new IPermissionCallback() {
            @Override
            public void onGranted() {

                H5WebBinderDispatcher.getInstance().dispatchWithCallback(2,
                        "action_photo", null, new IWebBinderCallback.Stub() {
                            @Override
                            public void onResult(int code, String msg, String data) throws RemoteException {
                                // data is a |-separated list of file paths, each turned into a
                                // file Uri; "/x/a.jpg|/x/b.jpg" gives two Uris. Empty data means
                                // nothing was picked, so the chooser is cancelled.
                                if (!TextUtils.isEmpty(data)) {
                                    String[] files = data.split("\\|");
                                    Uri[] uris = new Uri[files.length];
                                    for (int i = 0; i < files.length; i++) {
                                        uris[i] = Uri.fromFile(new File(files[i]));
                                    }

                                    if (filePathCallback != null) {
                                        filePathCallback.onReceiveValue(uris);
                                        filePathCallback = null;
                                    }
                                } else {
                                    cancelFileChooser();
                                }
                            }
                        });


            }

            @Override
            public void onDenied() {
                //拒绝
                H5PermissionRejectAlertDialog.showAlbumRejectDialog(activity);
                cancelFileChooser();
            }
        }, new IPermissionDialogCallback() {
            @Override
            public void cancel() {
                cancelFileChooser();
            }
        });

    }

    // 打开图片选择器
    protected void openMatisse() {
        // Image-only picker with camera capture through the app's file provider and no numbered
        // selection. GIFs are filtered by 320x320 and 5242880 bytes (5 × 1024 × 1024), originals
        // are allowed with a maxOriginalSize of 10, and the result comes back under
        // REQUEST_CODE_MATISSE.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.h4399.gamebox.fileprovider", "image"))
                .countable(false)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .originalEnable(true)
                .maxOriginalSize(10)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_MATISSE);

    }
}
