/*
 * Shows the fragment_hot_mobile_msg layout and adds no behaviour beyond what BaseFragment
 * provides.
 */
package com.h4399.gamebox.fragments;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;

public class HotMobileMsgFragment extends BaseFragment {

    public static HotMobileMsgFragment newInstance() {
        return new HotMobileMsgFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_mobile_msg;
    }
}
