/*
 * Lists a user's favorite albums in one edit-capable fragment under a fixed title. onCreate reads
 * uid and type, sets up the bar, and then attaches or reuses the fragment and logs an analytics
 * event for the album tab. refreshTopBar shows no action when type is 0 or the list is empty.
 * Otherwise it shows a single toggle between manage and complete, and each action flips edit mode
 * and rebuilds the bar.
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
import com.h4399.gamebox.fragments.personalhomepage.LikeAlbumFragment;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.views.TitleBar;

public class PersonalFavoriteAlbumActivity extends BaseActivity {

    private static final String pageTag = "PersonalFavoriteAlbumActivity";

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    /**
     * Owner uid passed to the fragment. It is null when the intent has no extra.
     */
    protected String uid;
    /**
     * Mode extra, default 0. The value 1 selects the user-center analytics event, and 0 also hides
     * all actions.
     */
    protected int type;
    protected BaseEditListFragment albumFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        loadArguments();
        setupTopBar();
        setupFragment();
    }

    private void loadArguments() {
        uid = getIntent().getStringExtra("extra_uid");
        type = getIntent().getIntExtra("extra_type", 0);
    }

    private void setupTopBar() {
        mTopBar.setTitle(R.string.action_personal_favorite_album);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Rebuilds the actions whenever an EditTopBarEvent is delivered to this activity.
     */
    public void onEventMainThread(EditTopBarEvent event) {
        refreshTopBar();
    }

    public void refreshTopBar() {
        mTopBar.clearActions();
        // An empty list or type 0 turns edit mode off and leaves the bar with no action. This can
        // end editing once the last item is removed.
        if ((type == 0) || albumFragment.isAdapterEmpty()) {
            albumFragment.setEditMode(false);
            return;
        }
        if (albumFragment.isEditMode()) {
            mTopBar.addAction(new TitleBar.Action() {
                @Override public TitleBar.ActionType getActionType() {
                    return new TitleBar.ActionType(R.string.topbar_right_complete, R.layout.title_bar_chat_group_text, "text");
                }

                @Override public void perform(View view) {
                    albumFragment.setEditMode(false);
                    refreshTopBar();
                }
            });
        } else {
            mTopBar.addAction(new TitleBar.Action() {
                @Override public TitleBar.ActionType getActionType() {
                    return new TitleBar.ActionType(R.string.personal_album_manage, R.layout.title_bar_chat_group_text, "text");
                }

                @Override public void perform(View view) {
                    albumFragment.setEditMode(true);
                    refreshTopBar();
                }
            });
        }
    }


    protected void setupFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment headerFragment = fragmentManager.findFragmentById(R.id.container);
        // On recreation the restored fragment stays and is used, and a second one is not added.
        if (headerFragment instanceof BaseEditListFragment) {
            albumFragment = (BaseEditListFragment) headerFragment;
        } else {
            albumFragment = LikeAlbumFragment.newInstance(uid, type);
        }
        // Only an empty container gets a commit. Otherwise the fragment already in place is left
        // as it is.
        if (headerFragment == null) {
            fragmentManager.beginTransaction().replace(R.id.container, albumFragment).commit();
        }
        // Index 1 is the same index the album tab reports in the like screen. Type 1 logs it as a
        // user-center event and any other type as a personal-home event.
        if (type == 1) {
            EventUtils.onUserCenterEnjoyTab(this, 1);
        } else {
            EventUtils.onPersonalHomeEnjoyTab(this, 1);
        }
    }

    @Override protected String getPageName() {
        return pageTag;
    }

}
