/*
 * Supplies the layout shown when a page has no data, and answers true to every reload event the
 * status-page framework passes to it.
 */
package com.h4399.gamebox.library.arch.mvvm.viewstate;

import android.content.Context;
import android.view.View;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.lcee.page.AbsLceeStatusPage;

/**
 * 空数据状态页面
 */
public class EmptyStatusPage extends AbsLceeStatusPage {
    @Override protected int onCreateView() {
        return R.layout.h5_page_state_empty;
    }

    @Override protected boolean onReloadEvent(Context context, View v) {
        return true;
    }
}
