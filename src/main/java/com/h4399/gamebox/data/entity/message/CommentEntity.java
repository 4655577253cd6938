package com.h4399.gamebox.data.entity.message;

/**
 * 评论消息
 */
public class CommentEntity extends GoodEntity {

    //其他数据在父类中已经定义了
}
