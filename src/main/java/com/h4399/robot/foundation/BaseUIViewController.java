/*
 * Base for controllers that inflate a layout for a parent, optionally attach it, let subclasses
 * look up views, then bind typed data on each non-null setData. onResume and onPause are empty
 * hooks.
 */
package com.h4399.robot.foundation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseUIViewController<T> {

    protected View rootView;
    protected ViewGroup parent;
    private T data;

    /**
     * initView runs from this constructor, so getLayoutId, shouldAttach and initViews run before
     * any subclass field initializer or constructor body.
     */
    public BaseUIViewController(ViewGroup parent) {
        this.parent = parent;
        initView();
    }

    //初始化UI
    private void initView() {
        // With attachToRoot set to false, the root gets layout params from the parent but is not
        // added to it. attachView adds it only when shouldAttach returns true.
        rootView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        if (shouldAttach()) {
            attachView();
        }
        initViews(rootView);
    }

    //获取根视图
    public View getRootView() {
        return rootView;
    }

    //如果shouldAttach()返回true，子类可复写此方法自定义实现
    protected void attachView() {
        parent.addView(rootView);
    }

    public void setData(T data) {
        // Null is stored, but bindData is skipped for it.
        this.data = data;
        if (data != null) {
            bindData(data);
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }

    //子类实现自定义布局文件id
    protected abstract int getLayoutId();

    //子类实现是否自动添加根布局文件到Parent布局中
    protected boolean shouldAttach() {
        return false;
    }

    //初始化UI，实现findViewById
    protected abstract void initViews(View rootView);

    //绑定数据
    protected abstract void bindData(T data);

}
