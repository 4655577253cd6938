/*
 * Builds and restyles the bottom navigation tabs; each tab gets an inflated custom view whose
 * title, icon and red dot are found by id. TAB_TITLES and TAB_ICONS are parallel arrays indexed by
 * tab position, so initTabs creates one tab per title and bindTab reads both arrays with the same
 * index. Callers switch a tab into back-to-top form with showBackToTop and undo it with resetTabs,
 * and showNewBadge keeps at most one red dot visible.
 */
package com.h4399.gamebox.app.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.h4399.gamebox.R;

/**
 * 功能：底部导航条
 */

public class MainBottomNav {

    //标题
    private final static int TAB_TITLES[] = new int[]{
            R.string.main_tabs_play_game,
            R.string.main_tabs_welfare,
            R.string.main_tabs_community,
            R.string.main_tabs_user_center
    };

    //图标
    private final static int TAB_ICONS[] = new int[]{
            R.drawable.icon_main_tabs_play_game_selector,
            R.drawable.icon_main_tabs_welfare_selector,
            R.drawable.icon_main_tabs_chat_group_selector,
            R.drawable.icon_main_tabs_mine_selector
    };


    /**
     * 1 => 标题为返回顶部
     * 2 => 图片为返回顶部的图标
     *
     * @param tab
     */
    public static void showBackToTop(TabLayout.Tab tab) {
        // Changes only this tab's title and icon, which resetTabs later restores; the tab needs
        // the custom view that initTabs gives every tab.
        if (tab != null) {
            View moduleTabView = tab.getCustomView();
            TextView tvTabTitle = moduleTabView.findViewById(R.id.tv_main_bottom_tab_title);
            tvTabTitle.setText(R.string.main_tabs_back_top);
            ImageView ivTabIcon = moduleTabView.findViewById(R.id.iv_main_bottom_tab_icon);
            ivTabIcon.setImageResource(R.drawable.icon_main_back_top);

        }
    }

    /**
     * 隐藏新消息标记
     *
     * @param tab
     */
    public static void hideNewBadge(TabLayout.Tab tab) {
        // Hides only this tab's dot and leaves the other tabs as they are.
        if (tab != null) {
            View moduleTabView = tab.getCustomView();
            ImageView ivNew = moduleTabView.findViewById(R.id.iv_main_new);
            ivNew.setVisibility(View.GONE);
        }
    }

    /**
     * 返回正常的显示文字和图标
     */
    public static void resetTabs(TabLayout tabLayout, TabLayout.Tab clickTab) {

        if (tabLayout != null) {
            if (tabLayout.getTabCount() > 0) {
                int count = tabLayout.getTabCount();
                // Tabs are compared by identity, so a null or unknown clickTab leaves every tab in
                // the unselected colour.
                for (int i = 0; i < count; i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    View moduleTabView = tab.getCustomView();

                    bindTab(moduleTabView, i, tab == clickTab);
                }
            }
        }
    }

    public static void setNewBadgeVisibility(View moduleTabView, int visibility) {
        ImageView ivNew = moduleTabView.findViewById(R.id.iv_main_new);
        ivNew.setVisibility(visibility);
    }

    /**
     * 初始化底部
     *
     * @param position
     */
    private static void bindTab(View v, int position, boolean check) {
        // Rewrites title, colour and icon from the arrays, which also undoes showBackToTop;
        // position must be below the array length of 4.
        TextView tvTabTitle = v.findViewById(R.id.tv_main_bottom_tab_title);
        tvTabTitle.setText(TAB_TITLES[position]);
        if (check) {
            tvTabTitle.setTextColor(v.getResources().getColor(R.color.base_color));
        } else {
            tvTabTitle.setTextColor(v.getResources().getColor(R.color.base_black));
        }
        ImageView ivTabIcon = v.findViewById(R.id.iv_main_bottom_tab_icon);
        ivTabIcon.setImageResource(TAB_ICONS[position]);

    }

    /**
     * 初始化底部Tab
     */
    public static void initTabs(TabLayout tabLayout, LayoutInflater inflater) {
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View moduleTabView = inflater.inflate(R.layout.main_tab_item, null);
            tab.setCustomView(moduleTabView);
            // The first tab starts in the selected colour, and every dot starts hidden.
            bindTab(moduleTabView, i, i == 0);
            setNewBadgeVisibility(moduleTabView, View.GONE);
            tabLayout.addTab(tab);
        }
    }

    /**
     * 显示或者隐藏红点
     *
     * @param tabLayout        TabLayout
     * @param showNewPosition  显示的位置，隐藏设置为－1
     */
    public static void showNewBadge(TabLayout tabLayout, int showNewPosition) {
        if (tabLayout != null) {
            if (tabLayout.getTabCount() > 0) {
                int count = tabLayout.getTabCount();
                for (int i = 0; i < count; i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    View moduleTabView = tab.getCustomView();
                    // A valid position matches exactly one tab; -1 or any out-of-range value
                    // matches none and hides every dot. For example, showNewBadge(layout, 3) shows
                    // only the Mine dot.
                    if (i == showNewPosition) {
                        setNewBadgeVisibility(moduleTabView, View.VISIBLE);
                    } else {
                        setNewBadgeVisibility(moduleTabView, View.GONE);
                    }
                }
            }
        }
    }

}
