/*
 * Switches a registered target between content, loading, empty and error pages through the
 * LoadService returned by LceeManager. For the empty and error pages it first registers a
 * Transport that writes the message into tv_page_state_error_msg, then shows the page.
 * H5BaseActivity creates it with a retry listener and calls showContent straight away.
 */
package com.h4399.gamebox.library.arch.mvvm.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.viewstate.EmptyStatusPage;
import com.h4399.gamebox.library.arch.mvvm.viewstate.ErrorStatusPage;
import com.h4399.gamebox.library.arch.mvvm.viewstate.LoadingStatusPage;
import com.h4399.robot.tools.logger.PrettyLogger;
import com.h4399.robot.uiframework.lcee.LceeManager;
import com.h4399.robot.uiframework.lcee.LoadService;
import com.h4399.robot.uiframework.lcee.Transport;
import com.h4399.robot.uiframework.lcee.page.AbsLceeStatusPage;

public class PageStatusController implements IPageStatusController {
    private static final String logTag = "PageStatusController";

    protected LoadService loadService;

    public PageStatusController(Object target, AbsLceeStatusPage.OnReloadListener onReloadListener) {
        // With a null target, loadService stays null and every show method becomes a no-op.
        if (target == null) {
            PrettyLogger.d(logTag, "not found target view");
            return;
        }
        loadService = LceeManager.getInstance().register(target, onReloadListener);
    }

    @Override
    public void showContent() {
        if (loadService != null) {
            loadService.showContent();
        }
    }

    @Override
    public void showLoading() {
        if (loadService != null) {
            loadService.showStatus(LoadingStatusPage.class);
        }
    }

    @Override
    public void showEmpty(final String hintMsg) {
        if (loadService != null) {
            // An empty or null hint registers no transport, so this call leaves the empty page's
            // text untouched.
            if (!TextUtils.isEmpty(hintMsg)) {
                loadService.setStatusTransport(EmptyStatusPage.class, new Transport() {
                    @Override
                    public void apply(Context context, View view) {
                        ((TextView) view.findViewById(R.id.tv_page_state_error_msg)).setText(hintMsg);
                    }
                });
            }
            loadService.showStatus(EmptyStatusPage.class);
        }
    }

    @Override
    public void showError(final String errorMsg) {
        if (loadService != null) {
            // The error page always gets a new transport that replaces the earlier one, so each
            // call shows its own message.
            loadService.setStatusTransport(ErrorStatusPage.class, new Transport() {
                @Override
                public void apply(Context context, View view) {
                    ((TextView) view.findViewById(R.id.tv_page_state_error_msg)).setText(errorMsg);
                }
            });
            loadService.showStatus(ErrorStatusPage.class);
        }
    }
}
