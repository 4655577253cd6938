/*
 * Defers loading until two events have both happened, in either order: onActivityCreated and the
 * first visible hint. initPrepare records whichever comes first and calls onFirstUserVisible, and
 * so initData, on the second. Later visibility changes from setUserVisibleHint, onResume and
 * onPause are reported through the onUserVisible and onUserInvisible hooks.
 */
package com.h4399.gamebox.library.arch.mvvm.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 无痛 懒加载Fragment
 */
public abstract class H5BaseLazyFragment extends H5BaseFragment {

    private static final String TAG = "BaseLazyFragment";

    /**
     * 是否已完成首次准备（Activity创建或首次可见中的一个已发生）
     */
    public boolean isPreparedView;
    /**
     * Lets the first onResume pass without a callback, since first visibility is handled by
     * initPrepare.
     */
    public boolean isFirstResume = true;
    /**
     * The first true hint goes to initPrepare; later true hints go to onUserVisible.
     */
    public boolean isFirstVisible = true;
    public boolean isFirstInvisible = true;
    
    private void onFirstUserInvisible() {
        // 第一次不可见
    }

    protected void onUserInvisible() {
    }

    protected void onUserVisible() {
    }

    /**
     * Empty here, so the status controller's retry does nothing unless a subclass overrides this.
     */
    @Override
    protected void reloadData(View v) {

    }

    /**
     * 初始化的时候去加载数据
     */
    protected abstract void initData();

    /**
     * Example: a visible hint arrives before onActivityCreated, so the first call only sets
     * isPreparedView and the second calls onFirstUserVisible. A fragment that never receives a
     * true hint calls this only once and never loads.
     */
    private synchronized void initPrepare() {
        Log.i(TAG, "-initPrepare-isPreparedView-" + isPreparedView);
        if (isPreparedView) {
            onFirstUserVisible();
        } else {
            isPreparedView = true;
        }
    }

    /**
     * activity创建完成且首次可见之后去加载数据
     */
    protected void onFirstUserVisible() {
        Log.i(TAG, "-onFirstUserVisible initViewAndData -" + isPreparedView);
        // This no-argument initData is separate from H5BaseFragment's initData(View, Bundle),
        // which still runs in onViewCreated.
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "-onActivityCreated--");
        initPrepare();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "-onPause-" + getUserVisibleHint());
        // Only a page whose hint is visible reports being hidden on pause, so off-screen pages
        // stay quiet.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "-onResume-" + getUserVisibleHint());
        // Returning early consumes the first resume; only later resumes can call onUserVisible.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each branch clears its own first-time flag, so the first true hint and the first false
        // hint are each handled once.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }
}
