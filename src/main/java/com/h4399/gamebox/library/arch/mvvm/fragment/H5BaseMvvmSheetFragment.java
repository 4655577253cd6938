/*
 * Bottom-sheet counterpart that binds a ViewModel, typed by the subclass, inside initPageStatus,
 * which the sheet base calls from onCreateDialog before initData. isHideable is fixed to false, so
 * the base installs its drag callback and the sheet cannot be dragged closed. Retry reloads
 * through the ViewModel.
 */
package com.h4399.gamebox.library.arch.mvvm.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.h4399.gamebox.library.arch.mvvm.observers.DialogStatusObserver;
import com.h4399.gamebox.library.arch.mvvm.observers.PageStatusObserver;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.robot.tools.GenericUtil;

/**
 * 不可拖拽关闭的Sheet
 */
public abstract class H5BaseMvvmSheetFragment<VM extends H5BaseViewModel> extends H5BaseSheetDialogFragment {

    protected VM viewModel;

    @Override
    public void initPageStatus() {
        // super runs first so statusController exists before the page observer receives it; when
        // page status is disabled it is null and page states are ignored.
        super.initPageStatus();
        // 初始化ViewModel
        viewModel = createViewModel(this);
        // A null viewModel leaves both channels unobserved.
        if (viewModel != null) {
            //设置监听对象
            viewModel.getUiChangedEventWrapper().getPageLiveData().observe(this, new PageStatusObserver(statusController));
            viewModel.getUiChangedEventWrapper().getDialogEvent().observe(this, new DialogStatusObserver(getActivity()));
        }
    }

    /**
     * False here makes the base call setHideable(false) and install the callback that keeps the
     * sheet expanded.
     */
    @Override
    protected boolean isHideable() {
        return false;
    }

    @Override
    protected void reloadData(View v) {
        if (viewModel != null) {
            viewModel.reloadData();
        }
    }

    protected VM createViewModel(Fragment fragment) {
        try {
            // Unlike the fragment variant, a ClassCastException is dropped silently and null is
            // returned.
            Class userClass = GenericUtil.getGenericClass(this, 0);
            return (VM) ViewModelProviders.of(fragment).get(userClass);
        } catch (ClassCastException e) {
            return null;
        }
    }
}
