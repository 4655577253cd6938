/*
 * Pairs a list index with the new state for the item at that index.
 */
package com.h4399.gamebox.data.entity.game;

public class ListItemUpdateEntity<T> {

    /**
     * 在数据列表中的位置
     */
    public int position;

    /**
     * 索引位置的最新状态
     */
    public T apply;

    /**
     * The state argument is stored in the field named apply.
     */
    public ListItemUpdateEntity(int position, T state) {
        this.position = position;
        this.apply = state;
    }
}
