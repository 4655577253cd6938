/*
 * Host-side operations a fragment calls to show another fragment, go back or cancel.
 */
package cn.m4399.common.controller.host;

import cn.m4399.common.controller.fragment.BaseFragment;

public interface FragmentController {
    void showFragment(BaseFragment fragment, int flag);

    void onBackPressed();

    void cancel();
}
