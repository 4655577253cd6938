/*
 * Shows the newest web games list under its route. createFragment sets the screen title and
 * returns a new list fragment.
 */
package com.h4399.gamebox.module.game.web;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;

@Route(path = "/app/webgame/newest")
public class NewestWebGameActivity extends H5SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("\u6700\u65b0\u7f51\u6e38");
        return NewestWebGameFragment.createInstance();
    }
}
