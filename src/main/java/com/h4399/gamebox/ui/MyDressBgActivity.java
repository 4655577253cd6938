/*
 * Shows one dress-background fragment under a title bar. Back finishes the screen, and a text
 * action labelled with the goto-mall string asks the fragment to open the mall. onCreate builds
 * the title bar before addFragment. The action's handler reads bgFragment only on a later click,
 * by which time addFragment has set it.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.MyDressBgFragment;
import com.h4399.gamebox.views.TitleBar;

public class MyDressBgActivity extends BaseActivity {

	private static final String tag = "MyDressBgActivity";
	
	/**
	 * addFragment sets this to the restored container fragment when it has this type, and to a new
	 * instance otherwise. Only the mall action reads it.
	 */
	MyDressBgFragment bgFragment;
	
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
        mTitleBar.setTitle(getString(R.string.action_name_dress_bg));
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.addAction(new TitleBar.Action() {
        	

            @Override
            public TitleBar.ActionType getActionType() {
                // Uses the same text-button layout as the other title actions, with the
                // my_dress_bg_goto_mall label.
                return new TitleBar.ActionType(R.string.my_dress_bg_goto_mall, R.layout.title_bar_chat_group_text, "text");
            }

            @Override
            public void perform(View v) {
            	//点击了装扮商城按钮
            	bgFragment.openMall();
            }
        });

    }
    
    protected void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);
        // The restored fragment is reused when present; otherwise a new one is built. It is
        // added only when the container lookup returns null.
        bgFragment = fragment instanceof MyDressBgFragment
                ? (MyDressBgFragment) fragment : MyDressBgFragment.newInstance();
        if (fragment == null) {
            fm.beginTransaction().replace(R.id.container, bgFragment).commit();
        }
    }

    @Override
    protected String getPageName() {
        return tag;
    }

   

}
