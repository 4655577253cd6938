/*
 * Fetches the app's payment configuration when the view is built and routes the user onward from
 * the answer. requestConfig resets the progress bar and calls AppInfoHolder.fetchConfig. Its
 * callback first lets handleResponse update the progress and error views, then opens either the
 * fragment for the first available channel or an OrderStatusFragment with status 5. The
 * network-error view retries the same request, and every screen switch goes through showFragment,
 * which replaces the shared container.
 */
package cn.m4399.giab.channel.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.m4399.giab.AppInfoHolder;
import cn.m4399.giab.AppConfig;
import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.R;
import cn.m4399.giab.Result;
import cn.m4399.giab.ToastHelper;
import cn.m4399.giab.UiUtils;
import cn.m4399.giab.api.GiabApp;
import cn.m4399.giab.main.RechargeManager;
import cn.m4399.giab.order.status.OrderStatusFragment;
import cn.m4399.giab.support.app.AbsFragment;
import cn.m4399.giab.support.component.progress.SmoothProgressBar;

public class PayConfigFragment extends AbsFragment {
    private SmoothProgressBar progressBar;

    /**
     * Runs from initViews and again on each tap of the network-error view; each call starts a
     * fresh fetch with the current app key and union.
     */
    private void requestConfig() {
        resetProgress();

        final GiabApp app = getGiab().app();
        final AppInfoHolder appInfo = AppInfoHolder.get();
        appInfo.fetchConfig(app.key(), app.union(), new ApiCallback<AppConfig>() {
            @Override
            public void onResult(@NonNull Result<AppConfig> result) {
                RechargeManager manager = RechargeManager.getInstance();
                // A callback that arrives while RechargeManager reports itself busy for this
                // activity is dropped whole, so neither the views nor the shown fragment change.
                if (manager.isBusy(getActivity())) {
                    return;
                }

                // Runs before the branch below, so the progress and error views are settled even
                // on failure; for failures outside isFailureCode, handleResponse has already shown
                // OrderStatusFragment and the toast below still adds the message.
                handleResponse(result);
                if (result.isSuccess()) {
                    String firstChannel = null;
                    // findAvailableChannel is asked only when the config lists channels; otherwise
                    // firstChannel stays null and the no-channel status screen is shown.
                    if (appInfo.hasChannels()) {
                        firstChannel = manager.findAvailableChannel();
                    }

                    if (firstChannel == null) {
                        // No available channels.
                        manager.getStatus()
                                .setStatus(5)
                                .setDetailsRes(R.string.config_no_available_channel);
                        showFragment(new OrderStatusFragment());
                    } else {
                        // Launch pay entry.
                        getConfig().setChannelCode(firstChannel);
                        // The channel code has just been stored in the shared AppConfig, and the
                        // factory builds the fragment for that same code with an empty Bundle as
                        // arguments.
                        AbsFragment fragment = appInfo.getFragmentFactory()
                                .createFragment(firstChannel, new Bundle());
                        showFragment(fragment);
                    }
                } else {
                    ToastHelper.show(result.getMessage());
                }
            }
        });
    }

    /**
     * Puts the progress UI back to its start for a new request: the error view is hidden, the bar
     * is set to 0 and shown, then setRandomProgress(40) starts it moving until handleResponse
     * pushes it to 100.
     */
    private void resetProgress() {
        setViewVisible(R.id.support_component_ll_network_error, false);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setRandomProgress(40);
    }

    @Override
    protected void initViews() {
        progressBar = (SmoothProgressBar) findView(R.id.support_smooth_progress_bar);
        progressBar.setProgressDrawable(UiUtils.getHsbDrawable());

        // Only mode 3 swaps the title text; other modes keep the layout's title.
        if (getGiab().mode() == 3) {
            setTextRes(R.id.tv_title, R.string.giab_action_recharge_cp);
        }

        bindClick(R.id.support_component_ll_network_error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestConfig();
            }
        });
        bindClick(R.id.support_component_tv_set_network, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the platform's Wi-Fi network picker so the user can reconnect before
                // tapping the error view to retry.
                Intent wifiSettingsIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                UiUtils.startActivitySafely(getActivity(), wifiSettingsIntent);
            }
        });

        bindClick(R.id.container_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // Request the initial data.
        requestConfig();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.config_fragment;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    private void showFragment(Fragment fragment) {
        // Does nothing when the fragment is no longer attached (getActivity() is null) or when the
        // factory produced no fragment.
        if (getActivity() == null || fragment == null) {
            return;
        }

        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // commitAllowingStateLoss lets the swap happen even when the network answer arrives after
        // the activity saved its state, where a plain commit would throw.
        transaction.replace(R.id.container_fragment, fragment).commitAllowingStateLoss();
    }

    /**
     * Three outcomes: success hides the error view and fills the bar; a failure for which
     * isFailureCode is true shows the retry view and fills the bar; any other failure records
     * status 5 with the server message and replaces this screen with OrderStatusFragment.
     */
    private void handleResponse(Result<?> result) {
        if (result.isSuccess()) {
            setViewVisible(R.id.support_component_ll_network_error, false);
            progressBar.changeProgress(100, true);
        } else if (result.isFailureCode()) {
            setViewVisible(R.id.support_component_ll_network_error, true);
            progressBar.changeProgress(100, true);
        } else {
            RechargeManager.getInstance().getStatus()
                    .setStatus(5).setDetails(result.getMessage());
            showFragment(new OrderStatusFragment());
        }
    }
}
