/*
 * Shows at most three image entries in a grid. It loads each path with Glide into a cell that has
 * a delete button, and draws the entry "-1" as an add-image tile with the delete button hidden.
 * Tapping the cell or its delete button reports the same item through the one OnItemClickListener,
 * so the callback cannot tell which of the two was tapped.
 */
package com.h4399.robot.emotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.h4399.robot.emotion.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private List<String> images;
    private Context context;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    /**
     * Clears the list first, so the new list replaces the old one; notifyDataSetChanged then
     * rebuilds the grid.
     */
    public void setImages(List<String> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    public ImageGridAdapter(Context context) {
        this.images = new ArrayList<>();
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 最多显示三张图
     */
    @Override
    public int getCount() {
        // Five images still give 3 cells; entries from index 3 on are never shown.
        return (images.size() <= 3) ? images.size() : 3;
    }

    @Override
    public Object getItem(final int position) {
        // Positions past the cap give null, even when the list holds more entries.
        if (position >= getCount()) {
            return null;
        }
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on each call; convertView is not reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_image, parent, false);
        ImageView ivItem = (ImageView) convertView.findViewById(R.id.iv_item);
        ImageButton btnDel = (ImageButton) convertView.findViewById(R.id.btn_delete);
        if ("-1".equals(getItem(position))) {
            ivItem.setImageResource(R.drawable.btn_add_image);
            btnDel.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(getItem(position)).into(ivItem);
            btnDel.setVisibility(View.VISIBLE);
        }
        // getItem runs at click time, so after setImages a click reports whatever now sits at that
        // position.
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick((String) getItem(position));
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick((String) getItem(position));
                }
            }
        });
        return convertView;
    }
}
