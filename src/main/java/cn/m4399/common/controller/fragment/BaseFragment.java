/*
 * Base dialog fragment for the hosted screens. A host injects a FragmentController through
 * setController before the fragment is used. onCreate then runs the subclass hook initArguments,
 * and onDestroy drops the controller, so later callbacks see null.
 */
package cn.m4399.common.controller.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import cn.m4399.common.controller.host.FragmentController;

public abstract class BaseFragment extends DialogFragment {

    protected BaseFragment parentFragment;
    protected Bundle arguments;
    protected int schemaType;
    protected FragmentController controller;
    protected View rootView;

    /**
     * 设置FragmentController
     *
     * @param controller 控制器
     */
    public void setController(FragmentController controller) {
        this.controller = controller;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses fill arguments and schemaType here, so both are set before onCreateView runs.
        initArguments();
    }

    @Override
    public void onDestroy() {
        // 释放 FragmentController 的引用
        super.onDestroy();
        controller = null;
    }

    protected abstract void initArguments();

    /**
     * 设置外部Fragment
     *
     * @param parentFragment 外部Fragment
     */
    public void setParentFragment(BaseFragment parentFragment) {
        // Only stored here; the field is protected, so subclasses decide how it is used.
        this.parentFragment = parentFragment;
    }

    /**
     * 取消登录
     */
    public void cancelLogin() {
    }
}
