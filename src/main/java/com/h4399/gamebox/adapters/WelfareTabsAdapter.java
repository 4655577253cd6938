/*
 * Provides two welfare tabs, gifts and integral activities, to a ViewPager and builds each tab
 * title as an icon followed by the title text. The page count comes from the titles array, so
 * iconIds must stay index-aligned with it.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;

import com.h4399.gamebox.R;
import com.h4399.gamebox.fragments.HomeGiftListFragment;
import com.h4399.gamebox.fragments.IntegralActivityFragment;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.widget.GBCenterImageSpan;

/**
 * 介绍：福利tab
 */
public class WelfareTabsAdapter extends FragmentPagerAdapter {

    private static final String TAG = WelfareTabsAdapter.class.getSimpleName();
    private Context context;
    private int[] iconIds = {R.drawable.icon_tabs_gift,
            R.drawable.icon_tabs_integral_activity};
    /**
     * Resolved once when the adapter is created, through ResUtils rather than the passed context.
     */
    private String[] titles = {ResUtils.getString(R.string.type_gift), ResUtils.getString(R.string.type_integral_activity)};

    public WelfareTabsAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        // Every position other than 0 gets the integral activity page.
        switch (position) {
            case 0:
                return HomeGiftListFragment.newInstance();
            default:
                return IntegralActivityFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Drawable drawable = context.getResources().getDrawable(iconIds[position]);
        // An image span draws the drawable at its bounds, so without this the icon would have zero
        // size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Three leading spaces leave room for the icon: the span covers the first space and the
        // other two separate it from the title.
        SpannableString spannableString = new SpannableString("   " + titles[position]);
        GBCenterImageSpan span = new GBCenterImageSpan(drawable, 0);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
