/*
 * Shows one chat group thread in a fragment, and builds the title bar actions from the user's
 * admin status. onCreate reads the tag id, thread id and group flag, sets the title and back
 * button, and then attaches or reuses the thread fragment. Each ChatGroupThreadAdminEvent stores
 * the admin flag and calls refreshMenu. Admins get a menu button whose popup offers edit and
 * delete. Other users get a text toggle that passes its selected state to the fragment's
 * setOnlyHost. Every action is forwarded to threadFragment, so the fragment must exist before any
 * action is tapped.
 */
package com.h4399.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.events.ChatGroupThreadAdminEvent;
import com.h4399.gamebox.fragments.ChatGroupThreadFragment;
import com.h4399.gamebox.views.TitleBar;
import com.h4399.gamebox.widget.GBTextMenu;

/**
 * 小组话题组件
 */
public class ChatGroupThreadActivity extends BaseActivity {
    private static final String TAG = ChatGroupThreadActivity.class.getSimpleName();

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    /**
     * Starts false, and refreshMenu is first called from the admin event handler. So the title bar
     * has no actions until the first ChatGroupThreadAdminEvent arrives.
     */
    private boolean isAdmin = false;
    /**
     * Keeps the host-only toggle from being added again when several non-admin events arrive in a
     * row. The admin branch resets it after clearing the actions.
     */
    private boolean hostFilterAdded = false;

    private ChatGroupThreadFragment threadFragment;

    private String tagId;
    private String threadId;
    private boolean groupFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        getWindow().setBackgroundDrawable(null);
        // Arguments are loaded before setupFragment because newInstance takes tagId, threadId and
        // groupFlag.
        loadArguments();
        setupTopBar();
        setupFragment();
    }

    private void loadArguments() {
        Intent intent = getIntent();
        tagId = intent.getStringExtra("extra_chat_group_tag_id");
        threadId = intent.getStringExtra("extra_chat_group_thread_id");
        groupFlag = intent.getBooleanExtra("extra_chat_group_flag", false);
    }

    private void setupTopBar() {
        mTopBar.setTitle(R.string.chat_group_thread_activity_name);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onEventMainThread(ChatGroupThreadAdminEvent event) {
        isAdmin = event.getAdmin();
        refreshMenu();
    }

    /**
     * The admin branch clears every action and adds the menu button again, so repeated calls never
     * stack buttons. Resetting hostFilterAdded lets a later non-admin event add the toggle once
     * more.
     */
    protected void refreshMenu() {
        if (isAdmin) {
            mTopBar.clearActions();
            hostFilterAdded = false;
            mTopBar.addAction(new TitleBar.Action() {
                @Override
                public TitleBar.ActionType getActionType() {
                    return new TitleBar.ActionType(R.drawable.btn_chat_group_thread_menu, "drawable");
                }

                @Override
                public void perform(View view) {
                    // Each tap flips the button's selected state, and the popup opens only on the
                    // tap that selects it. When the popup is dismissed, refreshMenu runs with
                    // isAdmin still true, which clears the admin action and adds it again.
                    view.setSelected(!view.isSelected());
                    if (view.isSelected()) {
                        new GBTextMenu.Builder(ChatGroupThreadActivity.this)
                                .addItemWithIcon(getString(R.string.chat_group_menu_edit), R.drawable.icon_text_menu_edit, new GBTextMenu.OnClickCallback() {

                                    @Override
                                    public void onItemClick(GBTextMenu gbTextMenu) {
                                        // Edit and delete both go through the fragment's
                                        // login-checking methods. Each then dismisses the popup,
                                        // which fires the onDismiss listener below.
                                        threadFragment.checkLoginAndEditThread();
                                        gbTextMenu.dismiss();
                                    }
                                })
                                .addItemWithIcon(getString(R.string.chat_group_menu_delete), R.drawable.icon_text_menu_delete, new GBTextMenu.OnClickCallback() {

                                    @Override
                                    public void onItemClick(GBTextMenu gbTextMenu) {
                                        threadFragment.checkLoginAndDeleteThread();
                                        gbTextMenu.dismiss();
                                    }
                                })
                                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        refreshMenu();
                                    }
                                })
                                .create()
                                .showAt(mTopBar);
                    }
                }
            });
        } else {
            if (!hostFilterAdded) {
                hostFilterAdded = true;
                mTopBar.addAction(new TitleBar.Action() {
                    @Override
                    public TitleBar.ActionType getActionType() {
                        return new TitleBar.ActionType(R.string.chat_group_thread_only_host, R.layout.title_bar_chat_group_text, "text");
                    }

                    @Override
                    public void perform(View view) {
                        view.setSelected(!view.isSelected());
                        // The toggle's selected state is the filter value: the first tap passes
                        // true, the next passes false, and so on.
                        threadFragment.setOnlyHost(view.isSelected());
                    }
                });
            }
        }
    }


    @Override
    protected String getPageName() {
        return getLocalClassName();
    }

    /**
     * A fragment restored into R.id.container after recreation is reused. Otherwise a new one is
     * built from the three intent values and committed. threadFragment is set on both paths
     * because the title bar actions call it.
     */
    protected void setupFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);
        threadFragment = fragment != null ? (ChatGroupThreadFragment) fragment
                : ChatGroupThreadFragment.newInstance(tagId, threadId, groupFlag);
        if (fragment == null) {
            fm.beginTransaction().replace(R.id.container, threadFragment).commit();
        }
    }



}
