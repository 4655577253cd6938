/*
 * Binds one category section: a title bar with icon and name, and a nested four-column grid of the
 * section's topics. Tapping the title opens the whole category by its game type. Tapping a topic
 * with a non-zero id opens that topic's detail together with its 1-based position in the grid. The
 * grid uses a MultiTypeAdapter wrapped in a FooterRecyclerAdapter, with SubCategoryItemBinder
 * drawing each topic and calling back into onTopicClick.
 */
package com.h4399.gamebox.module.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.category.SubCategoryEntity;
import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryItemBinder extends ItemViewBinder<SubCategoryEntity, SimpleViewHolder> {

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.category_list_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder,
                     @NonNull SubCategoryEntity item) {
        LinearLayout title = holder.getView(R.id.ll_category_title);
        TextView titleText = holder.getView(R.id.tv_category_title);
        ImageView titleIcon = holder.getView(R.id.iv_category_icon);
        RecyclerView recyclerView = holder.getView(R.id.recycler_category);

        // Loads the section icon without a cross-fade, using the square placeholder.
        ImageLoaderManager.getInstance().displayWithoutCrossFade(
                titleIcon.getContext(),
                titleIcon,
                item.iconImg,
                R.drawable.icon_placeholder_square
        );

        titleText.setText(item.title);
        title.setOnClickListener(v -> onTitleClick(title, item, v));

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.setOwner(this);
        multiTypeAdapter.setOwnerName(getClass().getCanonicalName());

        // The recycler view is given the footer wrapper, while item types and data are registered
        // on the inner multi-type adapter.
        final FooterRecyclerAdapter attachAdapter = new FooterRecyclerAdapter(multiTypeAdapter);
        // The callback captures this section's adapter and entity, so a topic click can find its
        // own position within this section's list.
        multiTypeAdapter.register(TopicEntity.class, new SubCategoryItemBinder((entity, categoryName) -> onTopicClick(multiTypeAdapter, item, entity, categoryName)));
        // The inner grid does not take part in nested scrolling with the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        recyclerView.setAdapter(attachAdapter);
        // The topics are copied into a new list, so the adapter holds its own list rather than the
        // entity's field.
        List list = new ArrayList();
        list.addAll(item.topics);
        multiTypeAdapter.setItems(list);

        // The adapter is refreshed on every bind because a recycled row may still hold another
        // section's topics.
        multiTypeAdapter.notifyDataSetChanged();
    }


    private static void onTopicClick(MultiTypeAdapter multiTypeAdapter, SubCategoryEntity item, IDisplayItem entity, String categoryName) {
        // indexOf returns the first equal element, or -1 if none matches.
        int idx = multiTypeAdapter.getItems().indexOf(entity);
        TopicEntity topic = (TopicEntity) entity;
        // placeholder topics have no id and are not clickable
        if (topic.id != 0) {
            // The position is made 1-based: the third topic, with idx 2, is sent as 3, leaving 0
            // for the title click in onTitleClick.
            int index = idx + 1;
            // categoryName comes from SubCategoryItemBinder, which always passes "topic".
            RouterHelper.Game.openCategoryDetail(item, categoryName, String.valueOf(topic.id), index, topic.title);
        }
    }

    private static void onTitleClick(LinearLayout title, SubCategoryEntity item, View v) {
        StatisticsUtils.trackClick(title.getContext(), "sort_class", item.title);
        // The title opens the category with type "class", keyed by its gameType, at index 0.
        RouterHelper.Game.openCategoryDetail(item, "class", item.gameType, 0, item.title);
    }

    private void padWithPlaceholders(List list) {
        int size = list.size();
        int rowCount = 3;
        int fillCount = 0;
        if (size < 6) {
            fillCount = 6 - size;
        } else {
            rowCount = size % 3;
            if (rowCount != 0) {
                rowCount = 3 - rowCount;
                fillCount = rowCount;
            }
        }
        for (int i = 0; i < fillCount; i++) {
            list.add(new TopicEntity());
        }
    }

}
