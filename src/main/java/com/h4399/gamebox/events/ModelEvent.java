package com.h4399.gamebox.events;

import java.util.List;

/**
 * Generic holder with separate slots for one record and a list of records. Both start null and are
 * set independently, so either or both may be filled.
 */
public class ModelEvent<T> {

    private T model;//单条记录

    private List<T> models;//多条记录

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }

    public List<T> getModels() {
        return models;
    }

    public void setModels(List<T> models) {
        this.models = models;
    }
}
