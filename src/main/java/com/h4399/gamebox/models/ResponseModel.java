package com.h4399.gamebox.models;

import java.util.List;

/**
 * A page of T whose callers read the list as items or data.
 */
public class ResponseModel<T> extends ResponseListModel<T> {

    public List<T> getItems() {
        return getDataList();
    }

    public List<T> getData() {
        return getDataList();
    }
}
