/*
 * Supplies the three personal homepage tabs to a ViewPager: games, dynamics and message board.
 * Each fragment is built from the same UserProfileInfo. The dynamics and message tab titles embed
 * counts read from that profile, so the profile given to the constructor decides both the pages
 * and their labels.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.fragments.personalhomepage.PersonalDynamicsFragment;
import com.h4399.gamebox.fragments.personalhomepage.PersonalGameFragment;
import com.h4399.gamebox.fragments.personalhomepage.PersonalMessageFragment;
import com.h4399.gamebox.models.UserProfileInfo;
import com.h4399.gamebox.util.StringUtils;

public class HomepageTabsAdapter extends FragmentPagerAdapter {
    private Context context;
    protected UserProfileInfo userProfile;

    /**
     * The length of this array sets getCount, and the array is indexed by position in getPageTitle
     * and getTabTitle. Any position outside 0 to 2 throws ArrayIndexOutOfBoundsException there.
     */
    public final int[] tabTitles = {R.string.personal_homepage_tab_game, R.string.personal_homepage_tab_dynamics,
            R.string.personal_homepage_tab_message};

    public HomepageTabsAdapter(FragmentManager fm, Context context, UserProfileInfo userProfile) {
        super(fm);

        this.context = context;
        this.userProfile = userProfile;
    }

    @Override
    public Fragment getItem(int position) {
        BaseLazyFragment fragment = null;
        switch (position) {
            case 0: // 游戏
                fragment = PersonalGameFragment.newInstance(userProfile);
                break;
            case 1: // 动态列表
                fragment = PersonalDynamicsFragment.newInstance(userProfile);
                break;
            case 2: // 留言板
                fragment = PersonalMessageFragment.newInstance(userProfile);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        if (position == 1) {
            String text = String.format(context.getString(R.string.personal_homepage_tab_dynamics_count), userProfile
                    .getDynamic());
            title = StringUtils.createSizeSpan(context, text, 12, 2, text.length());
        } else if (position == 2) {
            String text = String.format(context.getString(R.string.personal_homepage_tab_message_count), userProfile
                    .getMsg());
            title = StringUtils.createSizeSpan(context, text, 12, 3, text.length());
        } else {
            title = context.getString(tabTitles[position]);
        }
        return title;
    }

    /**
     * Always returns the plain resource title without counts, unlike getPageTitle.
     */
    public String getTabTitle(int position) {
        return context.getString(tabTitles[position]);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    /**
     * Measures only tab 0's title, with a new default Paint, and returns the pixel width of its
     * text bounds.
     */
    public float getTabTextWidth() {
        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.getTextBounds(getPageTitle(0).toString(), 0, getPageTitle(0).length(), bounds);
        return bounds.width();
    }
}
