/*
 * Connects a web page's JavaScript to native login, sharing of test results, score and PK
 * submission, and navigation. Bridge calls arrive off the UI thread, so each step that touches
 * views either moves to it with runOnUiThread or observes its Rx request on the main thread.
 * Sharing runs shareContent, then checkShareLogin, checkSameTest, doShareContent and doShare, and
 * the mShowShare flag makes shareContent ignore new calls until the current flow releases it.
 * Score submission runs submitScore, then doSubmitScore, then showPublishPK when no PKInfo was
 * passed in or showPKScore when one was. The activity, web view, PK and game are set once in the
 * constructor and read by every callback.
 */
package com.h4399.gamebox.ui.web.interfaces;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBConfigManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.PKSubmitInfo;
import com.h4399.gamebox.models.ResponseDataModel;
import com.h4399.gamebox.models.SubmitIntegralInfo;
import com.h4399.gamebox.models.TestResultInfo;
import com.h4399.gamebox.models.gamedetail.GameIntroInfo;
import com.h4399.gamebox.models.pk.PKInfo;
import com.h4399.gamebox.ui.web.NormalWebActivity;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.GBTitleAlertDialog;
import com.h4399.gamebox.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AndroidLoginJsInterfaces {

    public static final String NAME = "h5wanLoginInterfaces";

    private Activity mActivity;
    private WebView mWebView;
    /**
     * Chooses the score branch: null sends a successful score to showPublishPK, non-null sends it
     * to showPKScore and supplies the PK id and the score to beat.
     */
    private PKInfo mPKInfo;
    /**
     * Read only by the leaderboard (neutral) buttons, which open this game's detail rather than
     * the gameId the page passed.
     */
    private GameInfo mGameInfo;

    public AndroidLoginJsInterfaces(Activity mActivity, WebView webView, PKInfo mPKInfo, GameInfo gameInfo) {
        this.mActivity = mActivity;
        this.mWebView = webView;
        this.mPKInfo = mPKInfo;
        this.mGameInfo = gameInfo;
    }

    /**
     * Logs the user in if needed and then reloads the page so it picks up the new login state; an
     * already logged-in user just gets the reload.
     */
    @JavascriptInterface
    public void callLogin(){
        // The login dialog and toasts must run on the UI thread, and bridge methods are not called
        // on it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GBUserManager.getInstance().getUserInfo()==null){
                    GBUserManager.getInstance().login(mActivity, new GBUserManager.OnLoginListener() {
                        @Override
                        public void onComplete(int resultCode, GBUserInfo gbUserInfo) {
                            if(LOGIN_SUCCESS==resultCode) {
                                EventBus.getDefault().post(new UserEvent("userLogin"));
                                ToastUtils.showShortMessage("登录成功");
                            }else{
                                ToastUtils.showShortMessage("登录失败");
                            }
                            // Reloads after both success and failure, so the page always refreshes
                            // once the login attempt ends.
                            reloadWebView();
                        }
                    });
                }else{
                    reloadWebView();
                }
            }
        });

    }

    /**
     * Busy flag for the share flow: set by shareContent and cleared on every exit path that ends
     * the flow. These are a blacklist miss, cancelling either dialog, a failed pre-check, and
     * doShare's result callback.
     */
    private boolean mShowShare = false;

    /**
     * A second call while mShowShare is true is dropped silently, so repeated taps in the page
     * cannot stack share dialogs.
     */
    @JavascriptInterface
    public void shareContent(final String gameId,final String content){
        if (!mShowShare){
            mShowShare = true;
            checkShareLogin(gameId,content);
        }
    }

    /**
     * Makes sure a user is logged in before the pre-check. A logged-out user sees a dialog whose
     * positive button logs in and then continues to checkSameTest.
     */
    protected void checkShareLogin(final String gameId,final String content){
        // The flow goes on only when isInBlackList returns true for this gameId; otherwise the
        // flag is released and nothing is shown.
        if (!GBConfigManager.getInstance().isInBlackList(gameId)) {
            mShowShare = false;
            return;
        }
        if (GBUserManager.getInstance().getUserInfo()==null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is not cancelable, so it closes only through one of its buttons.
                    new GBTitleAlertDialog.Builder(mActivity)
                            .setCancelable(false)
                            .setMessage(content)
                            .setTitleWithIcon(ResUtils.getDrawable(R.drawable.icon_test_share_title),ResUtils.getString(R.string.dlg_share_title))
                            .setPositiveText(ResUtils.getString(R.string.share))
                            .setNegativeText(ResUtils.getString(R.string.share_continue_game))
                            .setCommonListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialogInterface, int i) {
                                    if (i==DialogInterface.BUTTON_POSITIVE){
                                        GBUserManager.getInstance().login(mActivity, new GBUserManager.OnLoginListener() {
                                            @Override
                                            public void onComplete(int resultCode, GBUserInfo gbUserInfo) {
                                                // The dialog is dismissed only after a successful
                                                // login. After a failed login it stays open, and
                                                // mShowShare stays set, so the user can retry or
                                                // cancel.
                                                if(LOGIN_SUCCESS==resultCode) {
                                                    dialogInterface.dismiss();
                                                    EventBus.getDefault().post(new UserEvent("userLogin"));
                                                    checkSameTest(gameId,content);
                                                }else {
                                                    ToastUtils.showShortMessage("需要登录");
                                                }
                                            }
                                        });
                                    }else{
                                        //取消
                                        dialogInterface.dismiss();
                                        // Cancelling is one exit that ends the flow, so the guard
                                        // must be cleared here or later shareContent calls would
                                        // be ignored.
                                        mShowShare = false;
                                    }
                                }
                            })
                            .create().show();
                }
            });
        }else{
            checkSameTest(gameId,content);
        }
    }

    /**
     * Submits the content with "1" as the third argument and expects an id back on code 10000.
     * That id becomes the target of the neutral link in doShareContent.
     */
    protected void checkSameTest(final String gameId,final String content){
        GameDetailService.getInstance().submitTestResult(gameId,content,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TestResultInfo>() {
                    @Override
                    public void call(TestResultInfo dataInfo) {
                        // 10000 continues the flow while keeping the guard set; every other code
                        // or error ends it and clears mShowShare.
                        if (dataInfo.getCode()== 10000){
                            doShareContent(gameId,content,dataInfo.getId());
                        }else if (dataInfo.getCode()==10002){
                            mShowShare = false;
                            ToastUtils.showShortMessage("有敏感词");
                        }else {
                            mShowShare = false;
                            ToastUtils.showShortMessage("发布失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The network check only picks the toast text: offline gives the
                        // no-network message, anything else the generic share failure.
                        if (!NetUtils.isNetworkAvailable(mActivity)) {
                            ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
                        } else {
                            ToastUtils.showShortMessage("未知错误，分享失败");
                        }
                        mShowShare = false;
                    }
                });
    }

    /**
     * Shows the share dialog with three buttons. Positive shares, neutral opens the users tied to
     * result id rid, and negative cancels.
     */
    protected void doShareContent(final String gameId,final String content,final String rid){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new GBTitleAlertDialog.Builder(mActivity)
                        .setCancelable(false)
                        .setMessage(content)
                        .setTitleWithIcon(ResUtils.getDrawable(R.drawable.icon_test_share_title),ResUtils.getString(R.string.dlg_share_title))
                        .setLinkText(ResUtils.getString(R.string.share_test_result_user))
                        .setPositiveText(ResUtils.getString(R.string.share))
                        .setNegativeText(ResUtils.getString(R.string.share_continue_game))
                        .setCommonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i==DialogInterface.BUTTON_POSITIVE){
                                    doShare(dialogInterface,gameId,content);
                                }else if (i==DialogInterface.BUTTON_NEUTRAL){
                                    // The neutral link keeps the dialog open and the flag set, so
                                    // the user can come back and still share or cancel.
                                    IntentUtils.openTestResultUser(mActivity,rid);
                                }else{
                                    //取消
                                    mShowShare = false;
                                    dialogInterface.dismiss();
                                }
                            }
                        })
                        .create().show();
            }
        });
    }

    /**
     * Submits the same content again with "0" as the third argument, behind a progress dialog. On
     * a result it closes both the progress and the share dialog passed in as di.
     */
    protected void doShare(final DialogInterface di,final String gameId,final String content){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ProgressDialog d = new ProgressDialog(mActivity);
                d.showSubmitting();
                GameDetailService.getInstance().submitTestResult(gameId,content,"0")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<TestResultInfo>() {
                            @Override
                            public void call(TestResultInfo dataInfo) {
                                // Every server reply, whatever its code, ends the flow: both
                                // dialogs close and the guard is released.
                                d.dismiss();
                                di.dismiss();
                                mShowShare = false;
                                if (dataInfo.getCode()== 10000) {
                                    ToastUtils.showShortMessage("分享成功");
                                    // Assumes a logged-in user, which checkShareLogin ensured
                                    // before the flow got here.
                                    GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
                                    IntentUtils.openPersonalHomepageWithTag(mActivity,userInfo.getUid(),1);
                                }else if (dataInfo.getCode()==10002){
                                    ToastUtils.showShortMessage("有敏感词");
                                }else{
                                    ToastUtils.showShortMessage("发布失败");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On a request error only the progress dialog closes. The share
                                // dialog stays up with mShowShare still set, so the user can press
                                // share again or cancel.
                                d.dismiss();
                                if (!NetUtils.isNetworkAvailable(mActivity)) {
                                    ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
                                } else {
                                    ToastUtils.showShortMessage("未知错误，分享失败");
                                }
                            }
                        });
            }
        });
    }

    /**
     * Entry point for a finished game's score. score must be a decimal integer string and sign is
     * passed through unchanged. A logged-out user must log in through a dialog before anything is
     * sent.
     */
    @JavascriptInterface
    public void submitScore(final String gameId,final String score,final String sign){
        // Non-positive scores are dropped before any UI or network work; for example "0" or "-5"
        // returns at once.
        if (Integer.valueOf(score)<=0){
            //分数为0，不提交
            return;
        }
        if (GBUserManager.getInstance().getUserInfo()==null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The resource string is filled with the raw score and rendered as HTML in the
                    // dialog.
                    String content = String.format(ResUtils.getString(R.string.pk_submit_score_unlogin),score);
                    new GBTitleAlertDialog.Builder(mActivity)
                            .setCancelable(false)
                            .setTitleWithIcon(ResUtils.getDrawable(R.drawable.icon_title_alert_pk),ResUtils.getString(R.string.title_alert_dialog_title))
                            .setMessage(Html.fromHtml(content))
                            .setPositiveText(ResUtils.getString(R.string.title_alert_dialog_submit))
                            .setNegativeText(ResUtils.getString(R.string.share_continue_game))
                            .setCommonListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialogInterface, int i) {
                                    if (i==DialogInterface.BUTTON_POSITIVE){
                                        GBUserManager.getInstance().login(mActivity, new GBUserManager.OnLoginListener() {
                                            @Override
                                            public void onComplete(int resultCode, GBUserInfo gbUserInfo) {
                                                // The dialog stays open after a failed login so the
                                                // user can try again or pick the negative button.
                                                if(LOGIN_SUCCESS==resultCode) {
                                                    EventBus.getDefault().post(new UserEvent("userLogin"));
                                                    dialogInterface.dismiss();
                                                    doSubmitScore(gameId,score,sign);
                                                }else {
                                                    ToastUtils.showShortMessage("提交成绩需要登录");
                                                }
                                            }
                                        });
                                    }else {
                                        dialogInterface.dismiss();
                                    }
                                }
                            })
                            .create().show();
                }
            });
        }else{
            doSubmitScore(gameId, score, sign);
        }
    }

    /**
     * Requires a logged-in user, because uid and access token are read from getUserInfo without a
     * null check. Callers reach it only after login succeeded or was already in place.
     */
    public void doSubmitScore(final String gameId,final String score,final String sign) {
        final GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        GameDetailService.getInstance().submitIntegral(gameId,userInfo.getUid(),userInfo.getAccessToken(),score,sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseDataModel<SubmitIntegralInfo>>() {
                    @Override
                    public void call(ResponseDataModel<SubmitIntegralInfo> responseDataModel) {
                        if (responseDataModel.getCode()== BaseDataInfo.CODE_SUCCESS){
                            ToastUtils.showShortMessage("提交分数成功");
                            // Only a successful submission goes on to a PK step. The rank from
                            // this response is passed along only when a new PK is being published.
                            if (mPKInfo==null){
                                //没有PK
                                showPublishPK(gameId,score,sign,responseDataModel.getData().getRank());
                            }else{
                                showPKScore(gameId,score,sign);
                            }
                        }else{
                            ToastUtils.showShortMessage("提交分数失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!NetUtils.isNetworkAvailable(mActivity)) {
                            ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
                        } else {
                            ToastUtils.showShortMessage("未知异常，提交分数失败");
                        }
                    }
                });
    }

    /**
     * Publishes the score as a new PK and, on code 10000, shows a dialog with the score and its
     * rank. Leaderboard and my-PK actions need the network; the continue button just closes the
     * dialog.
     */
    private void showPublishPK(final String gameId, final String score, final String gameSign, final int rank){
        final GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        GameDetailService.getInstance().submitPkScore(userInfo.getUid(),gameId,score,gameSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PKSubmitInfo>() {
                    @Override
                    public void call(final PKSubmitInfo dataInfo) {
                        if (dataInfo.getCode() == 10000){
                            // Rank -1 is shown as ">300名"; any other value n becomes "第n名", for
                            // example rank 5 gives "第5名".
                            String score_rank = rank==-1 ? ">300名" : "第"+rank+"名";
                            // updateFlag 0 selects the plain message; any other value selects the
                            // _highest variant of the same message.
                            String content = dataInfo.getUpdateFlag()==0? String.format(ResUtils.getString(R.string.pk_submit_score),score,score_rank)
                                    : String.format(ResUtils.getString(R.string.pk_submit_score_highest),score,score_rank);
                            new GBTitleAlertDialog.Builder(mActivity)
                                    .setCancelable(false)
                                    .setTitleWithIcon(ResUtils.getDrawable(R.drawable.icon_title_alert_pk),ResUtils.getString(R.string.title_alert_dialog_title))
                                    .setMessage(Html.fromHtml(content))
                                    .setLinkText(ResUtils.getString(R.string.pk_submit_score_sort))
                                    .setPositiveText(ResUtils.getString(R.string.title_alert_dialog_my_pk))
                                    .setNegativeText(ResUtils.getString(R.string.share_continue_game))
                                    .setCommonListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Both navigation buttons check the network first and
                                            // only toast when offline, leaving the dialog open.
                                            if (i==DialogInterface.BUTTON_NEUTRAL){
                                                //排行榜
                                                if (!NetUtils.isNetworkAvailable(mActivity)) {
                                                    ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
                                                } else {
                                                    IntentUtils.openGameDetailWithFlag(mActivity,mGameInfo.getGameId(),2);
                                                }
                                            }else if (i==DialogInterface.BUTTON_POSITIVE){
                                                //去PK
                                                if (!NetUtils.isNetworkAvailable(mActivity)) {
                                                    ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
                                                } else {
                                                    dialogInterface.dismiss();
                                                    // Opens the new PK through the pkId returned by this
                                                    // submission, not the constructor's mPKInfo, which
                                                    // is null on this path.
                                                    IntentUtils.openPkRankDetail(mActivity,gameId,dataInfo.getPkId());
                                                }
                                            }else {
                                                //取消, 继续
                                                dialogInterface.dismiss();
                                            }
                                        }
                                    })
                                    .create().show();
                        }else {
                            ToastUtils.showShortMessage("发布PK失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!NetUtils.isNetworkAvailable(mActivity)) {
                            ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
                        } else {
                            ToastUtils.showShortMessage("未知异常，发起PK失败");
                        }
                    }
                });
    }

    /**
     * Submits the score against the existing PK in mPKInfo and reports win, tie or loss against
     * that PK's score.
     */
    private void showPKScore(final String gameId,final String score,final String gameSign){
        final GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        GameDetailService.getInstance().submitPkResult(userInfo.getUid(),gameId,mPKInfo.getId(),score,gameSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PKSubmitInfo>() {
                    @Override
                    public void call(PKSubmitInfo result) {
                        if (result.getCode()==10000){
                            int rscore = Integer.valueOf(score);
                            String content;
                            // Compares the PK's stored score with the submitted one. With a PK
                            // score of 120, submitting 100 loses, 120 ties and 150 wins. Each
                            // outcome uses its _highest message when updateFlag is not 0.
                            if (Integer.parseInt(mPKInfo.getScore())>rscore){
                                //挑战失败
                                content = result.getUpdateFlag()==0?String.format(ResUtils.getString(R.string.pk_submit_score_lose),score)
                                        : String.format(ResUtils.getString(R.string.pk_submit_score_lose_highest),score);
                            }else if (Integer.parseInt(mPKInfo.getScore())==rscore){
                                //平手、
                                content = result.getUpdateFlag()==0?String.format(ResUtils.getString(R.string.pk_submit_score_tie),score)
                                        : String.format(ResUtils.getString(R.string.pk_submit_score_tie_highest),score);
                            }else{
                                //挑战成功
                                content = result.getUpdateFlag()==0?String.format(ResUtils.getString(R.string.pk_submit_score_win),score)
                                        : String.format(ResUtils.getString(R.string.pk_submit_score_win_highest),score);
                            }
                            // Same button layout as the publish dialog, but the positive button
                            // opens the existing PK by mPKInfo's id.
                            new GBTitleAlertDialog.Builder(mActivity)
                                    .setCancelable(false)
                                    .setTitleWithIcon(ResUtils.getDrawable(R.drawable.icon_title_alert_pk),ResUtils.getString(R.string.title_alert_dialog_title))
                                    .setMessage(Html.fromHtml(content))
                                    .setLinkText(ResUtils.getString(R.string.pk_submit_score_sort))
                                    .setPositiveText(ResUtils.getString(R.string.title_alert_dialog_check))
                                    .setNegativeText(ResUtils.getString(R.string.share_continue_game))
                                    .setCommonListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            if (i==DialogInterface.BUTTON_NEUTRAL){
                                                //排行榜
                                                if (!NetUtils.isNetworkAvailable(mActivity)) {
                                                    ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
                                                } else {
                                                    IntentUtils.openGameDetailWithFlag(mActivity,mGameInfo.getGameId(),2);
                                                }
                                            }else if (i==DialogInterface.BUTTON_POSITIVE){
                                                //查看挑战详情
                                                if (!NetUtils.isNetworkAvailable(mActivity)) {
                                                    ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
                                                } else {
                                                    dialogInterface.dismiss();
                                                    IntentUtils.openPkRankDetail(mActivity,gameId,mPKInfo.getId());
                                                }
                                            }else {
                                                //取消, 继续
                                                dialogInterface.dismiss();
                                            }
                                        }
                                    })
                                    .create().show();
                        }else if (result.getCode()==10002){
                            //PK不存在
                            ToastUtils.showShortMessage("PK榜不存在");
                        }else{
                            ToastUtils.showShortMessage("提交分数失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!NetUtils.isNetworkAvailable(mActivity)) {
                            ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
                        } else {
                            ToastUtils.showShortMessage("未知异常，提交PK分数失败");
                        }
                    }
                });
    }

    /**
     * Fetches the game's intro and opens it to play. No runOnUiThread is needed because the result
     * is observed on the main thread.
     */
    @JavascriptInterface
    public void gotoGame(String gameId){
        //跳到游戏
        GameDetailService.getInstance().getGameIntro(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameIntroInfo>() {
                    @Override
                    public void call(GameIntroInfo info) {
                        GameInfo gameInfo = info.getGameInfo();
                        IntentUtils.openGamePlay(mActivity,gameInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, an error is shown only when the host is a NormalWebActivity;
                        // any other activity gets no feedback.
                        if (mActivity instanceof NormalWebActivity){
                            ((NormalWebActivity)mActivity).showError();
                        }
                    }
                });
    }

    /**
     * Opens a chat-group thread for the given tag and thread ids, moved to the UI thread because
     * bridge calls arrive off it.
     */
    @JavascriptInterface
    public void gotoThread(final String tagId,final String threadId){
        //跳到帖子
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IntentUtils.openChatGroupThread(mActivity,tagId,threadId,true);
            }
        });
    }

    /**
     * Does nothing when either the activity or the web view is null. Otherwise the reload is
     * posted to the web view, so it runs on the view's thread whichever thread calls this method.
     */
    private void reloadWebView(){
        if (mActivity!=null && mWebView!=null){
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.reload();
                }
            });
        }
    }
}
