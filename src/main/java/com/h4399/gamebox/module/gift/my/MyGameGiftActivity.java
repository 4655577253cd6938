/*
 * Hosts the user's gift list fragment under a toolbar whose right button toggles edit mode. The
 * activity owns the editing flag and pushes it into the fragment with setSelectionMode, switching
 * the button label between edit and complete. An error event on the bus hides the button.
 * updateRightButtonVisibility hides the button and forces edit mode off when the fragment's list
 * is empty, and otherwise shows it.
 */
package com.h4399.gamebox.module.gift.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.uiframework.util.ResHelper;

@Route(path = "/gift/user")
public class MyGameGiftActivity extends H5SingleFragmentActivity {

    // 右上角的编辑按钮
    private TextView rightButton;
    // 是否处于编辑中
    private boolean editing;
    // Fragment
    private MyGameGiftFragment fragment;

    /**
     * 右上角的编辑/完成按钮点击事件
     * @param v View
     */
    private void onBackClicked(View v) {
        // 当前点击按钮时,切换 rightBtn 的状态
        editing = !editing;
        // Flips the flag first so updateEditState sees the new mode.
        updateEditState();
    }

    /**
     * 更新编辑/完成切换状态
     */
    private void updateEditState() {
        // Relies on createFragment having set fragment. The fragment also clears its selection
        // when editing turns off.
        fragment.setSelectionMode(editing);
        if (editing) {
            rightButton.setText(ResHelper.getString(R.string.topbar_right_complete));
        } else {
            rightButton.setText(ResHelper.getString(R.string.topbar_right_edit));
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.my_gift_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rightButton = findViewById(R.id.tv_right_button);
        rightButton.setText(ResHelper.getString(R.string.topbar_right_edit));
        rightButton.setOnClickListener((View v) -> onBackClicked(v));
        /*注册监听器*/
        LiveDataBus.get().with("event_error_update", Boolean.class).observeEvent(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                // Hides the button whatever value the event carries, including null.
                rightButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected Fragment createFragment() {
        fragment = MyGameGiftFragment.newInstance();
        // a lazy fragment loads once shown; no pager here tells it so
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gift_activity_user;
    }

    /**
     * 刷新列表后,无记录则无需右上角的编辑按钮
     */
    public void updateRightButtonVisibility() {
        // Resets editing as well as the fragment mode, so the next tap on a shown button starts
        // from edit again.
        if (fragment.isListEmpty()) {
            editing = false;
            fragment.setSelectionMode(false);
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }
    }
}
