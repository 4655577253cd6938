/*
 * Error status page that shows the error layout and limits reload to a click on its error_layout
 * child, rather than a click anywhere on the page.
 */
package com.h4399.gamebox.library.arch.mvvm.viewstate;

import android.content.Context;
import android.view.View;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.lcee.page.AbsLceeStatusPage;

/**
 * 出错状态页面
 */
public class ErrorStatusPage extends AbsLceeStatusPage {
    @Override protected void onViewCreate(Context context, final View rootView) {
        super.onViewCreate(context, rootView);

        // 去除根视图的点击事件，只由error_layout触发重新加载
        rootView.setOnClickListener(null);
        rootView.findViewById(R.id.error_layout).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (onReloadListener != null) {
                    // Passes the root view, not the clicked child, to the listener; the null check
                    // covers a page whose reload listener was never set.
                    onReloadListener.onReload(rootView);
                }
            }
        });
    }

    @Override protected int onCreateView() {
        return R.layout.h5_page_state_error;
    }

    @Override protected boolean onReloadEvent(Context context, View v) {
        return true;
    }
}
