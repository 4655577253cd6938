/*
 * Hosts AlbumLabelEditFragment for editing labels, either an album's or a personal one as chosen
 * by the "extra_type" extra. The fragment reports the current labels through setLabelText. Both
 * the system back key and the title bar back action check them before leaving: with no network or
 * with empty labels a toast is shown and the screen stays open, otherwise it finishes.
 */
package com.h4399.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.album.AlbumLabelEditFragment;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.TitleBar;

/**
 * 修改标签
 */
public class AlbumLabelEditActivity extends BaseActivity {
    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    public static final String TAG = AlbumLabelEditActivity.class.getSimpleName();

    /**
     * Starts as the "extra_album_label" extra and is replaced by each setLabelText call; whether
     * it is empty decides if the screen may close.
     */
    private String labelText;
    /**
     * Only the value "album" picks the album message; any other value picks the personal one. It
     * must be non-null whenever labelText is empty, because equals is called on it.
     */
    private String labelType;

    private Fragment fragment;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        readIntent();
        setupTitleBar();
        showFragment();
    }

    @Override
    public void onBackPressed() {
            if (!NetUtils.isNetworkAvailable(this)) {
                ToastUtils.showShortToast(R.string.err_no_network);
            } else {
                if (StringUtils.isEmpty(labelText)) {
                    if(labelType.equals("album")){
                        ToastUtils.showShortToast(R.string.txt_album_label_no_empty);
                    }else{
                        ToastUtils.showShortToast(R.string.txt_personal_label_no_empty);
                    }
                    return;
                } else {
                    finish();
                }
            }
    }

    /** The fragment hands in the chosen labels on every change, for the back checks. */
    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    private void readIntent() {
        Intent intent = getIntent();
        labelText = intent
                .getStringExtra("extra_album_label");
        labelType = intent
                .getStringExtra("extra_type");
    }

    private void setupTitleBar() {
        mTitleBar.setTitle(getString(R.string.txt_album_edit_label));
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks and messages as onBackPressed, so both ways out follow one rule.
                if (!NetUtils.isNetworkAvailable(AlbumLabelEditActivity.this)) {
                    ToastUtils.showShortToast(R.string.err_no_network);
                } else {
                    if (StringUtils.isEmpty(labelText)) {
                        if(labelType.equals("album")){
                            ToastUtils.showShortToast(R.string.txt_album_label_no_empty);
                        }else{
                            ToastUtils.showShortToast(R.string.txt_personal_label_no_empty);
                        }
                        return;
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    private void showFragment() {
        fragment = new AlbumLabelEditFragment();
        FragmentManager fm = getSupportFragmentManager();
        // The new fragment is added only when the container is empty; on recreation the restored
        // one stays.
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
