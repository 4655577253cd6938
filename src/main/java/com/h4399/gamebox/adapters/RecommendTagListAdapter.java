/*
 * Shows one nine-tag page of a tag list in a grid, with an icon, name and checkbox per tag. Every
 * lookup turns a page-relative position into an absolute index as page * 9 + position. A tap does
 * not toggle anything itself: it reports the position within the page and the tag's current
 * selection to onSelectClickListener. The caller then applies the change through updateCheckState,
 * which updates both the checkbox and the TagInfo.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
 * @name 推荐标签adapter(gridview)
 * 9个一组的分页GridView!!
 */
public class RecommendTagListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * The adapter keeps its own list; setTags copies the given tags into it and refreshes.
     */
    private List<TagInfo> tags = new ArrayList<>();
    private ViewHolder holder = null;
    private Context context;
    private onSelectClickListener selectListener;
    /**
     * Zero-based page index; it selects which block of nine tags this grid shows.
     */
    private int page;

    public RecommendTagListAdapter(Context context, onSelectClickListener selectListener, int currentPage) {
        this.context = context;
        this.page = currentPage;
        inflater = LayoutInflater.from(context);
        this.selectListener = selectListener;
    }

    @Override
    public int getCount() {
        // Worked numbers: with 20 tags, pages 0 and 1 show 9 each and page 2 shows 20 - 18 = 2.
        // With exactly 18 tags, page 1 gives 18 > 18 as false, so it shows 18 - 9 = 9.
        return (tags.size() > (page + 1) * 9) ? 9 : tags.size() - page * 9;
    }

    @Override
    public Object getItem(int position) {
        return tags.get(page * 9 + position);
    }

    @Override
    public long getItemId(int position) {
        return page * 9 + position;
    }

    public void setTags(List<TagInfo> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The ViewHolder constructor stores itself as the view's tag, which is what lets the
        // recycled branch get it back with getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_recom_group_grid_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final int index = page * 9 + position;
        final TagInfo tagInfo = tags.get(index);

        ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(context,
                holder.mImg,
                tagInfo.getIcon(),
                R.drawable.icon_default);
        holder.mName.setText(tagInfo.getTagName());
        holder.mCheckBox.setChecked(tagInfo.isSelected());
        holder.mConteiner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position within the page (0 to 8), not the absolute index, together
                // with the selection as it was before the tap.
                if (selectListener != null)
                    selectListener.onSelect(position, tagInfo.isSelected());
            }
        });
        return convertView;
    }

    /**
     * The four fields are filled by the injector from the row layout's ids.
     */
    public static class ViewHolder {
        @InjectView(R.id.iv_group_image)
        ImageView mImg;
        @InjectView(R.id.tv_group_name)
        TextView mName;
        @InjectView(R.id.cb_recom_group_item)
        CheckBox mCheckBox;
        @InjectView(R.id.item_container)
        RelativeLayout mConteiner;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            view.setTag(this);
        }
    }

    /**
     * 修改选中状态
     */
    public void updateCheckState(View convertView, int position, boolean state, int currentPage) {
        // A null view changes nothing, not even the page. Otherwise the page switches to
        // currentPage before the index is computed (page 1, position 4 gives tags[13]). Both the
        // checkbox and the TagInfo are updated, so later rebinds keep the new state.
        if (convertView != null) {
            page = currentPage;
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.mCheckBox.setChecked(state);
            TagInfo info = tags.get(page * 9 + position);
            info.setSelected(state);
        }
    }

    public interface onSelectClickListener {
        void onSelect(int position, boolean isCheck);
    }
}
