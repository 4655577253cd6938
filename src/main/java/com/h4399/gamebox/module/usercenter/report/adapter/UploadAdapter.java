/*
 * Grid adapter for report attachments. It holds a list of image paths or URLs and shows at most
 * maxCount of them. An entry equal to "-1" is drawn as an add tile that shows a count instead of
 * an image. Taps on an item and on its delete button pass the entry's string to an
 * OnItemClickListener supplied by the caller.
 */
package com.h4399.gamebox.module.usercenter.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class UploadAdapter extends BaseAdapter {

    private Context context;
    private List<String> items = new ArrayList<>();
    private int maxCount =  0;
    private OnItemClickListener listener;

    public UploadAdapter(Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // Caps the number of cells shown: five items with maxCount 3 give 3. The extra items stay
        // stored but are never drawn.
        return items.size() <= maxCount ? items.size() : maxCount;
    }

    @Override
    public String getItem(int position) {
        // Returns null for positions past the capped count instead of reading the list.
        if (position >= getCount()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置数据
     * @param items     文件
     */
    public void setItems(List<String> items) {
        // Copies the given entries into the adapter's own list, so later changes to the caller's
        // list only show after setItems is called again.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates a fresh view for each position and does not use the view passed in.
        view = LayoutInflater.from(context).inflate(R.layout.grid_item_upload, parent, false);
        ImageView ivItem = view.findViewById(R.id.iv_item);
        ImageView btnDelete = view.findViewById(R.id.btn_delete);
        TextView tvAdd = view.findViewById(R.id.tv_add);
        if ("-1".equals(getItem(position))) {
            // 添加更多按钮
            ivItem.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            tvAdd.setVisibility(View.VISIBLE);
            // Counts every other shown cell, taking the "-1" tile as the only extra one. Items [a,
            // b, "-1"] with maxCount 4 give remain 2, and the text is formatted with 2 and 4.
            int remain = getCount() - 1;
            tvAdd.setText(ResHelper.formatString(R.string.report_upload_count, remain, maxCount));
        } else {
            ivItem.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.GONE);
            ImageLoaderManager.getInstance().displayUrlWithPlaceholder(ivItem, getItem(position), R.drawable.icon_placeholder_square);
        }
        // The delete button is hidden on the add tile, so onDelete is reached only for real
        // entries. Tapping the add tile sends "-1" to onItemClick.
        btnDelete.setOnClickListener(v -> onDeleteClicked(position, v));
        view.setOnClickListener(v -> onItemClicked(position, v));
        return view;
    }

    private void onDeleteClicked(int position, View btnDelete) {
        if (listener != null) {
            listener.onDelete(getItem(position));
        }
    }

    private void onItemClicked(int position, View v) {
        if (listener != null) {
            listener.onItemClick(getItem(position));
        }
    }

    /**
     * 上传条目点击回调
     */
    public interface OnItemClickListener {
        /**
         * 点击回调
         */
        void onItemClick(String item);

        /**
         * 删除回调
         */
        void onDelete(String item);
    }

}
