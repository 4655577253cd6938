/*
 * Shows a list of sub-categories, one row each. A row has a circular icon, a title, an optional
 * coloured "new games" count, and a grid of that sub-category's topics. Rows are recycled through
 * a tagged ViewHolder. Every bind rewires the header click and the grid clicks to the current
 * item. Clicks go to the listener registered with setOnCategoryItemClickListener. A topic click
 * also passes the topic title to EventUtils.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.gamecategory.SubCategoryInfo;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.robot.uiframework.layout.GridLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    /**
     * getView colours this text from index 2 up to, but not including, the last character. For a
     * count of 5 the text "新增 5 款" has length 6, so indices 2 to 4 are coloured: the number and
     * the spaces around it.
     */
    public static final String newCountFormat = "新增 %s 款";

    /**
     * The click handlers call this without a null check, so it must be set before any row or topic
     * is clicked.
     */
    private OnCategoryItemClickListener itemClickListener;
    private Context context;
    private final LayoutInflater inflater;

    /**
     * Owned by the adapter. setSubCategories copies into it, so later changes to the caller's list
     * do not show until the next call.
     */
    private List<SubCategoryInfo> subCategories = new ArrayList<>();

    public CategoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnCategoryItemClickListener(OnCategoryItemClickListener listener) {
        this.itemClickListener = listener;
    }
    @Override
    public int getCount() {
        return subCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return subCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears first, so the call replaces the rows instead of appending. Views are refreshed at
     * once through notifyDataSetChanged.
     */
    public void setSubCategories(List<SubCategoryInfo> items) {
        subCategories.clear();
        subCategories.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a fresh view is inflated and given a holder. A recycled view brings its holder back
        // through the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_category, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Final copies let the anonymous listeners below capture this row's position and item.
        final int position = i;
        final SubCategoryInfo subCategory = subCategories.get(position);
        ImageLoaderHelper.getInstance().displayCircle(context, viewHolder.mImg, subCategory.getIcon(), R.drawable.icon_default);
        viewHolder.mTitle.setText(subCategory.getTitle());
        // A count of zero clears the text so a recycled row does not keep the previous item's
        // count.
        if(subCategory.getNewCount() == 0) {
            viewHolder.mNum.setText("");
        } else {
            String text = String.format(newCountFormat, subCategory.getNewCount());
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_category_new)
                    ), 2, spannableString.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.mNum.setText(spannableString);
        }
        // The listener is replaced on every bind, so a recycled header clicks through to the item
        // now shown, not the one shown before.
        viewHolder.mContrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onSubCategoryClick(subCategory);
            }
        });
        // Each bind builds a new SubCategoryAdapter over this item's topics, so the grid always
        // matches the row.
        SubCategoryAdapter adapter = new SubCategoryAdapter(context, subCategory.getTopics());
        viewHolder.mFixedGridView.setAdapter(adapter);
        viewHolder.mFixedGridView.setOnItemClickListener(new GridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int idx) {
                // Topics with a null title are ignored. Otherwise the listener gets the topic plus
                // the row and grid indices, then the title goes to EventUtils.
                if(subCategory.getTopics().get(idx).getTitle() != null) {
                    itemClickListener.onTopicClick(subCategory.getTopics().get(idx), position, idx);
                    openTopicDetail(subCategory.getTopics().get(idx).getTitle());
                }
            }
        });
        return view;
    }

    private void openTopicDetail(String topicTitle) {
        EventUtils.onCategorySpecialTopicsAccess(context, topicTitle);
    }

    static public class ViewHolder {
        @InjectView(R.id.iv_listitem_categary_game_img)
        ImageView mImg;
        @InjectView(R.id.tv_listitem_categary_game_title)
        TextView mTitle;
        @InjectView(R.id.tv_listitem_categary_game_num)
        TextView mNum;
        @InjectView(R.id.rl_listitem_categary_game_header)
        RelativeLayout mContrain;
        @InjectView(R.id.subcategory_item_gv)
        GridLayout mFixedGridView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Receives row clicks. groupPosition is the row index in this adapter and childPostion is the
     * topic's index within that row's grid.
     */
    public static interface OnCategoryItemClickListener {
        public void onSubCategoryClick(SubCategoryInfo subCategoryInfo);
        public void onTopicClick(TopicsInfo topic, int groupPosition, int childPostion);
    }
}
