/*
 * Update prompt dialog whose buttons depend on the tip type passed to newInstance. The tip info is
 * packed into arguments and read back in onCreate. onCreateView fills the title and content, then
 * picks one of four button setups by substring match on the type. The forced variants make the
 * dialog non-cancelable and make the negative button end the process; the optional variants let
 * the user dismiss it. Each button reports the choice through EventUtils.onAppUpdateAction with
 * its own code.
 */
package com.h4399.gamebox.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBUpdateManager;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ToastUtils;

/**
 * 应用升级弹出框
 */
public class UpdateDialogFragment extends DialogFragment {

    public static final String TAG = "update_dialog_tag";
    private static final String LOG_TAG = UpdateDialogFragment.class.getSimpleName();
    private static final String KEY_TYPE = "type";
    private static final String KEY_VERSION = "version";
    private static final String KEY_DESCRIPTION = "description";

    private String updateType;
    private String versionName;
    private String description;

    public static UpdateDialogFragment newInstance(GBUpdateManager.GBUpdateTipInfo tipInfo) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, tipInfo.getTipType());
        args.putString(KEY_VERSION, tipInfo.getDownloadUrl());
        args.putString(KEY_DESCRIPTION, tipInfo.getDescription());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The framework keeps arguments across recreation, so reading them here restores the same
        // texts after a configuration change.
        updateType = getArguments().getString(KEY_TYPE);
        versionName = getArguments().getString(KEY_VERSION);
        description = getArguments().getString(KEY_DESCRIPTION);

        // STYLE_NO_TITLE drops the window title, since the layout has its own title view.
        setStyle(STYLE_NO_TITLE, R.style.GBDlgTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_update_dialog, container);
        TextView txtUpdateCom = (TextView) rootView.findViewById(R.id.txt_update_complete);
        LinearLayout llUpdate = (LinearLayout) rootView.findViewById(R.id.ll_update_new);
        TextView txtTitle = (TextView) rootView.findViewById(R.id.txt_dialog_title);
        TextView txtContent = (TextView) rootView.findViewById(R.id.txt_dialog_content);
        TextView txtWarn = (TextView) rootView.findViewById(R.id.txt_update_warn);
        Button btnPositive = (Button) rootView.findViewById(R.id.btn_dialog_positive);
        Button btnNegative = (Button) rootView.findViewById(R.id.btn_dialog_negative);

        // The layout holds both a completion text and the update panel; this dialog always shows
        // the panel.
        txtUpdateCom.setVisibility(View.GONE);
        llUpdate.setVisibility(View.VISIBLE);
        // update_dialog_title is a format string whose placeholder receives versionName.
        txtTitle.setText(String.format(getString(R.string.update_dialog_title), versionName));
        txtContent.setText(description);

        // Branches are tried in order and the first substring match wins. A type that matches none
        // keeps the layout's default button texts, sets no click listeners and leaves the dialog
        // cancelable.
        if (updateType.contains("tip_force_update")) {        //强制更新
            // Back presses and outside taps no longer close the dialog, so the user must either
            // update or quit.
            setCancelable(false);
            txtWarn.setVisibility(View.VISIBLE);
            btnPositive.setText(R.string.update_dialog_force);
            btnNegative.setText(R.string.update_dialog_quit);

            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then opens the progress dialog through the same fragment
                    // manager.
                    dismiss();
                    UpdateProgressDialogFragment.newInstance().show(getFragmentManager(), UpdateProgressDialogFragment.TAG);
                    EventUtils.onAppUpdateAction(getActivity(), versionName, 0);
                    ToastUtils.showShortToast(R.string.update_proress_tip);
                }
            });

            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtils.onAppUpdateAction(getActivity(), versionName, 1);
                    // Ends the whole process at once, after the choice has been reported.
                    System.exit(0);         //强制退出
                }
            });

        } else if (updateType.contains("tip_force_install")) {    //强制安装

            setCancelable(false);
            btnPositive.setText(R.string.update_dialog_install);
            btnNegative.setText(R.string.update_dialog_quit);

            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GBUpdateManager.getInstance().installApk(getActivity());
                    dismiss();
                    EventUtils.onAppUpdateAction(getActivity(), versionName, 4);
                }
            });

            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtils.onAppUpdateAction(getActivity(), versionName, 5);
                    System.exit(0);         //强制退出
                }
            });

        } else if (updateType.contains("tip_update")) {
            // Optional update: the dialog stays cancelable and the warning line is hidden.
            txtWarn.setVisibility(View.GONE);
            btnPositive.setText(R.string.update_dialog_force);
            btnNegative.setText(R.string.update_dialog_delay_update);

            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the download and closes the dialog without opening the progress
                    // dialog.
                    GBUpdateManager.getInstance().startDownload();
                    dismiss();
                    EventUtils.onAppUpdateAction(getActivity(), versionName, 2);
                    ToastUtils.showShortToast(R.string.update_proress_tip);
                }
            });

            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Postponing only closes the dialog and reports code 3; nothing is downloaded.
                    dismiss();
                    EventUtils.onAppUpdateAction(getActivity(), versionName, 3);
                }
            });

        } else if (updateType.contains("tip_install")) {       //安装
            // Optional install: txtWarn keeps the visibility the layout declares, and the dialog
            // stays cancelable.
            btnPositive.setText(R.string.update_dialog_install);
            btnNegative.setText(R.string.update_dialog_delay_install);

            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GBUpdateManager.getInstance().installApk(getActivity());
                    dismiss();
                    EventUtils.onAppUpdateAction(getActivity(), versionName, 6);
                }
            });

            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    EventUtils.onAppUpdateAction(getActivity(), versionName, 7);
                }
            });
        }

        return rootView;
    }
}
