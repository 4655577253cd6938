/*
 * Base fragment that inflates the subclass layout into rootView and then runs a fixed setup order:
 * initView, then the page-status controller, then initData. onAttach caches the host activity and
 * passes the arguments to handleArguments before any view exists. The status controller wraps
 * getPageView, shows loading at once, and sends its retry action to the abstract reloadData.
 * onDestroy clears an input-method leak tied to the context.
 */
package com.h4399.gamebox.library.arch.mvvm.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.h4399.gamebox.library.arch.mvvm.controller.IPageStatusController;
import com.h4399.gamebox.library.arch.mvvm.controller.PageStatusController;
import com.h4399.robot.tools.MemoryLeakUtil;

public abstract class H5BaseFragment extends Fragment {
    /**
     * Stays null when isPageStatusEnabled returns false, so subclasses must check it before use.
     */
    protected IPageStatusController statusController;
    protected Activity activity;
    protected View rootView;

    /**
     * Retry callback handed to the controller; it forwards the tapped view to reloadData.
     */
    private void onRetry(View v) {
        reloadData(v);
    }

    protected abstract void reloadData(View v);

    /**
     * 初始化页面状态控制器
     */
    protected void initPageStatus() {
        // Runs after initView, so an override of getPageView may return a child view that initView
        // has already looked up.
        if (isPageStatusEnabled()) {
            //初始化状态管理
            statusController = new PageStatusController(getPageView(), this::onRetry);
            statusController.showLoading();
        }
    }

    /**
     * 支持状态管理的视图，默认使用rootView，若之限定需要被替换的View，可通过重写此方法自定义
     */
    protected Object getPageView() {
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context type throws
        // ClassCastException here.
        activity = (Activity) context;
        // Runs during attach, before onCreateView, so fields set in handleArguments are ready for
        // getLayoutId and initView; the bundle may be null.
        handleArguments(getArguments());
    }

    /**
     * 处理Fragment携带的参数
     *
     * @param arguments 参数
     */
    protected void handleArguments(Bundle arguments) {

    }

    /**
     * 是否跳过初始化，如需禁止初始化页面，可以改这里.
     *
     * @return true 跳过初始化，false正常初始化Fragment
     */
    public boolean isSkipInit() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A layout id of zero leaves view creation to Fragment itself.
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
        } else {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    /**
     * 由 H5BaseActivity.addFragment 添加时是否加入回退栈，默认 false
     */
    public boolean isAddToBackStack() {
        return false;
    }

    /**
     * Return 0 to let the superclass supply the view instead of inflating one.
     */
    protected abstract int getLayoutId();

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while the fragment is still attached and getContext can
        // return its host.
        MemoryLeakUtil.clearInputMethodLeak(getContext());
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        // initData runs last, so both the views and the status controller (when enabled) exist
        // when it runs.
        initPageStatus();
        initData(view, savedInstanceState);
    }

    /**
     * 是否启用状态页面管理，此开关默认打开，如需关闭，可以重写此方法
     */
    protected boolean isPageStatusEnabled() {
        return true;
    }

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData(View view, Bundle savedInstanceState);
}
