/*
 * Base for the app's activities. It registers each activity with EventBus in onCreate and
 * unregisters it in onDestroy, binds ButterKnife views whenever a layout id is set, and reports
 * page start and end to MobclickAgent under getPageName(). It also tracks whether the activity is
 * paused. When a GBUpdateEvent arrives while the activity is in the foreground, it requests update
 * tip info and shows an update dialog.
 */
package com.h4399.gamebox.base;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.events.GBUpdateEvent;
import com.h4399.gamebox.fragments.UpdateDialogFragment;
import com.h4399.gamebox.manager.GBUpdateManager;
import com.h4399.gamebox.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Subclasses add their Rx subscriptions here; all are unsubscribed in onDestroy.
     */
    protected CompositeSubscription compositeSubscription=new CompositeSubscription();
    /**
     * True between onPause and onResume; onEvent uses it to skip the update dialog for a
     * background activity.
     */
    protected boolean mIsActivityPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lifecycle logs are tagged with getPageName(), the same name used for page tracking.
        LogUtils.debug(getPageName(), "--onCreate");
        super.onCreate(savedInstanceState);
        // Registration makes EventBus deliver GBUpdateEvent to onEvent; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection runs after the layout is set, so views are bound only for layouts set through
        // this int overload.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        LogUtils.debug(getPageName(), "--onDestroy");
        ButterKnife.reset(this);
        // Hands the activity to the watcher obtained from GBApp before the EventBus unregister and
        // super.onDestroy.
        initWatcher();
        EventBus.getDefault().unregister(this);
        if (compositeSubscription!=null){
            compositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        LogUtils.debug(getPageName(), "--onResume");
        super.onResume();
        mIsActivityPause = false;
        MobclickAgent.onPageStart(this.getPageName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        LogUtils.debug(getPageName(), "--onPause");
        super.onPause();
        mIsActivityPause = true;
        MobclickAgent.onPageEnd(this.getPageName());
        MobclickAgent.onPause(this);
    }

    protected abstract String getPageName();

    private void initWatcher() {
        GBApp.getWatcher(this).watch(this);
    }

    /**
     * Called by EventBus for each posted GBUpdateEvent. Nothing happens if the activity is paused
     * or getUpdate() is false.
     */
    public void onEvent(GBUpdateEvent event) {
        if (!this.mIsActivityPause && event.getUpdate()) {
            GBUpdateManager.getInstance().getTipInfo(true).subscribe(new Action1<GBUpdateManager.GBUpdateTipInfo>() {
                @Override
                public void call(GBUpdateManager.GBUpdateTipInfo tipInfo) {
                    showTipDialog(tipInfo);
                }

                private void showTipDialog(GBUpdateManager.GBUpdateTipInfo tipInfo) {
                    // Shown through the platform fragment manager under a fixed tag.
                    UpdateDialogFragment.newInstance(tipInfo).show(getFragmentManager(), "update_dialog_tag");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleError(throwable);
                }

                private void handleError(Throwable throwable) {

                }
            });
        }
    }

}
