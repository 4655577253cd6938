/*
 * One activity serves ten kinds of message lists, chosen by the int extra "extra_type". onCreate
 * reads the type first, because both the title switch and the fragment switch depend on it. Types
 * 1 to 3 map to the CG fragments, and types 4 to 10 map to the DC fragments. Each type has its own
 * title string. Any other value gets an empty title and the like-list fragment. The back button
 * finishes the activity.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.messagelist.CGCommentMessageListFragment;
import com.h4399.gamebox.fragments.messagelist.CGLikeMessageListFragment;
import com.h4399.gamebox.fragments.messagelist.CGSystemMessageListFragment;
import com.h4399.gamebox.fragments.messagelist.DCFollowAlbumMessageListFragment;
import com.h4399.gamebox.fragments.messagelist.DCFollowMeMessageListFragment;
import com.h4399.gamebox.fragments.messagelist.DCGetCommentMessageListFragment;
import com.h4399.gamebox.fragments.messagelist.DCGetLikeMessageListFragment;
import com.h4399.gamebox.fragments.messagelist.DCGetMessageListFragment;
import com.h4399.gamebox.fragments.messagelist.DCPKMessageListFragment;
import com.h4399.gamebox.fragments.messagelist.DCSystemMessageListFragment;
import com.h4399.gamebox.fragments.messagelist.MessageListFragment;
import com.h4399.gamebox.views.TitleBar;

public class MessageListActivity extends BaseActivity {
    private static final String classSimpleName = MessageListActivity.class.getSimpleName();

    /**
     * Meaningful values are 1 to 10. It is 0 when the intent has no "extra_type", which falls into
     * both default branches.
     */
    private int messageType;

    @InjectView(R.id.action_topbar)TitleBar mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        readIntentExtras();
        initTitleBar();
        loadFragment();
    }

    private void readIntentExtras() {
        messageType = getIntent().getIntExtra("extra_type", 0);
    }

    private void initTitleBar() {
        // The cases here are not in numeric order. When adding a type, keep this switch and the
        // one in loadFragment matched. For example, 7 selects the get-comment title here and
        // DCGetCommentMessageListFragment there.
        switch (messageType) {
            case 2:
                mTopBar.setTitle(R.string.my_message_comment);
                break;
            case 1:
                mTopBar.setTitle(R.string.my_message_like);
                break;
            case 3:
                mTopBar.setTitle(R.string.my_message_system);
                break;
            case 4:
                mTopBar.setTitle(R.string.dynamic_message_follow_me);
                break;
            case 5:
                mTopBar.setTitle(R.string.dynamic_message_get_message);
                break;
            case 6:
                mTopBar.setTitle(R.string.dynamic_message_get_like);
                break;
            case 7:
                mTopBar.setTitle(R.string.dynamic_message_get_comment);
                break;
            case 8:
                mTopBar.setTitle(R.string.dynamic_message_follow_album);
                break;
            case 9:
                mTopBar.setTitle(R.string.dynamic_message_system);
                break;
            case 10:
                mTopBar.setTitle(R.string.dynamic_message_pk);
                break;
            // Any type outside 1 to 10, such as the default 0, gets an empty title. loadFragment
            // shows the like list for the same values.
            default:
                mTopBar.setTitle("");
        }
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageListActivity.this.finish();
            }
        });
    }

    protected void loadFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        // Built on every call, whether or not it is used. fragment holds whatever the container
        // already has.
        MessageListFragment messageFragment;
        switch (messageType) {
            case 1:
                // Type 1 uses the createLikeFragment factory, not newInstance.
                messageFragment = CGLikeMessageListFragment.createLikeFragment();
                break;
            case 2:
                messageFragment = CGCommentMessageListFragment.newInstance();
                break;
            case 3:
                messageFragment = CGSystemMessageListFragment.newInstance();
                break;
            case 4:
                messageFragment = DCFollowMeMessageListFragment.newInstance();
                break;
            case 5:
                messageFragment = DCGetMessageListFragment.newInstance();
                break;
            case 6:
                messageFragment = DCGetLikeMessageListFragment.newInstance();
                break;
            case 7:
                messageFragment = DCGetCommentMessageListFragment.newInstance();
                break;
            case 8:
                messageFragment = DCFollowAlbumMessageListFragment.newInstance();
                break;
            case 9:
                messageFragment = DCSystemMessageListFragment.newInstance();
                break;
            case 10:
                messageFragment = DCPKMessageListFragment.newInstance();
                break;
            default:
                // Unknown types, including 0, fall back to the like list, the same fragment as
                // type 1.
                messageFragment = CGLikeMessageListFragment.createLikeFragment();
                break;
        }
        // The chosen fragment is attached only when the container is empty. After recreation, the
        // restored fragment stays, and messageFragment is discarded.
        if (fragment == null) {
            fragmentManager.beginTransaction().replace(R.id.container, messageFragment).commit();
        }
    }

    @Override
    protected String getPageName() {
        // Reports the class name relative to the application package as the page name, not the
        // simple class name stored in classSimpleName.
        return getLocalClassName();
    }
}
