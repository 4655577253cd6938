/*
 * Screen reached through the "/gift/all" route; it titles its toolbar with the all-gifts string
 * and hosts a single AllGiftFragment.
 */
package com.h4399.gamebox.module.gift.all;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;

@Route(path = "/gift/all")
public class AllGiftActivity extends H5SingleFragmentActivity {

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.all_gift_title);
    }

    @Override
    protected Fragment createFragment() {
        return AllGiftFragment.newInstance();
    }
}
