/*
 * A thin activity that sets its title and hosts a single NewestGameRecommendFragment, created when
 * the base class asks for its fragment.
 */
package com.h4399.gamebox.module.game.recommend;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;

/**
 * 新游推荐搞个壳
 */
@Route(path = "/app/game/recommend")
public class NewestGameRecommendActivity extends H5SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("新游推荐");
        return NewestGameRecommendFragment.newInstance();
    }

}
