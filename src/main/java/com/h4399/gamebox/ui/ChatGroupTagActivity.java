/*
 * Shows the thread list of one chat group tag in a fragment, under a title bar with a back button
 * and an edit action. onCreate reads the tag id and group flag from the intent, then sets up the
 * title bar, then attaches or reuses the list fragment. The edit action makes sure a user is
 * logged in, logging in first if needed, and then starts the publish screen for a result. A
 * successful result makes the fragment reload its threads. The title can also be replaced by
 * CommonEvent messages.
 */
package com.h4399.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.events.CommonEvent;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.fragments.ChatGroupTagFragment;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.TitleBar;

import de.greenrobot.event.EventBus;

/**
 * 小组话题组件
 */
public class ChatGroupTagActivity extends BaseActivity {
    private static final String TAG = ChatGroupTagActivity.class.getSimpleName();

    /**
     * Request code given to the publish screen and checked again in onActivityResult, so only that
     * screen's result triggers a reload.
     */
    private static final int REQUEST_PUBLISH = 1;

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    /**
     * Tag id from the intent, or null if the extra is absent. It is passed to the list fragment
     * and to the publish screen.
     */
    private String tagId;
    /**
     * Defaults to false when the extra is absent. Here it is only forwarded to the publish screen.
     */
    private boolean groupFlag;

    private ChatGroupTagFragment tagFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        getWindow().setBackgroundDrawable(null);
        // Arguments are read before setupFragment because the new fragment is built from tagId.
        loadArguments();
        setupTopBar();
        setupFragment();
    }

    private void loadArguments() {
        Intent intent = getIntent();
        tagId = intent.getStringExtra("extra_chat_group_tag_id");
        groupFlag = intent.getBooleanExtra("extra_chat_group_flag", false);
    }

    private void setupTopBar() {
        mTopBar.setTitle(R.string.chat_group_mtag_activity_name);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopBar.addAction(new TitleBar.Action() {
            @Override
            public TitleBar.ActionType getActionType() {
                return new TitleBar.ActionType(R.drawable.icon_chat_group_mtag_edit, "drawable");
            }

            @Override
            public void perform(View view) {
                // A null user info counts as logged out. In that case the publish screen opens
                // only after login reports LOGIN_SUCCESS, and a userLogin UserEvent is first
                // posted on the default EventBus.
                if (GBUserManager.getInstance().getUserInfo() == null) {
                    GBUserManager.getInstance().login(ChatGroupTagActivity.this, new GBUserManager.OnLoginListener() {
                        @Override
                        public void onComplete(int resCode, GBUserInfo userinfo) {
                            if(resCode == LOGIN_SUCCESS) {
                                EventBus.getDefault().post(new UserEvent("userLogin"));
                                openPublishActivity();
                            }else{
                                // For any other result code, only a short toast appears, saying
                                // login is required to publish, and nothing opens.
                                ToastUtils.showShortMessage("发表话题需要登录");
                            }
                        }
                    });
                } else {
                    openPublishActivity();
                }
            }
        });
    }

    /**
     * Replaces the title with the message of each CommonEvent handled here. By the
     * onEventMainThread naming of greenrobot EventBus, this runs on the main thread, so it can
     * touch the view.
     */
    public void onEventMainThread(CommonEvent event) {
        mTopBar.setTitle(event.getMessage());
    }

    private void openPublishActivity() {
        EventUtils.onChatbarTagPullClick(this);
        Bundle bundle = new Bundle();
        // Uses the same extra keys that loadArguments reads, so the publish screen receives the
        // tag id and group flag unchanged.
        bundle.putString("extra_chat_group_tag_id", tagId);
        bundle.putBoolean("extra_chat_group_flag", groupFlag);
        IntentUtils.startActivityClassForResult(this, ChatGroupPublishActivity.class, bundle, REQUEST_PUBLISH);
    }

    @Override
    protected String getPageName() {
        return getLocalClassName();
    }

    /**
     * After recreation, the fragment manager has already restored the fragment in R.id.container,
     * so that one is reused instead of a second being added. tagFragment must be set on both paths
     * because onActivityResult calls loadThreads on it.
     */
    protected void setupFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);

        if (fragment == null) {
            tagFragment = ChatGroupTagFragment.newInstance(tagId);
            fm.beginTransaction().replace(R.id.container, tagFragment).commit();
        } else {
            tagFragment = (ChatGroupTagFragment) fragment;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for REQUEST_PUBLISH reloads the list. A cancelled publish or any other
        // request code leaves it unchanged.
        if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK) {
            tagFragment.loadThreads();
        }
    }


}
