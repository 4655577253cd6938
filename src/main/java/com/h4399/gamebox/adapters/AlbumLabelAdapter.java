/*
 * Shows album labels as selectable chips and caps the selection at three. Each chip is styled from
 * its TopicsInfo selected flag. A tap tells the listener about the label, flips the flag and
 * redraws. selectedLabels is the caller's own list, set through setSelectedLabels and read here
 * only for membership and size, so the cap holds only as far as that list reflects the current
 * selection.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumLabelAdapter extends SimpleBaseAdapter<TopicsInfo> {
    private onLabelSelectListener listener;
    /**
     * Starts empty; setSelectedLabels replaces it with the caller's list rather than copying it.
     */
    private List<TopicsInfo> selectedLabels = new ArrayList<TopicsInfo>();

    public AlbumLabelAdapter(Context context, onLabelSelectListener listener) {
        super(context, null);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_album_lable_grid_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final TopicsInfo topic = getItem(position);
        // The title is found on the row directly instead of through the holder.
        TextView title = (TextView) convertView.findViewById(R.id.tv_game_detail_lable_title);
        if (topic.isSelected()) {
            title.setBackgroundResource(R.drawable.bg_album_detail_label_select);
            title.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            title.setBackgroundResource(R.drawable.bg_album_detail_label_unselect);
            title.setTextColor(context.getResources().getColor(R.color.font_deep_gray));
        }
        title.setText(topic.getTitle());
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing, not even restyling.
                if (listener != null) {
                    if (selectedLabels.contains(topic)) {
                        listener.onLabelSelected(topic);
                        topic.setSelected(!topic.isSelected());
                    } else {
                        // Example: with three labels already in selectedLabels, tapping a fourth
                        // only shows the toast. Tapping one of the three is always allowed, so a
                        // label can still be deselected.
                        if (selectedLabels.size()<3) {
                            listener.onLabelSelected(topic);
                            topic.setSelected(!topic.isSelected());
                        }else {
                            ToastUtils.show("最多选择3个标签");
                        }

                    }
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    public void setSelectedLabels(List<TopicsInfo> selectedLabels) {
        this.selectedLabels = selectedLabels;
        this.notifyDataSetInvalidated();
    }

    public interface onLabelSelectListener {
        void onLabelSelected(TopicsInfo topic);
    }
}
