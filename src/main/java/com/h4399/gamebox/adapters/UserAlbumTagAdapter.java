/*
 * Lays out album category tags where each item shows either a tag title or, for a filler entry, an
 * expand/collapse toggle. Tag and toggle clicks go to the listener given at construction, which
 * may be null. The selected index is applied on each bind and changed through setSelectedIndex.
 * setExpanded acts on the expandView field, which holds the toggle of the row bound most recently,
 * so it only works after a row has been bound.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.util.ResUtils;

/**
 * 介绍：相册分类小tag adapter
 */
public class UserAlbumTagAdapter extends SimpleBaseAdapter<TopicsInfo> {

    private onLabelClickListener listener;
    /**
     * Reassigned on every bind, so it points at the toggle of whichever row getItemView handled
     * last.
     */
    private TextView expandView;
    private int selectedIndex;

    public UserAlbumTagAdapter(Context context, onLabelClickListener listener, int selectedIndex) {
        super(context, null);
        this.listener = listener;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_user_tag;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tagView = (TextView) holder.getView(R.id.tv_user_album_tag);
        expandView = (TextView) holder.getView(R.id.tv_user_album_expand);

        final TopicsInfo topic = getItem(position);

        // Filler entries have id 0 and a title other than the "all" label; the "all" tag also has
        // id 0 but is shown as a normal tag. Fillers stay INVISIBLE so they keep their space in
        // the layout.
        if (topic.getId() == 0 && !topic.getTitle().equals(context.getString(R.string.game_category_all))) {
            tagView.setVisibility(View.INVISIBLE);

            // The toggle shows only on the last item, and only if the item before it is a real tag
            // or there are more than 8 items. With 10 items it shows; with 5 items ending in two
            // fillers it stays hidden.
            if (position == items.size() - 1 && (items.get(position - 1).getId() != 0 || items.size() > 8)) {
                expandView.setVisibility(View.VISIBLE);
            } else {
                expandView.setVisibility(View.GONE);
            }
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(topic.getTitle());
            expandView.setVisibility(View.GONE);
        }

        if (position == selectedIndex) {
            tagView.setSelected(true);
        } else {
            tagView.setSelected(false);
        }

        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLabelClick(topic, position);
                }
            }
        });

        expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the tapped item's marked flag as the current open state.
                    listener.onExpandToggle(topic.isMarked());
                }
            }
        });

        return convertView;
    }

    /**
     * 设置选中的组
     */
    public void setSelectedIndex(int index) {
        // notifyDataSetChanged rebinds the rows so only the new index is drawn as selected.
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * 标签是否是展开状态
     *
     * @param isExpanded 是否展开
     */
    public void setExpanded(boolean isExpanded) {
        if (isExpanded) {
            expandView.setText(context.getString(R.string.txt_label_shrink));
            Drawable drawable = ResUtils.getDrawable(R.drawable.icon_user_album_label_show);
            expandView.setCompoundDrawables(null, null, drawable, null);
        } else {
            expandView.setText(context.getString(R.string.txt_label_expand));
            Drawable drawable = ResUtils.getDrawable(R.drawable.icon_user_album_label_hide);
            expandView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public interface onLabelClickListener {
        void onLabelClick(TopicsInfo topic, int position);

        void onExpandToggle(boolean isOpen);
    }

}
