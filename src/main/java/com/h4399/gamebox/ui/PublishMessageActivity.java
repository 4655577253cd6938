/*
 * Hosts a message-composing fragment in a general container layout under a title bar. onCreate
 * reads three string extras, then sets up the bar, then attaches the fragment. That order matters
 * because both the title choice and the fragment's arguments come from the extras. The bar's post
 * action hands off to the fragment's sendMessage, so it depends on publishFragment having been set
 * in onCreate.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.personalhomepage.PublishMessageFragment;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.views.TitleBar;

public class PublishMessageActivity extends BaseActivity {

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;
    protected String userId;
    protected String messageId;
    protected String replyId;
    protected PublishMessageFragment publishFragment;

    private static final String TAG = "PublishMessageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        readIntentExtras();
        setupTopBar();
        setupFragment();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void readIntentExtras() {
        // Any of the three extras may be absent and then stays null; the values go unchecked to
        // the fragment factory, and the title choice treats a blank uid as reply mode.
        userId = getIntent().getStringExtra("extra_uid");
        messageId = getIntent().getStringExtra("message_id");
        replyId = getIntent().getStringExtra("reply_id");
    }

    private void setupTopBar() {
        // Without a target user the screen replies to an existing message
        if (StringUtils.isBlank(userId)) {
            mTopBar.setTitle(R.string.action_reply_message);
        } else {
            mTopBar.setTitle(R.string.action_publish_message);
        }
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
                return new TitleBar.ActionType(R.string.publish_message_post,
                    R.layout.title_bar_chat_group_text, "text");
            }

            @Override
            public void perform(View v) {
                // Sending is left entirely to the fragment; publishFragment is already assigned
                // because setupFragment runs in onCreate, before any tap can arrive.
                publishFragment.sendMessage();
            }
        });
    }

    protected void setupFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment publishMessageFragment = fragmentManager.findFragmentById(R.id.container);
        // A fragment built from the current extras is assigned only when the container does not
        // already hold one; otherwise the restored fragment is used.
        if (publishMessageFragment instanceof PublishMessageFragment) {
            publishFragment = (PublishMessageFragment) publishMessageFragment;
        } else {
            publishFragment = PublishMessageFragment.newInstance(userId, messageId, replyId);
        }

        // A transaction runs only for an empty container; after recreation the fragment manager
        // has already restored the earlier fragment, and adding another would stack a second copy.
        if (publishMessageFragment == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, publishFragment)
                    .commit();
        }
    }
}
