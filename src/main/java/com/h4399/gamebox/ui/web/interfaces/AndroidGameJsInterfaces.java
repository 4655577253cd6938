/*
 * Lets JavaScript on a game page open native screens: game details, game lists by topic or
 * category, a game's play screen, a chat-group thread or the sign screen. Most calls hand their
 * arguments straight to IntentUtils. gotoGame first fetches the game's intro on the io scheduler,
 * then opens play with its GameInfo on the main thread.
 */
package com.h4399.gamebox.ui.web.interfaces;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.gamedetail.GameIntroInfo;
import com.h4399.gamebox.ui.web.NormalWebActivity;
import com.h4399.gamebox.util.IntentUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 游戏主页Js接口
 */
public class AndroidGameJsInterfaces {

    public static final String NAME = "gameJsInterfaces";

    private Activity mActivity;
    private WebView mWebView;

    public AndroidGameJsInterfaces(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    @JavascriptInterface
    public void callGameDetail(String appId) {
        IntentUtils.openGameDetail(mActivity, appId);
    }

    @JavascriptInterface
    public void callTopicGameList(String topicId, String topicName) {
        // Topic and category lists share one opener and differ only in the type string, "topic" or
        // "class".
        callGameListByType("topic", topicId, topicName);
    }

    @JavascriptInterface
    public void callCategoryGameList(String categoryId, String categoryName) {
        callGameListByType("class", categoryId, categoryName);
    }

    @JavascriptInterface
    public void callGameListByType(String type, String typeId, String typeName) {
        // The last two arguments are always null and 0 for lists opened from the page.
        IntentUtils.openGameCategoryDetail(mActivity, type, typeId, typeName, null, 0);
    }

    @JavascriptInterface
    public void gotoGame(String appId) {
        // On failure nothing opens; an error view is shown only when the host activity is a
        // NormalWebActivity.
        GameDetailService.getInstance().getGameIntro(appId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameIntroInfo>() {
                    @Override
                    public void call(GameIntroInfo gameIntroInfo) {
                        GameInfo gameInfo = gameIntroInfo.getGameInfo();
                        IntentUtils.openGamePlay(mActivity, gameInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mActivity instanceof NormalWebActivity) {
                            ((NormalWebActivity) mActivity).showError();
                        }
                    }
                });
    }

    @JavascriptInterface
    public void gotoThread(final String tagId, final String threadId) {
        // JavaScript interface calls arrive off the main thread, so the navigation is posted to
        // the UI thread; true is passed through to openChatGroupThread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IntentUtils.openChatGroupThread(mActivity, tagId, threadId, true);
            }
        });
    }

    @JavascriptInterface
    public void gotoSign() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread like gotoThread; 2 and 1 are passed to openSign as
                // given.
                IntentUtils.openSign(mActivity, 2, 1);
            }
        });
    }
}
