/*
 * Bottom sheet dialog whose content view is inflated once per fragment instance, kept in
 * contentView, and reused when the dialog is rebuilt. onCreateDialog does the setup in order:
 * inflate and initViews if needed, set the content, clear the sheet background, take the
 * BottomSheetBehavior of the content's parent, then initPageStatus and initData, and for a
 * non-hideable sheet add a callback that forces expanded on drag. onStart expands the sheet on
 * every start, and onDestroy detaches contentView from its parent.
 */
package com.h4399.gamebox.library.arch.mvvm.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.controller.IPageStatusController;
import com.h4399.gamebox.library.arch.mvvm.controller.PageStatusController;

public abstract class H5BaseSheetDialogFragment extends BottomSheetDialogFragment {
    protected IPageStatusController statusController;
    protected Context context;
    /**
     * Assigned in onCreateDialog and read in onStart; DialogFragment builds the dialog before
     * onStart, so it is set by then.
     */
    protected BottomSheetBehavior behavior;
    //内容视图
    protected View contentView;

    /**
     * Read twice in onCreateDialog: once for setHideable and once to decide whether to install the
     * drag callback.
     */
    protected abstract boolean isHideable();

    protected abstract void initData();

    protected abstract int getLayoutId();

    public abstract void initViews();

    private void setupBottomSheetCallback() {
        // Installed only when the sheet is not hideable. Entering STATE_DRAGGING passes
        // STATE_EXPANDED to behavior.setState.
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Example: the user starts dragging down, the state becomes STATE_DRAGGING,
                    // and this sets STATE_EXPANDED, so the sheet returns to full height instead of
                    // following the drag.
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    private void onRetry(View v) {
        reloadData(v);
    }

    protected abstract void reloadData(View v);

    /**
     * Called from onCreateDialog after setContentView, so getPageView returns the inflated
     * contentView.
     */
    public void initPageStatus() {
        //初始化状态管理
        if (isPageStatusEnabled()) {
            statusController = new PageStatusController(getPageView(), this::onRetry);
            statusController.showLoading();
        }
    }

    /**
     * 是否启用状态页面管理，此开关默认打开，如需关闭，可以重写此方法
     */
    protected boolean isPageStatusEnabled() {
        return true;
    }

    /**
     * 支持状态管理的视图，默认使用contentView，若之限定需要被替换的View，可通过重写此方法自定义
     */
    protected Object getPageView() {
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for View.inflate in onCreateDialog, which runs after attach.
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Inflation and initViews run only for the first dialog of this instance; a rebuilt dialog
        // gets the same view and state.
        if (contentView == null) {
            contentView = View.inflate(context, getLayoutId(), null);
            initViews();
        }
        dialog.setContentView(contentView);
        dialog.getDelegate().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(getResources().getColor(R.color.transparent));
        // After setContentView, the content's parent is the sheet container;
        // BottomSheetBehavior.from throws if that parent's layout params carry no
        // BottomSheetBehavior.
        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        behavior.setHideable(isHideable());

        //初始化状态
        initPageStatus();
        initData();

        //非隐藏模式不允许拖动
        if (!isHideable()) {
            setupBottomSheetCallback();
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is already set here, because DialogFragment creates the dialog before it asks
        // for the view.
        getDialog().getWindow().setWindowAnimations(R.style.animate_dialog);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Detaching contentView lets a later onCreateDialog add the same view to a new dialog;
        // adding a view that still has a parent throws IllegalStateException.
        super.onDestroy();
        ((ViewGroup)contentView.getParent()).removeView(contentView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the sheet opens fully expanded again after the app returns to
        // the foreground.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
