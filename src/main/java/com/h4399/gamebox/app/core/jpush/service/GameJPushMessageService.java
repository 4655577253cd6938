/*
 * Receives JPush alias results and matches each one to the pending bean saved under its sequence
 * number. Results with no pending entry are ignored. A success removes the entry and marks the
 * alias as set. A failure may schedule a new bind one minute later through retryHandler, which
 * calls JPushUtils with the context captured from the latest result.
 */
package com.h4399.gamebox.app.core.jpush.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageService;

import com.h4399.gamebox.app.core.jpush.JPushUtils;
import com.h4399.gamebox.app.core.jpush.bean.TagAliasBean;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.WeakHandler;

public class GameJPushMessageService extends JPushMessageService {
    private static final String TAG = "JPushMessage";
    /**
     * Shared with JPushUtils, which adds beans here before the result arrives. The keys are the
     * sequence numbers passed to setAlias.
     */
    private static SparseArray<Object> pendingBeans = new SparseArray<>();
    private Context context;
    //极光失败后重试交给handler处理
    private WeakHandler retryHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == JPushUtils.MSG_RETRY_ALIAS) {
                JPushUtils.bindUserAliasInContext(context);
            }
            return false;
        }
    });

    private boolean handleAliasError(int errorCode, TagAliasBean bean) {
        if (NetworkUtils.isConnected()) {
            // A retry is scheduled only when the device is online, the error code is 6002 or 6014,
            // and the bean is known. Every other case returns false without scheduling anything.
            if (errorCode == 6002 || errorCode == 6014) {
                if (bean != null) {
                    Message msg = new Message();
                    msg.what = JPushUtils.MSG_RETRY_ALIAS;
                    retryHandler.sendMessageDelayed(msg, 60 * 1000L);
                    return true;
                }
            }
        }
        return false;
    }

    public static SparseArray<Object> getPendingBeans() {
        return pendingBeans;
    }

    public void handleAliasResult(JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        TagAliasBean bean = (TagAliasBean) pendingBeans.get(sequence);
        if (bean == null) {
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            pendingBeans.remove(sequence);
            JPushUtils.setAliasSet(true);
        } else {
            handleAliasError(jPushMessage.getErrorCode(), bean);
        }
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Stored before handling so that a scheduled retry has a context to bind with.
        this.context = context;
        handleAliasResult(jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }
}
