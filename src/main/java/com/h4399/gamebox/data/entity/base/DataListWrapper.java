/*
 * Page of list results with paging flags; the constructor derives the inherited status code from
 * the list passed in.
 */
package com.h4399.gamebox.data.entity.base;

import java.util.List;

/**
 * 数据包装类，提供额外的参数信息
 */
public class DataListWrapper<T> extends BaseDataWrapper {
    /**
     * Leaves enableMore set to true.
     */
    public DataListWrapper(final boolean hasMoreData, final List<T> data) {
        this(hasMoreData, true, data);
    }

    public DataListWrapper(final boolean hasMoreData, final boolean enableMore, final List<T> data) {
        this.hasMoreData = hasMoreData;
        this.enableMore = enableMore;
        this.data = data;
        // A null list gives DATA_ERROR, an empty one DATA_EMPTY, and any other list DATA_SUCCESS;
        // message is left null.
        if (data != null) {
            code = data.isEmpty() ? DATA_EMPTY : DATA_SUCCESS;
        } else {
            code = DATA_ERROR;
        }
    }

    public boolean hasMoreData;
    public boolean enableMore;
    public List<T> data;
}
