/*
 * Hosts AlbumEditFragment under the "/album/edit" route, passing the intent extras to it unchanged
 * as its arguments. The toolbar's right button submits the form through the fragment, and the
 * fragment calls back in to restyle that button as its content changes.
 */
package com.h4399.gamebox.module.album.edit;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 创建/编辑合集
 *
 */
@Route(path = "/album/edit")
public class AlbumEditActivity extends H5SingleFragmentActivity {

    private AlbumEditFragment fragment;
    private TextView rightButton;

    @Override
    protected int getLayoutId() {
        return R.layout.album_activity_edit;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.txt_album_edit);
        rightButton = findViewById(R.id.tv_right_button);
        // Despite its name, the handler saves: it forwards to saveEdit, which does nothing until
        // createFragment has run.
        rightButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        saveEdit();
    }

    @Override
    protected Fragment createFragment() {
        fragment = AlbumEditFragment.newInstance(getIntent().getExtras());
        return fragment;
    }

    private void saveEdit() {
        if (fragment != null) {
            fragment.submit();
        }
    }

    /**
     * Only swaps the background drawable and does not disable the view, so the button still
     * submits when clicked and submit() runs its own validation.
     */
    public void setRightButtonEnabled(boolean enabled) {
        if (enabled) {
            rightButton.setBackground(ResHelper.getDrawable(R.drawable.bg_top_right_btn_click_default));
        } else {
            rightButton.setBackground(ResHelper.getDrawable(R.drawable.bg_top_right_button_normal));
        }
    }
}
