/*
 * Non-cancelable dialog that shows update download progress and pauses or resumes with Wi-Fi.
 * onCreateView starts the text at 0 and registers a Wi-Fi receiver, which onDestroy unregisters.
 * When Wi-Fi turns on, the receiver subscribes to the update manager's progress stream; when it
 * turns off, the receiver cancels the download and shows the paused warning. Progress values
 * update the bar and text, a value of -1 shows the warning instead, and completion is posted as a
 * GBUpdateEvent on EventBus.
 */
package com.h4399.gamebox.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.events.GBUpdateEvent;
import com.h4399.gamebox.manager.GBUpdateManager;
import com.h4399.gamebox.util.GBWifiBroadcastReceiver;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;

import de.greenrobot.event.EventBus;

import rx.Subscriber;

/**
 * 应用升级进度弹出框
 */
public class UpdateProgressDialogFragment extends DialogFragment {

    public static final String TAG = "update_progress_dialog_tag";
    private static final String LOG_TAG = UpdateProgressDialogFragment.class.getSimpleName();

    private TextView progressText;
    private ProgressBar progressBar;
    private TextView warnText;

    public static UpdateProgressDialogFragment newInstance() {
        UpdateProgressDialogFragment fragment = new UpdateProgressDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.GBDlgTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_update_progress_dialog, container);

        setCancelable(false);
        progressText = (TextView) rootView.findViewById(R.id.txt_update_progress);
        // Starting at 0 makes the text read correctly before the first progress value arrives.
        progressText.setText(String.format(getString(R.string.update_progress_dialog_tip), 0));
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_update_progress);
        warnText = (TextView) rootView.findViewById(R.id.txt_update_warn);

        // INVISIBLE, unlike GONE, keeps the warning's space reserved, so the layout does not shift
        // when the warning appears.
        warnText.setVisibility(View.INVISIBLE);

        registerWifiReceiver();

        return rootView;
    }

    /**
     * Created together with the fragment, so the same instance is both registered and
     * unregistered.
     */
    GBWifiBroadcastReceiver wifiReceiver = new GBWifiBroadcastReceiver() {

        @Override
        public void onWifiStateChanged(boolean wifiEnabled) {
            if (wifiEnabled) {
                LogUtils.debug(LOG_TAG, "WIFI打开，开始继续下载");
                warnText.setVisibility(View.INVISIBLE);
                subscribeProgress();
            } else {
                LogUtils.debug(LOG_TAG, "WIFI关闭，暂停下载");
                warnText.setVisibility(View.VISIBLE);
                ToastUtils.showShortToast(R.string.update_progress_dialog_paused);
                GBUpdateManager.getInstance().cancelDownload();
            }
        }
    };

    private void registerWifiReceiver() {
        NetUtils.registerWifiReceiver(wifiReceiver);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreateView.
        NetUtils.unregisterWifiReceiver(wifiReceiver);
        super.onDestroy();
    }

    private void subscribeProgress() {

        // The raw Subscriber receives Object values and onNext casts each one to Integer, so the
        // stream must emit Integers.
        GBUpdateManager.getInstance().downloadProgress().subscribe(new Subscriber() {

            @Override
            public void onCompleted() {
                LogUtils.debug(LOG_TAG, "下载完成");
                // Other components learn that the download finished through this event rather than
                // through the dialog.
                EventBus.getDefault().post(new GBUpdateEvent(true));
            }

            @Override
            public void onError(Throwable e) {
                // A failure is logged and the paused warning is shown.
                LogUtils.debug(LOG_TAG, "下载失败");
                warnText.setVisibility(View.VISIBLE);
                ToastUtils.showShortToast(R.string.update_progress_dialog_paused);
            }

            @Override
            public void onNext(Object o) {
                onProgress((Integer) o);
            }

            public void onProgress(Integer progress) {
                LogUtils.debug(LOG_TAG, "下载进度:" + progress);
                // For example, 42 sets the bar to 42, puts 42 into the text and hides the warning.
                // -1 leaves the bar and text at their last values.
                if (progress == -1) {       //暂停下载
                    warnText.setVisibility(View.VISIBLE);
                    ToastUtils.showShortToast(R.string.update_progress_dialog_paused);
                } else {
                    warnText.setVisibility(View.INVISIBLE);
                    progressBar.setProgress(progress);
                    progressText.setText(String.format(getString(R.string.update_progress_dialog_tip), progress));
                }
            }
        });
    }
}
