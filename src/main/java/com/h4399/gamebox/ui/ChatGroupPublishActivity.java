/*
 * Hosts the topic-publishing screen. It reads an edit flag, a tag id, a thread id and a chat-group
 * flag from the Intent. It sets up a title bar with back and publish actions, and places a
 * ChatGroupPublishFragment built from those extras in the container. The publish action calls the
 * fragment's checkPublishPermission, so initFragment must set publishFragment before that action
 * can be tapped. onCreate keeps this order: extras, title bar, fragment.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.ChatGroupPublishFragment;
import com.h4399.gamebox.views.TitleBar;

/**
 * 发布版块话题
 */
public class ChatGroupPublishActivity extends BaseActivity {

    private static final String TAG = ChatGroupPublishActivity.class.getSimpleName();

    //当前页面由编辑帖子进入
    public static final String EXTRA_EDIT_STATE = "extra_edit_state";

    /**
     * Intent key for the id of the thread being edited, read into editThreadId.
     */
    public static final String EXTRA_EDIT_THREAD = "extra_edit_thread";

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    /**
     * Set in initFragment, either to a restored fragment or to a new one. The publish action calls
     * into it.
     */
    private ChatGroupPublishFragment publishFragment;

    //是否为编辑状态
    private boolean isEditState;

    //当前是那种标签发布的帖子
    private String chatGroupTagId;

    private String editThreadId;

    private boolean isChatGroupFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        getWindow().setBackgroundDrawable(null);
        // Extras are read first because initFragment passes them to newInstance.
        readIntentExtras();
        initTitleBar();
        initFragment();
    }

    @Override
    protected String getPageName() {
        return getLocalClassName();
    }

    /**
     * 读取 Intent 传入参数
     */
    private void readIntentExtras() {
        isEditState = getIntent().getBooleanExtra(EXTRA_EDIT_STATE, false);
        // These two keys are plain literals rather than constants of this class, so callers must
        // use exactly these strings.
        chatGroupTagId = getIntent().getStringExtra("extra_chat_group_tag_id");
        editThreadId = getIntent().getStringExtra(EXTRA_EDIT_THREAD);
        isChatGroupFlag = getIntent().getBooleanExtra("extra_chat_group_flag", false);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        mTopBar.setTitle(R.string.chat_group_publish_activity_name);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adds a text action labelled chat_group_publish and laid out with
        // title_bar_chat_group_text. Tapping it hands the publish step to the fragment.
        mTopBar.addAction(new TitleBar.Action() {
            @Override
            public TitleBar.ActionType getActionType() {
                return new TitleBar.ActionType(
                        R.string.chat_group_publish,
                        R.layout.title_bar_chat_group_text, "text");
            }

            @Override
            public void perform(View view) {
                publishFragment.checkPublishPermission();
            }
        });
    }


    /**
     * 创建并显示发布话题碎片
     */
    protected void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);
        // A restored publish fragment is reused; otherwise a new instance is built from the extras,
        // and it is committed only when fm.findFragmentById(R.id.container) returns null.
        if (fragment instanceof ChatGroupPublishFragment) {
            publishFragment = (ChatGroupPublishFragment) fragment;
        } else {
            publishFragment = ChatGroupPublishFragment.newInstance(isEditState, chatGroupTagId, editThreadId, isChatGroupFlag);
        }
        if (fragment == null) {
            fm.beginTransaction()
                    .replace(R.id.container, publishFragment)
                    .commit();
        }


    }

}
