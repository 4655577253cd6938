/*
 * Shows the about screen. onCreate sets the layout before initViews, so the title bar and version
 * text are touched only after the content view exists. Tapping the QQ-join row first tries to open
 * QQ's QR scan. When that fails, it copies the group-number string to the clipboard, shows a toast
 * and records a contact event.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.util.ClipboardUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.TitleBar;
import com.x9u.library.utils.VersionUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    public static final String TAG = AboutUsActivity.class.getSimpleName();
    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    @InjectView(R.id.tv_aboutus_version)
    TextView versionNameTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        setupTitleBar();
        // 初始化版本名
        versionNameTxt.setText(getString(R.string.action_more_versionname, VersionUtils.getVersionName(this)));
    }

    private void setupTitleBar() {
        mTitleBar.setTitle(R.string.setting_about);
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        // The title bar's back button just finishes this screen.
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 点击加入QQ
     */
    @OnClick(R.id.ll_join_qq)
    public void onJoinQQGroup() {
        // The fallback runs only on a false return; a true return does nothing more here.
        if (!IntentUtils.openQqQrScan(this)) {
            // 打开 QQ 失败，将 QQ 群号复制到剪贴板
            ClipboardUtils.copyToClipboard(this, getString(R.string.about_qq_communication_2));
            ToastUtils.showShortMessage(getString(R.string.about_qq_copy));
            EventUtils.onUserCenterContact(this);
        }
    }

    @Override
    protected String getPageName() {
        // A fixed page name, the same text as the class's simple name.
        return "AboutUsActivity";
    }
}
