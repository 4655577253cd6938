/*
 * Shows a user's liked games and albums as two pages, with a radio group kept in step with the
 * pager. The page listener and the tab listener each act only when the other side differs. A swipe
 * therefore checks the matching tab without logging, and a tab tap moves the pager and logs one
 * analytics event. Each page change calls refreshTopBar, which reads the current page's edit-list
 * fragment and shows a manage or complete toggle. It shows nothing when type is 0 or that page is
 * empty. The adapter must exist before refreshTopBar runs.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.personalhomepage.PersonalLikeTabsAdapter;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.base.BaseEditListFragment;
import com.h4399.gamebox.events.EditTopBarEvent;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.views.GBViewPager;
import com.h4399.gamebox.views.TitleBar;

public class PersonalLikeActivity extends BaseActivity {

    private static final String pageTag = "PersonalLikeActivity";

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    @InjectView(R.id.gr_tab)
    RadioGroup mTabs;

    @InjectView(R.id.container)
    GBViewPager mViewPager;

    protected String uid;
    /**
     * Mode extra, default 0. The value 1 selects user-center analytics events, and 0 hides every
     * edit action.
     */
    protected int type;

    /**
     * Built in setupTabsAndPager. refreshTopBar reads the visible page's fragment from it.
     */
    protected PersonalLikeTabsAdapter tabsAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_like);
        loadArguments();
        setupTopBar();
        setupTabsAndPager();
    }

    private void loadArguments() {
        uid = getIntent().getStringExtra("extra_uid");
        type = getIntent().getIntExtra("extra_type", 0);
    }

    private void setupTopBar() {
        // The title is blank because the tabs name the content.
        mTopBar.setTitle("");
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    public void onEventMainThread(EditTopBarEvent event) {
        refreshTopBar();
    }

    public void refreshTopBar() {
        mTopBar.clearActions();
        // Edit mode belongs to each page's fragment. Only the fragment on screen is changed, so
        // another page can keep its own state.
        final BaseEditListFragment fragment = tabsAdapter.getCurrentFragment();
        // An empty current page or type 0 forces edit mode off and leaves the bar with no action.
        if ((type == 0) || fragment.isAdapterEmpty()) {
            fragment.setEditMode(false);
            return;
        }
        if (fragment.isEditMode()) {
            mTopBar.addAction(new TitleBar.Action() {
                @Override public TitleBar.ActionType getActionType() {
                    return new TitleBar.ActionType(R.string.topbar_right_complete, R.layout.title_bar_chat_group_text, "text");
                }

                @Override public void perform(View view) {
                    fragment.setEditMode(false);
                    refreshTopBar();
                }
            });
        } else {
            mTopBar.addAction(new TitleBar.Action() {
                @Override public TitleBar.ActionType getActionType() {
                    return new TitleBar.ActionType(R.string.personal_album_manage, R.layout.title_bar_chat_group_text, "text");
                }

                @Override public void perform(View view) {
                    fragment.setEditMode(true);
                    refreshTopBar();
                }
            });
        }
    }

    private void setupTabsAndPager() {
        tabsAdapter = new PersonalLikeTabsAdapter(getSupportFragmentManager(), this, uid, type);
        mViewPager.setPagingEnabled(true);
        // The offscreen limit equals the page count, so every tab's fragment stays alive and keeps
        // its list and edit state across swipes.
        mViewPager.setOffscreenPageLimit(tabsAdapter.getCount());
        mViewPager.setAdapter(tabsAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                // A radio button is checked only when it is not already checked. Checking rb_album
                // after a swipe to page 1 then reaches the tab listener with the current item
                // already 1, so that listener does nothing.
                if (position == 0 && mTabs.getCheckedRadioButtonId() != R.id.rb_game) {
                    ((RadioButton) mTabs.findViewById(R.id.rb_game)).setChecked(true);
                } else if (position == 1 && mTabs.getCheckedRadioButtonId() != R.id.rb_album) {
                    ((RadioButton) mTabs.findViewById(R.id.rb_album)).setChecked(true);
                }
                // Runs for every selected page, including one moved to by a tab tap, so the
                // actions always follow the visible fragment.
                refreshTopBar();
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
        mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A tap on rb_game while on page 1 moves the pager to 0 and logs index 0. The page
                // listener then finds rb_game already checked and only refreshes the bar.
                if (checkedId == R.id.rb_game && mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0, true);
                    if (type == 1) {
                        EventUtils.onUserCenterEnjoyTab(PersonalLikeActivity.this, 0);
                    } else {
                        EventUtils.onPersonalHomeEnjoyTab(PersonalLikeActivity.this, 0);
                    }
                } else if (checkedId == R.id.rb_album && mViewPager.getCurrentItem() != 1) {
                    mViewPager.setCurrentItem(1, true);
                    if (type == 1) {
                        EventUtils.onUserCenterEnjoyTab(PersonalLikeActivity.this, 1);
                    } else {
                        EventUtils.onPersonalHomeEnjoyTab(PersonalLikeActivity.this, 1);
                    }
                }
            }
        });
    }

    @Override protected String getPageName() {
        return pageTag;
    }

}
