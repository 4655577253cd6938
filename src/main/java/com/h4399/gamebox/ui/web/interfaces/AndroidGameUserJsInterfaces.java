/*
 * Bridges JavaScript in the game WebView to native login, logout, payment, sharing, screenshot and
 * update features. Page script calls the @JavascriptInterface methods, which move their work onto
 * the activity's UI thread before touching views or managers. Login and logout results go back to
 * the page through dispatchLoginEvent and dispatchLogoutEvent, which build script strings and pass
 * them to callJSFunc. Recharge results return the same way through a generated script. The
 * recharge request's parameters are kept in fields from doOpenRecharge until its completion
 * callback, so the reply can echo them, and the activity taken once from the fragment is shared by
 * every method.
 */
package com.h4399.gamebox.ui.web.interfaces;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import cn.m4399.api.GiabApp;
import cn.m4399.api.GiabBill;
import cn.m4399.api.GiabCallback;
import cn.m4399.api.GiabResult;
import cn.m4399.api.GiabUser;
import cn.m4399.gdui.api.Giab;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.R;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.fragments.UpdateDialogFragment;
import com.h4399.gamebox.fragments.gameplay.BaseGamePlayFragment;
import com.h4399.gamebox.manager.GBUpdateManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.JSONUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ToastUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class AndroidGameUserJsInterfaces implements H5ApiUserable {
    /**
     * Used only for the debug line in callJSFunc.
     */
    private static final String TAG = AndroidGameUserJsInterfaces.class.getSimpleName();
    /**
     * Supplies loadUrl, the current game's info and screenshot sharing, and its detached/removing
     * state gates every script injection.
     */
    private BaseGamePlayFragment mFragment;
    /**
     * Captured once in the constructor from getActivity(); it can be null if the fragment was not
     * attached then, hence the null checks in shareGame, updateApp and callJSFunc.
     */
    private Activity mActivity;

    /**
     * These fields hold the last request parsed by doOpenRecharge and are read again when payment
     * finishes, so another openRecharge before then replaces the values the reply will echo.
     */
    private String mRechargeCommodity;
    private int mRechargeMoney;
    private String mRechargeMark;
    private boolean mRechargeSupportExcess;
    private String mRechargeDescription;
    private String mRechargeExtra;

    public AndroidGameUserJsInterfaces(BaseGamePlayFragment fragment) {
        mFragment = fragment;
        mActivity = mFragment.getActivity();
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    @Override
    public String getUserInfo() {
        // If no user is logged in or any getter throws, the empty catch swallows it and the caller
        // gets an empty string instead of JSON.
        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        JSONObject object = new JSONObject();
        String result = "";
        try {
            // These four keys form the user object the page receives, including the access token.
            object.put("userId", userInfo.getUid());
            object.put("userName", userInfo.getUserName());
            object.put("userNickName", userInfo.getDisplayName());
            object.put("accessToken", userInfo.getAccessToken());
            result = object.toString();
        } catch (Exception e) {
        }
        return result;
    }

    @JavascriptInterface
    @Override
    public void openLoginPanel() {
        // Login UI must be shown from the UI thread, not the JavaScript bridge thread.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Already logged in: skip the login UI and just notify the page again.
                if (GBUserManager.getInstance().getUserInfo() == null) {
                    GBUserManager.getInstance().login(mActivity,
                            new GBUserManager.OnLoginListener() {
                                @Override
                                public void onComplete(int resultCode, GBUserInfo userInfo) {
                                    if (resultCode == LOGIN_SUCCESS) {
                                        EventBus.getDefault().post(new UserEvent("userLogin"));
                                        ToastUtils.showShortMessage("登录成功");
                                        dispatchLoginEvent();
                                    } else {
                                        ToastUtils.showShortMessage("登录失败");
                                        // Any result other than LOGIN_SUCCESS closes the whole
                                        // game activity.
                                        mActivity.finish();
                                    }
                                }
                            });
                } else {
                    dispatchLoginEvent();
                }

            }
        });

    }

    @JavascriptInterface
    @Override
    public void logout() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The page and the event bus are notified only from onLogout, after the manager
                // reports that logout has finished.
                GBUserManager.getInstance().logout(new GBUserManager.OnLogoutListener() {
                    @Override
                    public void onLogout() {
                        EventBus.getDefault().post(new UserEvent("userLogout"));
                        dispatchLogoutEvent();
                    }
                });
            }
        });

    }

    @JavascriptInterface
    public void onScreenshotComplete(final boolean result) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // A failed temporary image still goes on to shareScreenshot after the toast.
                if (!result) {
                    ToastUtils.showShortMessage("创建临时图片失败");
                }
                mFragment.shareScreenshot();
            }
        });
    }

    @JavascriptInterface
    public void openRecharge(final String jsonStr) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Payment needs a user, so log in first; if login does not succeed, nothing
                // further happens and the page gets no rechargeComplete call.
                if (GBUserManager.getInstance().getUserInfo() == null) {
                    GBUserManager.getInstance().login(mActivity,
                            new GBUserManager.OnLoginListener() {
                                @Override
                                public void onComplete(int resultCode, GBUserInfo userInfo) {
                                    if (resultCode == LOGIN_SUCCESS) {
                                        EventBus.getDefault().post(new UserEvent("userLogin"));
                                        doOpenRecharge(jsonStr);
                                    }
                                }
                            });
                } else {
                    doOpenRecharge(jsonStr);
                }
            }
        });
    }

    private void doOpenRecharge(final String jsonStr) {
        // When already on the UI thread, runOnUiThread runs this body immediately rather than
        // queueing it.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                JSONObject object = null;
                try {
                    // Unparsable input shows a toast and returns before any field is assigned, so
                    // the fields keep the previous request's values.
                    object = new JSONObject(jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShortMessage("充值参数错误，无法解析");
                    return;
                }
                // Only serverId and extra get explicit defaults, "0" and ""; the other keys fall
                // back to whatever JSONUtils returns when absent.
                String gServerId = JSONUtils.getString(object, "serverId", "0"); // 游戏服务器ID
                String gName = JSONUtils.getString(object, "gname"); // 游戏名称+区服名称
                String gUnion = JSONUtils.getString(object, "gunion"); // 联运平台名称
                mRechargeCommodity = JSONUtils.getString(object, "commodity"); // 充值商品标识
                mRechargeMoney = JSONUtils.getInt(object, "money"); // 充值金额
                mRechargeMark = JSONUtils.getString(object, "mark"); // 开发商的订单标识，回调返回
                mRechargeSupportExcess = JSONUtils.getBoolean(object, "supportExcess"); // 当选择的支付方式金额大于充值金额，是否继续充值
                mRechargeDescription = JSONUtils.getString(object, "description");
                mRechargeExtra = JSONUtils.getString(object, "extra", "");
                // The user is read again here rather than passed in, so it reflects a login that
                // just completed.
                GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
                GiabUser user = new GiabUser(userInfo.getUid(), userInfo.getUserName(),
                        userInfo.getDisplayName(), userInfo.getAccessToken(), gServerId);
                GiabApp app = new GiabApp(gName, "", gUnion);
                GiabBill bill = new GiabBill(mRechargeCommodity, mRechargeMoney,
                        mRechargeSupportExcess);
                bill.setDescription(mRechargeDescription);

                // Initialise the payment SDK lazily with the application context on first use.
                if (!Giab.getInstance().isInited()) {
                    Giab.getInstance().init(GBApp.getContext());
                }

                Giab.getInstance().recharge(mActivity, user, app, bill, mRechargeMark,
                        new GiabCallback() {
                            @Override
                            public void onRechargeFinished(GiabResult result, GiabBill bill) {
                                // The SDK's message is shown as a toast, then the same result plus
                                // the stored request fields are serialised for the page.
                                ToastUtils.showShortMessage(result.getMessage());
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("code", result.getCode());
                                    object.put("message", result.getMessage());
                                    object.put("success", result.isSuccess());
                                    object.put("commodty", mRechargeCommodity);
                                    object.put("money", mRechargeMoney);
                                    object.put("mark", mRechargeMark);
                                    object.put("supportExcess", mRechargeSupportExcess);
                                    object.put("description", mRechargeDescription);
                                    object.put("extra", mRechargeExtra);
                                    String callbackStr = object.toString();
                                    // If the page has an element with that id, try calling
                                    // rechargeComplete with the result and, if that throws, post
                                    // the result to that element's contentWindow with a fixed
                                    // target origin; otherwise try rechargeComplete and only log
                                    // "error" on failure.
                                    String script = "if(document.getElementById(\"4399h5pay\")!=undefined){"
                                            + "var iframeWindow=document.getElementById(\"4399h5pay\").contentWindow;"
                                            + "try{rechargeComplete("
                                            + callbackStr
                                            + ")}"
                                            + "catch(err){iframeWindow.postMessage("
                                            + callbackStr
                                            + ",\"http://save.api.example\")}"
                                            + "}else{"
                                            + "try{rechargeComplete(" + callbackStr + ")}"
                                            + "catch(err){console.log(\"error\")}" + "}";
                                    // A JSONException from building the payload only prints a
                                    // stack trace, and the page is not notified.
                                    callJSFunc(script);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
    }

    @JavascriptInterface
    public void shareGame(final String contentStr, final String gameUrl) {
        // Skips silently when the fragment had no activity at construction.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // The share uses the fragment's game title and icon with the text and URL
                    // supplied by the page.
                    IntentUtils.openShareWithContent(mActivity, mFragment.getGameInfo().getTitle(),
                            mFragment.getGameInfo().getIcon(), contentStr, gameUrl);
                }
            });
        }

    }

    /**
     * 检查更新
     */
    @JavascriptInterface
    public void updateApp() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // Three outcomes: no update shows the up-to-date message, an existing task
                    // shows the progress tip, otherwise the tip info is built and a dialog is
                    // offered.
                    if (GBUpdateManager.getInstance().isUpdateAvailable()) {
                        if (GBUpdateManager.getInstance().hasTask()) {
                            ToastUtils.showShortToast(R.string.update_proress_tip);
                        } else {
                            // show alert
                            GBUpdateManager.getInstance()
                                    .buildTipInfo(false, true)
                                    .subscribe(new Action1<GBUpdateManager.GBUpdateTipInfo>() {
                                        @Override
                                        public void call(GBUpdateManager.GBUpdateTipInfo tipInfo) {
                                            // Shown with the activity's fragment manager under a
                                            // fixed tag once the observable emits; an error shows
                                            // the check-failed toast.
                                            UpdateDialogFragment.newInstance(tipInfo).show(
                                                    mActivity.getFragmentManager(),
                                                    "update_dialog_tag");
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            ToastUtils.showShortMessage("检查更新失败");
                                        }
                                    });
                        }
                    } else {
                        // No update is available, so just tell the user the app is current.
                        ToastUtils.showShortMessage(ResUtils
                                .getString(R.string.personal_center_update_newest));
                    }
                }
            });
        }
    }

    /**
     * 调用js代码，通知H5页面登录事件
     */
    @Override
    public void dispatchLoginEvent() {
        // The page is notified twice: by a direct call to H5APIInterface and by postMessage.
        // getUserInfo runs once for each, so both carry freshly built JSON, e.g.
        // "eventType":"loginEvent","userInfo":{"userId":...}.
        callJSFunc("H5APIInterface.dispatchLoginEvent(" + getUserInfo() + ")");
        repeatPostMessage("\"eventType\":\"loginEvent\"," + "\"userInfo\":" + getUserInfo());
    }

    @Override
    public void dispatchLogoutEvent() {
        // Mirrors dispatchLoginEvent without a payload, so the message is only
        // {"eventType":"logoutEvent"}.
        callJSFunc("H5APIInterface.dispatchLogoutEvent()");
        repeatPostMessage("\"eventType\":\"logoutEvent\"");
    }

    /**
     * 向当前窗口及其逐层嵌套的第一个子框架发送消息（共三层），只送达与当前页面同源的框架
     * 
     * @param msg 要发送给H5页面的JSON消息内容字符串（不含外层花括号）
     */
    private void repeatPostMessage(String msg) {
        // Builds the frame path cumulatively so each pass targets one level deeper.
        StringBuffer parents = new StringBuffer("");
        // Trace: i=0 posts to window, i=1 to window.frames[0], i=2 to window.frames[0].frames[0];
        // deeper frames and siblings other than frames[0] are never reached.
        for (int i = 0; i < 3; ++i) {
            // Using location.origin as the target origin means the browser delivers the message
            // only to frames whose origin matches the top page.
            callJSFunc("window" + parents + ".postMessage({" + msg + "},location.origin)");
            parents.append(".frames[0]");
        }
    }

    protected void callJSFunc(final String func) {
        if (mActivity != null)
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // the script may carry the user's access token, so only its length is logged
                    LogUtils.debug(TAG, "func length:" + func.length());
                    // Scripts are dropped when the fragment is detached or being removed.
                    if (!mFragment.isDetached() && !mFragment.isRemoving()) {
                        // A "javascript:" URL runs the text in the currently loaded page; the
                        // appended semicolon ends the statement.
                        mFragment.loadUrl("javascript:" + func + ";");
                    }
                }
            });
    }
}
