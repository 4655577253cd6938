package com.h4399.gamebox.data.entity.item;

import java.io.Serializable;

/**
 * 用于展示页面的一些不属于bean数据类型的item，一般在原始数据基础上多一些自定义类型字段之后，
 * 用于展示。例如，分割线、提示信息、tab点击事件等等。
 * 基于javabean的规范，所有的子类应该实现Serializable.
 */
public interface IDisplayItem extends Serializable {
}
