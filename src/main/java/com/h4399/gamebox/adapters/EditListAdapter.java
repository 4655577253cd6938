/*
 * Base for list adapters with an edit mode in which items can be picked. getItemView always runs
 * prepareItemView first and then hands off to bindEditModeView or bindNormalModeView according to
 * the current mode. Subclasses therefore put shared binding in the first method and mode-specific
 * binding in the others. The selection lives in selectedItems, which both setEditMode and
 * selectAll clear, and selectAll reports through OnEditListener.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持编辑模式的列表适配器基类
 *
 * @param <T> 数据类型
 */
public abstract class EditListAdapter<T> extends SimpleBaseAdapter<T> {

    protected boolean editMode = false;
    /**
     * Chosen items, compared with equals; selectItem keeps the list free of duplicates.
     */
    protected List<T> selectedItems = new ArrayList<>();
    protected OnEditListener editListener;

    public EditListAdapter(Context context) {
        super(context, null);
    }

    public EditListAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public EditListAdapter(Context context, OnEditListener editListener) {
        super(context, null);
        this.editListener = editListener;
    }

    public EditListAdapter(Context context, List<T> items, OnEditListener editListener) {
        super(context, items);
        this.editListener = editListener;
    }

    /**
     * 获取已选择的项目
     */
    public List<T> getSelectedItems() {
        // Returns the live list rather than a copy, so changes made by the caller alter the
        // adapter's selection.
        return this.selectedItems;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        prepareItemView(position, convertView, parent, holder);
        return isEditMode()
                ? bindEditModeView(position, convertView, parent, holder)
                : bindNormalModeView(position, convertView, parent, holder);
    }

    /**
     * 准备 ItemView 数据
     */
    protected abstract void prepareItemView(int position, View convertView, ViewGroup parent, ViewHolder holder);

    /**
     * 对于非编辑模式下的视图绑定数据
     */
    protected abstract View bindNormalModeView(int position, View convertView, ViewGroup parent, ViewHolder holder);

    /**
     * 对于编辑模式下的视图数据绑定
     */
    protected abstract View bindEditModeView(int position, View convertView, ViewGroup parent, ViewHolder holder);

    /**
     * 选择一项
     */
    public void selectItem(T itemId) {
        // The contains guard keeps each item at most once, which isAllSelected relies on when it
        // compares sizes.
        if (!selectedItems.contains(itemId)) {
            selectedItems.add(itemId);
        }
    }

    /**
     * 取消选择一项
     */
    public void deselectItem(T itemId) {
        // Removes the first equal element; an item that was not selected is ignored.
        selectedItems.remove(itemId);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 设置编辑模式并清空已选择的项目
     */
    public void setEditMode(boolean editMode) {
        // Switching mode in either direction drops the current selection and redraws, so rows
        // rebind in the new mode.
        this.editMode = editMode;
        this.selectedItems.clear();
        this.notifyDataSetChanged();
    }

    /**
     * 是否已经选择项目
     */
    public boolean hasSelection() {
        return selectedItems.size() != 0;
    }

    /**
     * 是否已经全选
     */
    public boolean isAllSelected() {
        // Compares counts only, so an empty list with nothing chosen counts as all selected (0 ==
        // 0).
        return selectedItems.size() == getCount();
    }

    /**
     * 是否已选择该项
     */
    public boolean isSelected(T item) {
        return selectedItems.contains(item);
    }

    public boolean isPositionSelected(int position) {
        return isSelected(getItem(position));
    }

    public void selectAll(boolean selected) {
        selectedItems.clear();
        if (selected) {
            // items is the adapter's data list inherited from SimpleBaseAdapter.
            selectedItems.addAll(items);
        }
        notifyDataSetChanged();
        if (editListener != null) {
            // Passes -1 as the id to tell the listener that the whole list changed rather than a
            // single item.
            editListener.onEditChanged(-1, selected);
        }
    }

    public OnEditListener getEditListener() {
        return editListener;
    }

    public void setEditListener(OnEditListener editListener) {
        this.editListener = editListener;
    }

    public interface OnEditListener {
        /**
         * Called with an item id, or with -1 from selectAll, together with the new selected state.
         */
        void onEditChanged(int itemId, boolean selected);
    }
}
