/*
 * Adds nothing to GoodEntity, so only its type sets it apart.
 */
package com.h4399.gamebox.data.entity.message;

public class CollectAlbumEntity extends GoodEntity {

    //其他数据在父类中已经定义了
}
