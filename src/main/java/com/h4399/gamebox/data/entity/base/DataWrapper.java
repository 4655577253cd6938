/*
 * Single-value form of the wrapper; the caller sets code itself.
 */
package com.h4399.gamebox.data.entity.base;

/**
 * 数据包装类，提供额外的参数信息
 */
public class DataWrapper<T> extends BaseDataWrapper {

    public T data;
}
