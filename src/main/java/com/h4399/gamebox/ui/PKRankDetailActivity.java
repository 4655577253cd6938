/*
 * Shows a PK rank detail fragment under a title bar whose back button finishes the screen. A new
 * fragment is built on each create and kept in detailFragment. It is committed only when the
 * container is empty, so after recreation the restored fragment stays in the container.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.PKRankDetailFragment;
import com.h4399.gamebox.views.TitleBar;

public class PKRankDetailActivity extends BaseActivity {

    /**
     * Public and static. It holds the simple class name and is what getPageName returns.
     */
    public final static String pageName = PKRankDetailActivity.class.getSimpleName();

    private Fragment detailFragment;

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        setupTitleBar();
        addFragment();
    }

    private void setupTitleBar() {
        mTitleBar.setTitle(getString(R.string.txt_pk_detail_title));
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void addFragment() {
        detailFragment = PKRankDetailFragment.newInstance();

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction().replace(R.id.container, detailFragment).commit();
        }
    }

    @Override
    protected String getPageName() {
        return pageName;
    }

}
