/*
 * Shows album tags in a RecyclerView as one flat list of title rows and tag rows, built from
 * grouped tag data, and tracks which tags the user has chosen. setTagData turns each tag type into
 * one title entry followed by its tags in showInfos, marks tags whose ids appear in a
 * comma-separated string, and refreshes the list. onCreateViewHolder and onBindViewHolder then
 * pick a holder by each entry's type. Two selection modes share the adapter: single-select keeps
 * one selectedTagId, while multi-select keeps the selectedTags list and each tag's isSelected
 * flag, capped at three. Clicks go through TagViewHolder, which updates that state and reports the
 * tag to the OnTagClickListener.
 */
package com.h4399.gamebox.module.album.tag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.data.entity.album.TagTypeEntity;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumTagAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

    /**
     * Created once from the constructor's context and reused for every row inflated in
     * onCreateViewHolder.
     */
    private LayoutInflater inflater;
    /**
     * When null, a tag click changes no selection state and reports nothing, because onTagClicked
     * checks it first.
     */
    private OnTagClickListener tagClickListener;
    // 选中的标签，用于多选
    private List<TagInfoEntity> selectedTags = new ArrayList<>();
    // 选中的标签id，用于单选
    private String selectedTagId;
    // 标识是否多选
    private boolean multiSelectMode = false;

    public AlbumTagAdapter(Context context, OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rows in display order; RecyclerView positions index straight into this list.
     */
    protected List<AlbumTagShowInfo> showInfos = new ArrayList<>(); // 显示列表

    @Override
    public int getItemCount() {
        return showInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the entry's TYPE_TITLE or TYPE_TAG constant, which onCreateViewHolder
        // matches to a layout.
        return getShowInfo(position).getType();
    }

    public AlbumTagShowInfo getShowInfo(int position) {
        return showInfos.get(position);
    }

    /**
     * Returns the live list itself, so callers see later clicks, and setTagData clears it.
     */
    public List<TagInfoEntity> getSelectedTags() {
        return selectedTags;
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        // The holder's class was chosen in onCreateViewHolder from the view type, and it decides
        // which bind method runs here.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bindTitle(getShowInfo(position));
        } else if (holder instanceof TagViewHolder) {
            ((TagViewHolder) holder).bindTag(getShowInfo(position));
        }
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleViewHolder viewHolder = null;
        if (viewType == AlbumTagShowInfo.TYPE_TITLE) {
            View view = inflater.inflate(R.layout.album_list_item_tag_title, parent, false);
            viewHolder = new TitleViewHolder(view);
        } else if (viewType == AlbumTagShowInfo.TYPE_TAG) {
            View view = inflater.inflate(R.layout.album_list_item_tag_content, parent, false);
            viewHolder = new TagViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Rebuilds the whole list. Call setMultiSelect first, because the "全部" entry (tagId "0") is
     * added only in single-select mode. A tag counts as chosen when its tagId equals one of the
     * comma-separated entries of id. For example, id "3,7" marks tags "3" and "7" and appends them
     * to selectedTags.
     */
    public void setTagData(String id, List<TagTypeEntity> tagTypes) {
        // Both lists are cleared so that a repeated call replaces the rows and selections instead
        // of appending to them.
        showInfos.clear();
        selectedTags.clear();
        // id must be non-null because split is called on it directly.
        List<String> selectedIds = Arrays.asList(id.split(","));
        // 多选不添加“全部”选项
        if (!multiSelectMode) {
            // 添加“全部“选项
            TagInfoEntity tagAllItem = new TagInfoEntity();
            // This entry is built here rather than taken from tagTypes, so it is never checked
            // against selectedIds and never added to selectedTags.
            tagAllItem.tagId = "0";
            tagAllItem.title = "全部";
            showInfos.add(new AlbumTagShowInfo(tagAllItem));
        }

        // tagTypes and each type's tagInfoEntities must be non-null. Each type adds one title row
        // followed by its tags.
        for (int i = 0, nTagTypes = tagTypes.size(); i < nTagTypes; i++) {
            TagTypeEntity type = tagTypes.get(i);
            showInfos.add(new AlbumTagShowInfo(type.name));
            for (int j = 0, nTypeInfo = type.tagInfoEntities.size(); j < nTypeInfo; j++) {
                TagInfoEntity info = type.tagInfoEntities.get(j);
                // List.contains compares with equals, so matching is by exact string, and a tagId
                // that appears under two types is selected in both.
                if (selectedIds.contains(info.tagId)) {
                    // The flag is written in both branches, so a value left by an earlier click or
                    // call is always overwritten.
                    info.isSelected = true;
                    selectedTags.add(info);
                } else {
                    info.isSelected = false;
                }
                showInfos.add(new AlbumTagShowInfo(info));
            }
        }
        // Refreshes the whole list, because the row count and every row's state may have changed.
        notifyDataSetChanged();
    }

    /**
     * Read only by later setTagData, bind and click calls, so call it before setTagData; it does
     * not rebuild rows already shown.
     */
    public void setMultiSelect(boolean isMulti) {
        multiSelectMode = isMulti;
    }

    /**
     * Used only in single-select mode, where bindTag highlights the tag whose tagId equals this
     * value; it does not refresh the list by itself.
     */
    public void setSelectedTagId(String selectedTagId) {
        this.selectedTagId = selectedTagId;
    }

    public interface OnTagClickListener {
        void onTagClick(TagInfoEntity typeInfo);
    }

    /**
     * One row of the flat list: either a section title (title set, tagInfo null) or a tag (tagInfo
     * set, title null), with type telling which.
     */
    public static class AlbumTagShowInfo {
        public static final int TYPE_TITLE = 11;
        public static final int TYPE_TAG = 12;

        /**
         * Each constructor overwrites this default.
         */
        protected int type = TYPE_TITLE;
        protected String title;
        protected TagInfoEntity tagInfo;


        public AlbumTagShowInfo(TagInfoEntity tagInfo) {
            this.tagInfo = tagInfo;
            this.type = TYPE_TAG;
        }

        public TagInfoEntity getTagInfo() {
            return tagInfo;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public AlbumTagShowInfo(String title) {
            this.title = title;
            this.type = TYPE_TITLE;
        }
    }

    /**
     * Inner class, because binding and clicks read and change the adapter's mode and selection
     * fields.
     */
    public class TagViewHolder extends SimpleViewHolder {

        TextView titleView;

        public TagViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_tag_title);
        }

        public void bindTag(AlbumTagShowInfo show) {
            TagInfoEntity tagInfo = show.getTagInfo();
            // 不同类型下的绑定
            if (multiSelectMode) {
                titleView.setText(tagInfo.title);
                titleView.setSelected(tagInfo.isSelected);
                if (tagInfo.isSelected) {
                    titleView.setTextColor(ResHelper.getColor(R.color.font_main_green));
                } else {
                    titleView.setTextColor(ResHelper.getColor(R.color.font_deep_gray));
                }
            } else {
                titleView.setText(tagInfo.title);
                // setSelected drives the view's selected state, and the text color is set
                // separately to green or deep gray to match.
                titleView.setSelected(tagInfo.tagId.equals(selectedTagId));
                if (tagInfo.tagId.equals(selectedTagId)) {
                    titleView.setTextColor(ResHelper.getColor(R.color.font_main_green));
                } else {
                    titleView.setTextColor(ResHelper.getColor(R.color.font_deep_gray));
                }
            }

            // A new listener is set on every bind, so a recycled view always reports the tag it
            // currently shows.
            titleView.setOnClickListener(v -> {
                onTagClicked(tagInfo, v);
            });
        }

        /**
         * Does not notify the adapter, so a row's look changes only when it is bound again.
         */
        private void onTagClicked(TagInfoEntity tagInfo, View v) {
            if (tagClickListener != null) {
                if (multiSelectMode) {
                    // Removing a chosen tag never runs into the cap. For example, with A, B and C
                    // chosen, clicking B removes it and leaves two, so D can then be added.
                    // Clicking D while A, B and C are all chosen only shows the max toast and
                    // changes nothing.
                    if (selectedTags.contains(tagInfo)) {
                        selectedTags.remove(tagInfo);
                        tagInfo.isSelected = !tagInfo.isSelected;
                        tagClickListener.onTagClick(tagInfo);
                    } else {
                        // 最多选择三个
                        if (selectedTags.size() < 3) {
                            tagInfo.isSelected = !tagInfo.isSelected;
                            selectedTags.add(tagInfo);
                            tagClickListener.onTagClick(tagInfo);
                        } else {
                            ToastUtils.showToast(R.string.txt_album_tag_select_max);
                        }
                    }
                } else {
                    // Single-select records only the id; nothing is stored in selectedTags.
                    selectedTagId = tagInfo.tagId;
                    tagClickListener.onTagClick(tagInfo);
                }
            }
        }
    }

    /**
     * Static, because title rows need no adapter state.
     */
    public static class TitleViewHolder extends SimpleViewHolder {
        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_tag_type_title);
        }

        public void bindTitle(AlbumTagShowInfo info) {
            titleView.setText(info.getTitle());
        }
    }
}
