/*
 * Shows a category game list under a title bar. The intent's title, module type, category id and
 * category type are read once and used both to label the title bar and to build a
 * GameCategoryListFragment. onCreate reads the extras first because both later steps depend on
 * them.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.GameCategoryListFragment;
import com.h4399.gamebox.views.TitleBar;

public class WebGameActivity extends BaseActivity {

    public static final String TAG = WebGameActivity.class.getSimpleName();

    private String title;
    private String moduleType;
    private String categoryId;
    private int categoryType;
    private Fragment fragment;

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general);

        readIntentExtras();
        initTitleBar();
        initFragment();
    }

    private void readIntentExtras() {
        // getExtras returns null when the intent has no extras, and the next line would then
        // throw, so callers must set them. A missing string key gives null, and a missing category
        // type gives 0.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("extra_title");
        moduleType = bundle.getString("extra_module_type");
        categoryId = bundle.getString("extra_category_id");
        categoryType = bundle.getInt("extra_category_type");
    }

    private void initTitleBar() {
        mTitleBar.setTitle(title);
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebGameActivity.this.finish();
            }
        });
    }

    private void initFragment() {
        // Built from the extras on every create but attached only when the container is empty. A
        // restored fragment keeps the values it was first created with.
        fragment = GameCategoryListFragment.newInstanceWithTitle(moduleType, categoryId, categoryType, title);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment oldFragment = fragmentManager.findFragmentById(R.id.container);
        if (null == oldFragment) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
