/*
 * Hosts one category list fragment under a toolbar titled from the arguments. parseArguments reads
 * "key_title" and "key_id", defaulting each to an empty string, and initToolbar and createFragment
 * then use them, so they depend on the arguments being parsed first.
 */
package com.h4399.gamebox.module.game.category;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;

/**
 * 类名: WebGameCategoryActivity <br/>
 * 类描述: Web 类型游戏分类列表页 <br/>
 */
@Route(path = "/app/webgame/category")
public class WebGameCategoryActivity extends H5SingleFragmentActivity {

    private String title;
    private String categoryId;

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        // With a null bundle both fields stay null, so the title is null and the fragment gets a
        // null id.
        if (arguments != null) {
            title = arguments.getString("key_title", "");
            categoryId = arguments.getString("key_id", "");
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(title);
    }

    @Override
    protected Fragment createFragment() {
        return WebGameCategoryFragment.newInstance(categoryId);
    }
}
