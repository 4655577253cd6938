/*
 * Shows the favorite games list in one fragment container under a title bar whose right action
 * switches the list's edit mode. initFragment finds or creates the list fragment and keeps it in
 * editFragment. refreshTopBar rebuilds the bar's actions from that fragment's state; it runs after
 * each toggle and whenever an EditTopBarEvent reaches onEventMainThread. An empty list forces edit
 * mode off and leaves the bar with no right action.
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
import com.h4399.gamebox.fragments.GameFavoriteFragment;
import com.h4399.gamebox.views.TitleBar;

public class GameFavoriteActivity extends BaseActivity {
    private static final String TAG = "GameFavoriteActivity";

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    /**
     * Set by initFragment during onCreate; refreshTopBar needs it to be non-null.
     */
    protected BaseEditListFragment editFragment;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general);

        initTopBar();
        initFragment();
    }

    /**
     * The back button only finishes this activity.
     */
    private void initTopBar() {
        mTopBar.setTitle(R.string.action_name_favorite);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Receives EditTopBarEvent on the main thread and rebuilds the bar actions so they match the
     * fragment's current state.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EditTopBarEvent event) {
        refreshTopBar();
    }

    /**
     * Clearing first means each call leaves at most one action on the bar. Each action's perform
     * switches the mode and then calls this method again, so the label flips between edit and
     * complete.
     */
    public void refreshTopBar() {
        mTopBar.clearActions();
        if (editFragment.isAdapterEmpty()) {
            editFragment.setEditMode(false);
        } else if (editFragment.isEditMode()) {
            // 编辑模式时,显示完成按钮
            TitleBar.Action action = new TitleBar.Action() {
                
                @Override
                public TitleBar.ActionType getActionType() {
                    return new TitleBar.ActionType(R.string.topbar_right_complete,
                            R.layout.title_bar_chat_group_text,
                            "text");
                }
                
                @Override
                public void perform(View paramView) {
                    editFragment.setEditMode(false);
                    refreshTopBar();
                }
            };
            mTopBar.addAction(action);
        } else {
            // 非编辑模式时, 显示编辑按钮
            TitleBar.Action action = new TitleBar.Action() {
                
                @Override
                public TitleBar.ActionType getActionType() {
                    return new TitleBar.ActionType(R.string.topbar_right_edit,
                            R.layout.title_bar_chat_group_text,
                            "text");
                }
                
                @Override
                public void perform(View paramView) {
                    editFragment.setEditMode(true);
                    refreshTopBar();
                }
            };
            mTopBar.addAction(action);
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    protected void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment mFragment = fm.findFragmentById(R.id.container);
        // A new instance is created and added only when the lookup for R.id.container returns
        // null; otherwise the fragment already in the container is used.
        if (mFragment == null) {
            editFragment = GameFavoriteFragment.newInstance();
            fm.beginTransaction()
                    .replace(R.id.container, editFragment)
                    .commit();
        } else {
            // The fragment already in the container is assumed to be a BaseEditListFragment; the
            // cast fails for any other type.
            editFragment = (BaseEditListFragment) mFragment;
        }
    }
}
