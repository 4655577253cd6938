/*
 * Adds a ViewModel to the lazy fragment, created during the page-status step of onViewCreated; its
 * class comes from the fragment's own type through GenericUtil. Page-state LiveData drives the
 * status controller and dialog events drive a loading dialog, both observed with the fragment as
 * lifecycle owner. onViewModelReady then lets subclasses add their own observers. Retry is routed
 * to the ViewModel's reloadData.
 */
package com.h4399.gamebox.library.arch.mvvm.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.h4399.gamebox.library.arch.mvvm.observers.DialogStatusObserver;
import com.h4399.gamebox.library.arch.mvvm.observers.PageStatusObserver;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.robot.tools.GenericUtil;
import com.h4399.robot.tools.logger.PrettyLogger;

/**
 * 为页面绑定 ViewModel，从而承载 页面状态管理 和 数据绑定
 */
public abstract class H5BaseMvvmFragment<VM extends H5BaseViewModel> extends H5BaseLazyFragment {
    protected VM viewModel;

    /**
     * 初始化页面状态，完成
     */
    @Override
    protected void initPageStatus() {
        // super runs first, so statusController exists (when enabled) before PageStatusObserver
        // receives it; if disabled, the observer gets null and ignores page states.
        super.initPageStatus();
        // Set during onViewCreated, so viewModel is ready well before the lazy initData() runs.
        viewModel = createViewModel(this);
        observeUiState();
        onViewModelReady();
    }

    /**
     * 监听页面状态，子类可通过重写此方法监听数据
     */
    protected void observeUiState() {
        if (viewModel != null) {
            // Skipped when viewModel is null, leaving both page and dialog events unobserved.
            viewModel.getUiChangedEventWrapper().getPageLiveData()
                    .observe(this, new PageStatusObserver(statusController));
            viewModel.getUiChangedEventWrapper().getDialogEvent()
                    .observe(this, new DialogStatusObserver(getActivity()));
        }
    }

    /**
     * 子类数据通过重写此方法进行加载
     */
    protected void onViewModelReady() {

    }

    @Override
    protected void reloadData(View v) {
        if (viewModel != null) {
            viewModel.reloadData();
        }
    }

    protected VM createViewModel(Fragment fragment) {
        try {
            // The class comes from GenericUtil for index 0. A ClassCastException is logged and
            // yields null, which observeUiState and reloadData both check.
            Class userClass = GenericUtil.getGenericClass(this, 0);
            return (VM) ViewModelProviders.of(fragment).get(userClass);
        } catch (ClassCastException e) {
            PrettyLogger.error(getClass().getSimpleName(), e.getMessage());
            return null;
        }
    }

}
