/*
 * Supplies the thread list pages for one tag. Page 0 is the all tab with an empty kind id, and
 * page n shows kind n-1 of the tag's kind list. Each page is a ChatGroupThreadListFragment built
 * from the tag id and that kind id.
 */
package com.h4399.gamebox.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.h4399.gamebox.fragments.ChatGroupThreadListFragment;
import com.h4399.gamebox.models.chatgroup.object.Kind;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.util.StringUtils;

/**
 * 帖子列表选项卡的adapter
 */
public class ChatGroupKindTabsAdapter extends FragmentPagerAdapter {
    private static final String TAG = ChatGroupKindTabsAdapter.class.getSimpleName();
    private static final String allTabTitle = "全部";

    private TagInfo tagInfo;
    private boolean singleKind;//是否只有一个类别

    private int savedPosition;
    public ChatGroupKindTabsAdapter(FragmentManager fm, TagInfo tagInfo) {
        super(fm);
        this.tagInfo = tagInfo;
        // With exactly one kind only the all tab is shown, so that kind never gets a tab of its
        // own; tagInfo and its kind list must not be null.
        singleKind=this.tagInfo.getKindList().size()==1;
    }

    @Override
    public Fragment getItem(int position) {

        return ChatGroupThreadListFragment.newInstance(tagInfo.getTagId(),
                getKindId(position));

    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (position == 0) {
            return allTabTitle;
        } else {
            return ((Kind) tagInfo.getKindList().get(position - 1)).getKindName();
        }
    }

    @Override
    public int getCount() {
        // Example: three kinds give 4 pages, one kind gives 1, and an empty kind list also gives
        // 1.
        return singleKind?1:tagInfo.getKindList().size() + 1;
    }

    public String getKindId(int position) {
        // The empty string for page 0 asks the fragment for all kinds; other pages convert the
        // kind id with StringUtils.integerToString.
        return position == 0 ? "" : StringUtils.integerToString(((Kind) tagInfo.getKindList().get(position - 1)).getKindId());
    }
}
