/*
 * Supplies a view pager with one list fragment per topic. The constructor copies the topics, or
 * keeps an empty list when null is passed, and then builds every fragment at once. Page 0 is
 * created with type "class" and the category key; every later page uses type "topic" and that
 * topic's id. The page count is the number of fragments built.
 */
package com.h4399.gamebox.module.category.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.module.category.detail.GameCategoryListFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailTabsAdapter extends FragmentStatePagerAdapter {
    private List<TopicEntity> topics = new ArrayList<>();
    private String categoryKey;

    /**
     * Filled once by initFragments in the constructor; getItem returns these same instances and
     * never creates new ones.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public CategoryDetailTabsAdapter(FragmentManager fm, List<TopicEntity> topics, String key) {
        super(fm);
        if (topics != null) {
            this.topics = new ArrayList<>(topics);
        }
        categoryKey=key;
        initFragments();
    }

    private void initFragments() {
        for (int i = 0, size = topics.size(); i < size; i++) {
            // The first topic's own id is ignored, and its page is keyed by the whole category
            // instead.
            if (i == 0) {
                fragments.add(GameCategoryListFragment.newInstance("class", categoryKey));
            } else {
                fragments.add(GameCategoryListFragment.newInstance("topic", String.valueOf(topics.get(i).id)));
            }
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        //notifyDataSetChanged之后强制刷新，防止fragments没有更新
        return POSITION_NONE;
    }

}
