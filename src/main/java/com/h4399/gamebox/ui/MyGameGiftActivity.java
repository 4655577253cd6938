/*
 * Hosts a gift-list fragment and drives its edit mode from a title bar toggle. At create time the
 * bar gets only a back button. The public refreshTopBar rebuilds the bar's single right action
 * from the fragment's list state and the editing flag. Each tap flips editing, pushes the flag
 * into the fragment and calls refreshTopBar again, so the button swaps between Edit and Complete.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.MyGameGiftFragment;
import com.h4399.gamebox.views.TitleBar;

public class MyGameGiftActivity extends BaseActivity {
    private static final String tag = GameGiftActivity.class.getSimpleName();

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;
    private MyGameGiftFragment giftFragment;


    /**
     * Starts false. Each setEditing call in this class is followed by giftFragment.setEditMode
     * with the new value.
     */
    private boolean editing =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        setupTitleBar();
        addFragment();
    }

    private void setupTitleBar() {
        mTopBar.setTitle(R.string.personal_center_gift);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void refreshTopBar() {
        // Old actions are removed first, so each call leaves at most one right-side action.
        mTopBar.clearActions();
        // An empty list forces edit mode off and shows no action. For example, editing true with
        // an empty list ends with editing false, the fragment told so, and no Edit button.
        if (giftFragment.isListEmpty()) {
            setEditing(false);
            giftFragment.setEditMode(isEditing());
        } else if (isEditing()) {
            mTopBar.addAction(new TitleBar.Action() {
                @Override
                public TitleBar.ActionType getActionType() {
                    return new TitleBar.ActionType(R.string.topbar_right_complete, R.layout.title_bar_chat_group_text, "text");
                }

                @Override
                public void perform(View v) {
                    setEditing(false);
                    giftFragment.setEditMode(isEditing());
                    // Leaving edit mode also drops any selection made while editing, before the
                    // bar is rebuilt.
                    giftFragment.clearSelection();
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
                public void perform(View v) {
                    setEditing(true);
                    giftFragment.setEditMode(isEditing());
                    refreshTopBar();
                }

            });
        }
    }

    protected void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);
        // The restored fragment is reused when present; otherwise a new one is built and added.
        if (fragment instanceof MyGameGiftFragment) {
            giftFragment = (MyGameGiftFragment) fragment;
        } else {
            giftFragment = MyGameGiftFragment.newInstance();
            fm.beginTransaction().replace(R.id.container, giftFragment).commit();
        }
    }


    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    @Override
    protected String getPageName() {
        return getLocalClassName();
    }
}
