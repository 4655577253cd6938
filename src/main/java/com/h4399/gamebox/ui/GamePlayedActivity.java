/*
 * Lists played games for a user, with an edit mode toggled from the title bar. onCreate reads the
 * user id and type from the intent, titles the bar by whether the list belongs to the signed-in
 * user, and attaches or reuses the list fragment. refreshTopBar keeps the right-hand action in
 * step with the fragment's edit mode and content. onEventMainThread reruns it for each
 * EditTopBarEvent, and each toggle reruns it too.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.base.BaseEditListFragment;
import com.h4399.gamebox.events.EditTopBarEvent;
import com.h4399.gamebox.fragments.GamePlayedFragment;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.views.TitleBar;

/**
 * 显示玩过的游戏
 */
public class GamePlayedActivity extends BaseActivity {
    private static final String TAG = "GamePlayedActivity";

    protected String uid;
    protected int type;
    protected BaseEditListFragment listFragment;

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        readArgs();

        initTopBar();

        initFragment();
    }

    private void readArgs() {
        // uid may be null. type defaults to 0, and refreshTopBar never offers edit actions for
        // type 0.
        uid = getIntent().getStringExtra("extra_uid");
        type = getIntent().getIntExtra("extra_type", 0);
    }

    private void initTopBar() {
        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();

        // The other-user title is used when a uid is given and either no user is signed in or the
        // signed-in uid differs. A blank uid, or the user's own uid, gives the own-history title.
        if (!StringUtils.isBlank(uid)
                && (userInfo == null || !userInfo.getUid().equals(uid))) {
            mTopBar.setTitle(R.string.action_name_history_his);
        } else {
            mTopBar.setTitle(R.string.action_name_history);
        }

        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onEventMainThread(EditTopBarEvent event) {
        refreshTopBar();
    }

    public void refreshTopBar() {
        // Actions are cleared first, so each refresh leaves exactly one action or none.
        mTopBar.clearActions();

        // Example: type 0 or an empty list adds no action and forces edit mode off, so the list is
        // never left in edit mode without a button to leave it.
        if (type != 0 && !listFragment.isAdapterEmpty()) {
            // A true result from isEditMode shows Complete, which leaves edit mode; false
            // shows Edit, which enters it.
            if (listFragment.isEditMode()) {
                mTopBar.addAction(new TitleBar.Action() {
                    @Override
                    public TitleBar.ActionType getActionType() {
                        return new TitleBar.ActionType(R.string.topbar_right_complete, R.layout.title_bar_chat_group_text, "text");
                    }

                    @Override
                    public void perform(View view) {
                        // Each toggle sets the mode and then rebuilds the bar, which swaps in the
                        // action with the opposite label.
                        listFragment.setEditMode(false);
                        refreshTopBar();
                    }
                });
            } else {
                mTopBar.addAction(new TitleBar.Action() {
                    @Override
                    public TitleBar.ActionType getActionType() {
                        return new TitleBar.ActionType(R.string.topbar_right_edit, R.layout.title_bar_chat_group_text, "text");
                    }

                    @Override
                    public void perform(View view) {
                        listFragment.setEditMode(true);
                        refreshTopBar();
                    }
                });
            }
        } else {
            listFragment.setEditMode(false);
        }
    }

    protected void initFragment() {
        FragmentManager fm = getSupportFragmentManager();

        Fragment mContent = fm.findFragmentById(R.id.container);

        // listFragment reuses the fragment the container already holds, and is built only
        // when there is none.
        if (mContent instanceof BaseEditListFragment) {
            listFragment = (BaseEditListFragment) mContent;
        } else {
            listFragment = GamePlayedFragment.newInstance(uid);
        }

        // A reused fragment is already in the container, so the transaction runs only when the
        // container is empty.
        if (mContent == null) {
            fm.beginTransaction().replace(R.id.container, listFragment).commit();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
