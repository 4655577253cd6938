/*
 * Provides the shared shell for a game page shown in a web view. The fragment arguments carry a
 * GameInfo and an optional PKInfo. onViewCreated creates the progress dialog, reads the arguments
 * and then asks the subclass to build its web view. The loading, error and progress hooks forward
 * to the hosting GamePlayActivity. Subclasses supply loadUrl, goBack, reload, captureBitmap and
 * clearDrawingCache, and the screenshot steps here chain those calls. The needsReload flag is
 * shared with the subclasses' page callbacks and decides whether onResume steps back in history.
 */
package com.h4399.gamebox.fragments.gameplay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.pk.PKInfo;
import com.h4399.gamebox.ui.GamePlayActivity;
import com.h4399.gamebox.ui.ScreenshotActivity;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.widget.ProgressDialog;

/**
 * 游戏容器:fragment作为游戏的组件 ,并且提供统一的游戏操作的接口
 * 例如刷新操作 截图操作 回退操作
 *
 */

public abstract class BaseGamePlayFragment extends BaseFragment {
    private static final String TAG = BaseGamePlayFragment.class.getSimpleName();

    /**
     * Bound by the view injector; each subclass adds its web view to this container.
     */
    @InjectView(R.id.fl_game_container)
    FrameLayout mGameContainer;

    /**
     * Subclasses stop loading when this page finishes, and in reload they load the game link
     * instead of reloading it.
     */
    protected static final String BLANK_PAGE_URL = "about:blank";
    /**
     * A failed load whose URL starts with this scheme or the payment URL below is handed to an
     * outside app through openExternalUrl.
     */
    protected static final String WEIXIN_SCHEME = "weixin://";
    protected static final String TENPAY_PAY_URL = "https://myun.tenpay.com/mqq/pay";
    /**
     * The last payment URL handed off, set in the subclasses' onReceivedError.
     */
    protected String redirectUrl = null;
    /**
     * Cleared whenever a page starts loading and set again when a payment URL is handed off. On
     * return, onResume then goes back from the failed page.
     */
    protected boolean needsReload = true;
    /**
     * Appended to the app's files directory to form the web app-cache path, for example
     * <filesDir>/webcache.
     */
    public static final String CACHE_DIR_NAME = "/webcache";

    /**
     * gameInfo, pkInfo and url are filled by loadArguments before the web view is built.
     */
    protected GameInfo gameInfo;
    protected PKInfo pkInfo;
    protected String url;
    protected ProgressDialog progressDialog;

    /**
     * 获取游戏的数据
     * @return
     */
    public GameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * 获取PK数据
     * @return
     */
    public PKInfo getPkInfo() {
        return pkInfo;
    }

    /**
     * 获取游戏及其地址
     * @return
     */
    public String getUrl() {
        return url;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_play;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = new ProgressDialog(getContext());
        // loadArguments must run before initWebView, because the subclass reads url, gameInfo and
        // pkInfo while building the view and loads url at its end.
        loadArguments();
        initWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a payment URL fails, needsReload becomes true and an outside app opens. When
        // the user comes back, this resume calls goBack to leave the failed entry.
        if (needsReload) {
            goBack();
        }
    }

    /**
     * Only the game info is stored, so loadArguments reads a null PKInfo, because the
     * "extra_pk_info" key is absent.
     */
    protected void putGameInfoArgument(GameInfo gameInfo) {
        Bundle args = new Bundle();
        args.putSerializable("extra_game_info", gameInfo);
        setArguments(args);
    }

    protected void loadArguments() {
        // The keys must match those written by putGameInfoArgument and by the subclasses'
        // newInstance. url is taken from the game's link.
        gameInfo = ((GameInfo) getArguments().getSerializable("extra_game_info"));
        url = gameInfo.getLink();
        pkInfo = ((PKInfo) getArguments().getSerializable("extra_pk_info"));
    }

    /**
     * 切换为软件渲染
     * @param view
     */
    @SuppressLint("NewApi")
    protected void injectViews(View view) {
        if (view != null) {
            // setLayerType exists only from API 11, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    @Override
    protected void showLoadingView() {
        // These guards skip the activity call once the fragment is detached or being removed. The
        // cast requires the host to be a GamePlayActivity.
        if (getActivity() != null && !isRemoving() && !isDetached()) {
            ((GamePlayActivity) getActivity()).hideError();
        }
    }

    @Override
    protected void showErrorView() {
        if (getActivity() != null && !isRemoving() && !isDetached()) {
            ((GamePlayActivity) getActivity()).checkNetwork();
        }
    }

    /**
     * Subclasses send -1 when a page starts, newProgress + 1 while it loads and 101 when it
     * finishes.
     */
    protected void setProgress(int newProgress) {
        if (getActivity() != null && !isRemoving() && !isDetached()) {
            ((GamePlayActivity) getActivity()).updateProgress(newProgress);
        }
    }

    @Override
    public void showNoNetworkToast() {
        if (getActivity() != null && !isRemoving() && !isDetached()) {
            super.showNoNetworkToast();
            ((GamePlayActivity) getActivity()).showError();
        }
    }

    /**
     * call javascript
     */
    public abstract void loadUrl(String url);

    public void captureScreenshot() {
        // The script finds the first canvas in the page, searching iframes recursively when the
        // top page has none. It copies that canvas as a PNG data URL into a fixed, full-window img
        // with a set id. After the image loads it waits 300 ms and calls
        // onScreenshotComplete(true) on the FtnnAPPInterface bridge. With no canvas it calls
        // onScreenshotComplete(false) at once.
        loadUrl("javascript:void function(){function getImg(){var img=document.getElementById(\"4399api_sceenshot\");if(!img){img=document.createElement(\"img\");img.id=\"4399api_sceenshot\"}img.onload=null;img.src=null;img.onload=function(){img.onload=null;if(img.complete){setTimeout(function(){window.FtnnAPPInterface.onScreenshotComplete(true)},300)}};img.style.width=\"100%\";img.style.height=\"100%\";img.style.position=\"fixed\";img.style.left=\"0\";img.style.top=\"0\";document.body.appendChild(img);return img}function getCanvas(source){var canvas=source.document.getElementsByTagName(\"canvas\")[0];if(!canvas){for(var i=0;i<source.frames.length;i++){var frame=document.getElementsByTagName(\"iframe\")[i];if(frame){canvas=getCanvas(frame.contentWindow)}if(canvas){break}}}return canvas}var canvas=getCanvas(window);if(!canvas){window.FtnnAPPInterface.onScreenshotComplete(false);return}var image=canvas.toDataURL(\"image/png\");var img=getImg();img.src=image}();");
    }

    public void finishScreenshot() {
        progressDialog.hide();
        // Removes that overlay image by its id, so the live game canvas shows again.
        loadUrl("javascript:void function(){var img=document.getElementById(\"4399api_sceenshot\");if(img){document.body.removeChild(img)}}();");
        clearDrawingCache();
    }

    public void shareScreenshot() {
        progressDialog.show();
        // The bitmap must be captured before finishScreenshot, which removes the overlay image and
        // clears the drawing cache that captureBitmap fills.
        ScreenshotActivity.setScreenshot(captureBitmap());
        finishScreenshot();
        IntentUtils.openScreenshot(getActivity(), gameInfo);
    }

    protected abstract void goBack();

    public abstract void reload();

    protected abstract void initWebView();

    protected abstract void clearDrawingCache();

    public abstract Bitmap captureBitmap();

    /**
     * 外部链接操作
     *
     * @param url
     */
    public void openExternalUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Subclasses tear down their web view before calling this, so the dialog is dismissed
        // last.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
