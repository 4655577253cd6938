/*
 * Binds the four views GamePlayActivity uses into its fields: the progress bar, the error layout,
 * the floating menu and the screenshot button. reset clears them again.
 */
package com.h4399.gamebox.ui;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.widget.FloatLayout;
import com.h4399.gamebox.widget.ScreenshotFloatLayout;

public class GamePlayActivity$$ViewInjector<T extends GamePlayActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required. findRequiredView fails when the id is missing from the layout,
        // and castView checks the view's type, naming the field in the failure message.
        target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pb_progress, "field 'mProgressBar'"), R.id.pb_progress, "field 'mProgressBar'");
        target.errorLayout = (ProgressLayout) finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'"), R.id.error_layout, "field 'errorLayout'");
        target.mFloatLayout = (FloatLayout) finder.castView((View) finder.findRequiredView(source, R.id.wv_game_float, "field 'mFloatLayout'"), R.id.wv_game_float, "field 'mFloatLayout'");
        target.mScreenshotFloat = (ScreenshotFloatLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_screenshot, "field 'mScreenshotFloat'"), R.id.fl_screenshot, "field 'mScreenshotFloat'");
    }

    @Override
    public void reset(T target) {
        // reset drops all four references, so the activity stops holding the views.
        target.mProgressBar = null;
        target.errorLayout = null;
        target.mFloatLayout = null;
        target.mScreenshotFloat = null;
    }
}
