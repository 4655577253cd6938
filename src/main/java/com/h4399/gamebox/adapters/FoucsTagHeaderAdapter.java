/*
 * Shows tags in a grid, with each cell holding a rounded icon and the tag name. A tap on a cell's
 * container is reported to the onSelectClickListener with the position and the tag. Rows are
 * recycled through a ViewHolder stored in the view's tag. The list can be replaced with setTags,
 * which marks every incoming tag as selected, or extended with addTag.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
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
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签网格列表适配器
 */
public class FoucsTagHeaderAdapter extends BaseAdapter {


    private final LayoutInflater inflater;
    private Context context;
    /**
     * The adapter's own list of rows; setTags refills it instead of keeping the caller's list.
     */
    private List<TagInfo> tags = new ArrayList<>();
    private onSelectClickListener selectListener;

    public FoucsTagHeaderAdapter(Context context, onSelectClickListener selectListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.selectListener = selectListener;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int i) {
        return tags.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so inflation and view lookup
        // happen only for new views.
        if (view == null) {
            // 初始化视图
            view = inflater.inflate(R.layout.list_item_chat_group_foucs_header_grid_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final TagInfo tagInfo = tags.get(position);
        // icon_default is passed as the placeholder drawable for the rounded icon.
        ImageLoaderHelper.getInstance().displayRounded(context, holder.mTagImg, tagInfo.getIcon(), R.drawable.icon_default);
        holder.mTagName.setText(tagInfo.getTagName());
        // position and tagInfo are captured on each bind, so the listener is replaced every time
        // the view is reused.
        holder.mConteiner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onTagSelected(position, tagInfo);
                }
            }

        });
        return view;
    }

    public void setTags(List<TagInfo> tags) {
        this.tags.clear();
        for (TagInfo tag : tags) {
            // Sets the flag on the caller's TagInfo objects themselves, not on copies.
            tag.setSelected(true);
        }
        this.tags.addAll(tags);
        this.notifyDataSetChanged();
    }

    public void addTag(TagInfo tag) {
        this.tags.add(tag);
        notifyDataSetChanged();
    }

    public void setTagSelected(int id, boolean selected) {
        // Indexes by list position and only changes the TagInfo flag, without calling
        // notifyDataSetChanged.
        tags.get(id).setSelected(selected);
    }

    public static class ViewHolder {
        @InjectView(R.id.iv_group_image)
        ImageView mTagImg;
        @InjectView(R.id.tv_group_name)
        TextView mTagName;
        @InjectView(R.id.item_container)
        RelativeLayout mConteiner;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            view.setTag(this);
        }
    }

    public interface onSelectClickListener {
        void onTagSelected(int position, TagInfo tagInfo);
    }
}
