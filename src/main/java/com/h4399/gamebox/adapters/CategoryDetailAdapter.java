/*
 * Supplies SlidingLabelLayout with one tab per topic, titled by the topic's title. It also looks
 * up a topic or its id by tab index. The constructor keeps the caller's list itself rather than a
 * copy, so later changes to that list show through.
 */
package com.h4399.gamebox.adapters;

import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.views.SlidingLabelLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailAdapter extends SlidingLabelLayout.TabItemAdapter {
    private List<TopicsInfo> topics = new ArrayList<>();

    public CategoryDetailAdapter(List<TopicsInfo> topics) {
        this.topics = topics;
    }
    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public String getTitle(int position) {
        return topics.get(position).getTitle();
    }

    /**
     * Like getTitle and getTopic, this indexes the list directly, so an index outside
     * 0..getCount()-1 throws.
     */
    public int getTopicId(int idx) {
        return topics.get(idx).getId();
    }

    public TopicsInfo getTopic(int idx) {
        return topics.get(idx);
    }
}
