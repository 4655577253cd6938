/*
 * Base for the app's fragments. onCreateView inflates the subclass's getLayoutId and binds views
 * with ButterKnife, and the show*View helpers switch the optional ProgressLayout between loading,
 * error and content. Each lifecycle callback is logged with the subclass name. onDestroy
 * unsubscribes Rx work, hands the fragment to the app's watcher and unbinds views.
 */
package com.h4399.gamebox.base;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.R;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.ProgressLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {
    private final String TAG = "BaseFragment";
    /**
     * Subclasses add their Rx subscriptions here; all are unsubscribed in onDestroy. In RxJava 1,
     * a CompositeSubscription that is already unsubscribed unsubscribes anything added to it
     * afterwards.
     */
    public CompositeSubscription compositeSubscription=new CompositeSubscription();
    /**
     * Optional: a layout without progress_layout leaves this null, so every show*View method
     * checks it first.
     */
    @InjectView(R.id.progress_layout)
    @Optional
    protected ProgressLayout progressLayout;
    /**
     * Ids of views handed to progressLayout.showError; subclasses such as BaseEditListFragment add
     * to it.
     */
    protected List<Integer> viewIds = new ArrayList<>();

    protected void showLoadingView() {
        if (progressLayout!=null){
            progressLayout.showLoading();
        }
    }

    protected void showErrorView() {
        if (progressLayout!=null) {
            progressLayout.showError(viewIds);
        }
    }

    protected void showContentView() {
        if (progressLayout!=null) {
            progressLayout.showContent();
        }
    }

    @Override
    public void onPause() {
        // Logs use the shared TAG plus the concrete class name so each subclass can be told apart.
        LogUtils.debug(TAG, getClass().getSimpleName() + "--onPause---");
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtils.debug(TAG, getClass().getSimpleName() + "--onResume---");
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.debug(TAG, getClass().getSimpleName() + "--onCreateView---");
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        injectViews(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtils.debug(TAG, getClass().getSimpleName() + "--onViewCreated---");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG, getClass().getSimpleName() + "--onCreate---");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.debug(TAG, getClass().getSimpleName() + "--onAttach---");
    }

    @Override
    public void onDetach() {
        LogUtils.debug(TAG, getClass().getSimpleName() + "--onDetach---");
        super.onDetach();
        // The child fragment manager is not dropped here: on androidx the fragment makes a new one
        // itself right after onDetach, and reads the old one there (a null one crashes the detach).
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.debug(TAG, getClass().getSimpleName() + "--onActivityCreated---");
    }

    @Override
    public void onDestroy() {
        LogUtils.debug(TAG, getClass().getSimpleName() + "--onDestroy---");
        if (compositeSubscription!=null){
            compositeSubscription.unsubscribe();
        }
        // Runs in onDestroy, which comes before onDetach, so getActivity() still returns the host
        // here.
        initWatcher();
        // Views are unbound in onDestroy rather than onDestroyView, so bound fields keep the old
        // views until then.
        ButterKnife.reset(this);
        super.onDestroy();
    }

    private void injectViews(View view) {
        ButterKnife.inject(this, view);
    }

    public abstract int getLayoutId();

    /**
     * Back from the fragment: its activity handles it (subclasses clear their own state first).
     */
    public void onBackPressed() {
        // A detached fragment has no activity, and then the back press is dropped.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void showNoNetworkToast() {
        ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
    }

    private void initWatcher() {
        GBApp.getWatcher(getActivity()).watch(this);
    }
}
