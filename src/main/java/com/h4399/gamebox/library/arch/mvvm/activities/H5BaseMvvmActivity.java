package com.h4399.gamebox.library.arch.mvvm.activities;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.h4399.gamebox.library.arch.mvvm.observers.DialogStatusObserver;
import com.h4399.gamebox.library.arch.mvvm.observers.PageStatusObserver;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * <p>description：
 *
 * <p>作为主线程中数据变化的订阅者，Activity/Fragment 所订阅的资源一定属于主线程。
 * 如果数据是主线程安全的，则可在 LiveData 中获取，反之应在子线程获取之后转移至主线程中。</p>
 *
 */
public abstract class H5BaseMvvmActivity<VM extends H5BaseViewModel> extends H5BaseActivity {

    protected VM viewModel;
    protected PageStatusObserver pageStatusObserver;

    /**
     * 创建或复用 viewModel，其用于保存页面所需要的数据
     */
    private void initViewModel() {
        // A subclass may return an existing ViewModel. Otherwise a new one is created below.
        viewModel = findViewModel(this);
        if (viewModel == null) {
            // 从泛型参数中取得 ViewModel 类型，取不到时使用 H5BaseViewModel
            Type type = getClass().getGenericSuperclass();
            Class<VM> viewModelClass = (Class<VM>) H5BaseViewModel.class;
            // Only the first type argument of the direct superclass is read. A subclass of a
            // concrete subclass falls back to H5BaseViewModel.
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                viewModelClass = (Class<VM>) parameterizedType.getActualTypeArguments()[0];
            }
            viewModel = createViewModel(this, viewModelClass);
        }
        bindViewModelObservers();
        onViewModelReady();
    }

    @Override
    protected void initPageStatus() {
        // Runs after super, so pageStatusController exists before observers are bound. In onCreate
        // this happens before initData.
        super.initPageStatus();
        initViewModel();
    }

    @Override
    protected void onReload(View view) {
        if (pageStatusController != null) {
            pageStatusController.showLoading();
        }
        if (viewModel != null) {
            // reloadData is the reload entry point after the loading page is shown.
            viewModel.reloadData();
        }
    }

    /**
     * @param activity ViewModel 的生命周期绑定 Activity
     * @param type     目标对象的类型定义
     * @param <T>      返回值类型将与 Class 对象有关
     * @return 一个扩展了 ViewModel 的类型对象
     */
    protected <T extends ViewModel> T createViewModel(FragmentActivity activity, Class<T> type) {
        // Scoped to the activity, so the same instance is returned after a configuration change.
        return ViewModelProviders.of(activity).get(type);
    }

    /**
     * 在此方法中完成页面所需要的主线程回调变化的订阅操作，保证生命周期与当前 Activity 一致
     */
    protected void bindViewModelObservers() {
        if (viewModel != null) {
            // pageStatusController is null when isPageStatusEnabled returns false, and is passed
            // as is.
            pageStatusObserver = new PageStatusObserver(pageStatusController);
            // Bound to this activity's lifecycle, so the observers are removed when it is
            // destroyed.
            viewModel.getUiChangedEventWrapper().getPageLiveData().observe(this, pageStatusObserver);
            viewModel.getUiChangedEventWrapper().getDialogEvent().observe(this, new DialogStatusObserver(H5BaseMvvmActivity.this));
        }
    }

    /**
     * 当 viewModel 创建并完成订阅后回调，默认为空实现，可供子类覆写一些 viewModel 订阅
     */
    protected void onViewModelReady() {
    }

    /**
     * 供子类复用已存在的 ViewModel，返回 null 时创建新的 ViewModel
     *
     * @param activity 宿主 Activity
     * @return 默认 null
     */
    protected VM findViewModel(FragmentActivity activity) {
        return null;
    }
}
