/*
 * Supplies the two message tabs, dynamic messages and chat group messages, to a view pager along
 * with their titles, and can measure the first title's width in pixels.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.h4399.gamebox.R;
import com.h4399.gamebox.fragments.ChatGroupMessageFragment;
import com.h4399.gamebox.fragments.DynamicMessageFragment;
import com.h4399.gamebox.util.ResUtils;

public class MyMessageTabsAdapter extends FragmentPagerAdapter {
    /**
     * Resolved once when the adapter is built; its length sets the tab count, so a new tab needs
     * both a title here and a getItem case.
     */
    private String[] titles = {ResUtils.getString(R.string.my_message_tab_dynamic), ResUtils.getString(R.string.my_message_tab_chat_group)};
    private Context context;

    public MyMessageTabsAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the chat group fragment.
        return position == 0 ? DynamicMessageFragment.newInstance() : ChatGroupMessageFragment.newInstance();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public float getTitleWidth(){
        Paint textPaint = new Paint();
        Rect bounds = new Rect();
        // Measures with a new Paint, so the result is the bounding-box width of the first title at
        // that Paint's default text size and typeface.
        textPaint.getTextBounds(getPageTitle(0).toString(), 0, getPageTitle(0).length(), bounds);
        return bounds.width();
    }
}
