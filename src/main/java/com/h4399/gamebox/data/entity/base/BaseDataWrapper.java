/*
 * Response status wrapper: a numeric code, a message and a thread-safe map of extra tagged values.
 * isEmpty and isError test the code against the class constants. Extras are put, read and removed
 * by tag.
 */
package com.h4399.gamebox.data.entity.base;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基本包装基类
 */
public class BaseDataWrapper implements Serializable {

    public static final int DATA_SUCCESS = 100000;
    public static final int DATA_EMPTY = 200000;
    public static final int DATA_ERROR = 300000;

    public int code;
    public String message;

    /**
     * Leaves code at 0, so isEmpty and isError both return false until a code is assigned.
     */
    public BaseDataWrapper() {

    }

    public BaseDataWrapper(final int code, final String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 用以存放的额外参数
     */
    private Map<String, Object> extraData = new ConcurrentHashMap<>();

    /**
     * ConcurrentHashMap rejects null keys and values, so a null tag or extra throws
     * NullPointerException.
     */
    public void addExtra(final String tag, final Object extra) {
        extraData.put(tag, extra);
    }

    public void clearExtras() {
        extraData.clear();
    }

    public Object getExtra(final String tag) {
        return extraData.get(tag);
    }

    public boolean isEmpty() {
        return code == DATA_EMPTY;
    }

    public boolean isError() {
        return code == DATA_ERROR;
    }

    public void removeExtra(final String tag) {
        extraData.remove(tag);
    }

}
