/*
 * Loading status page whose layout holds an animated image; the animation starts once the page
 * view is created.
 */
package com.h4399.gamebox.library.arch.mvvm.viewstate;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.lcee.page.AbsLceeStatusPage;

/**
 * 加载中状态页面
 */
public class LoadingStatusPage extends AbsLceeStatusPage {

    @Override protected void onViewCreate(Context context, View v) {
        final ImageView imageView = v.findViewById(R.id.iv_page_state_loading);
        // The cast requires the image's drawable to be an AnimationDrawable, otherwise it throws
        // ClassCastException. Posting start() defers it to a later turn of the UI thread instead
        // of running it during view setup.
        final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        imageView.post(new Runnable() {
            @Override public void run() {
                animationDrawable.start();
            }
        });

    }

    @Override protected int onCreateView() {
        return R.layout.h5_page_state_loading;
    }

    @Override protected boolean onReloadEvent(Context context, View v) {
        return true;
    }
}
