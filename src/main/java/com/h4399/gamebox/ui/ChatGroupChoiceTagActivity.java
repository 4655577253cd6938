/*
 * Hosts the tag-choice screen: a title bar with a back button above a container that holds a
 * ChatGroupChoiceTagFragment. onCreate sets the shared general layout, clears the window
 * background, sets up the title bar and then makes sure the fragment is in the container.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.ChatGroupChoiceTagFragment;
import com.h4399.gamebox.views.TitleBar;

/**
 * 选择标签
 */
public class ChatGroupChoiceTagActivity extends BaseActivity {

    private static final String TAG = ChatGroupChoiceTagActivity.class.getSimpleName();

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // With the window background cleared, only the layout and the fragment draw behind the
        // content.
        getWindow().setBackgroundDrawable(null);
        initTitleBar();
        initFragment();
    }

    @Override
    protected String getPageName() {
        // The page name is the class name relative to the package.
        return getLocalClassName();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        mTopBar.setTitle(R.string.chat_group_choice_tag_activity_name);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 创建选择标签碎片
     */
    protected void initFragment() {
        // On recreation the fragment manager restores the earlier fragment into R.id.container,
        // which is why the container is looked up first.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);
        // A new ChatGroupChoiceTagFragment is committed only when fm.findFragmentById(R.id.container) returns
        // null; otherwise the existing fragment is kept and no second one is added.
        if (fragment == null) {
            fm.beginTransaction()
                    .replace(R.id.container, ChatGroupChoiceTagFragment.newInstance())
                    .commit();
        }
    }

}
