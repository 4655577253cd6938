/*
 * Shows a topic category page: the "extra_type" extra picks the title and any rule action in the
 * top bar, and is handed to a SpecialClassifyFragment placed in the container. onCreate reads the
 * intent, sets up the bar and then shows the fragment, so type must be read before the other two
 * steps use it. An optional "extra_flag" of 4399 makes both back paths also open the main screen
 * clear-top.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.SpecialClassifyFragment;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.views.TitleBar;

/**
 * 专题分类Activity
 */
public class SpecialClassifyActivity extends BaseActivity {

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    private String type;//专题分类
    /**
     * Stays 0 unless the intent carries "extra_flag"; only the value 4399 changes back navigation.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        readIntent();
        setupTopBar();
        showFragment();
    }

    @Override
    protected String getPageName() {
        return getLocalClassName();
    }

    private void readIntent() {
        // A missing "extra_type" leaves type null, and setupTopBar's string switch then throws
        // NullPointerException.
        type = getIntent().getStringExtra("extra_type");
        if (getIntent().hasExtra("extra_flag")) {
            flag = getIntent().getIntExtra("extra_flag", 0);
        }

    }

    /**
     * 顶部栏设置
     */
    private void setupTopBar() {
        // "pk" and "dress" get a title plus a rule-intro action opening a web page, and "test"
        // gets only a title. Any other value leaves the title unset, but the back setup below
        // still runs.
        switch (type) {
            case "pk": {
                mTopBar.setTitle(R.string.activity_pk);
                mTopBar.addAction(new TitleBar.Action() {
                    @Override
                    public TitleBar.ActionType getActionType() {
                        return new TitleBar.ActionType(R.string.txt_rule_intro,
                                R.layout.title_bar_msg, "text");
                    }

                    @Override
                    public void perform(View v) {
                        RecAdInfo adInfo = new RecAdInfo();
                        adInfo.setTitle(getString(R.string.txt_rule_intro));
                        adInfo.setUrl("http://cdn.gamebox.example/public/intro/v140/pk/rule.html");
                        IntentUtils.openWebAd(SpecialClassifyActivity.this, adInfo);
                    }
                });
                break;
            }
            case "test": {
                mTopBar.setTitle(R.string.activity_test);
                break;
            }
            case "dress": {
                mTopBar.setTitle(R.string.activity_dress);
                mTopBar.addAction(new TitleBar.Action() {
                    @Override
                    public TitleBar.ActionType getActionType() {
                        return new TitleBar.ActionType(R.string.txt_rule_intro,
                                R.layout.title_bar_msg, "text");
                    }

                    @Override
                    public void perform(View v) {
                        RecAdInfo adInfo = new RecAdInfo();
                        adInfo.setTitle(getString(R.string.txt_rule_intro));
                        adInfo.setUrl("http://cdn.gamebox.example/public/intro/v140/screenshot/rule.html");
                        IntentUtils.openWebAd(SpecialClassifyActivity.this, adInfo);
                    }
                });
                break;
            }
        }


        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title bar back button finishes the page in every case and, for flag 4399,
                // opens the main screen first.
                if (flag == 4399){
                    IntentUtils.openMainClearTop(SpecialClassifyActivity.this);
                }
                finish();
            }
        });
    }

    /**
     * 显示专题Fragment
     */
    protected void showFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);
        // The fragment is added only when the container is empty, so after recreation the restored
        // fragment is kept instead of being replaced.
        if (fragment == null) {
            fragment = SpecialClassifyFragment.newInstance(type);
            fm.beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the page, so only the extra navigation for flag
        // 4399 follows.
        super.onBackPressed();
        if (flag == 4399){
            IntentUtils.openMainClearTop(this);
        }
    }
}
