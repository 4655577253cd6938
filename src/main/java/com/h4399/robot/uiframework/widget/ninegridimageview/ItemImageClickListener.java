package com.h4399.robot.uiframework.widget.ninegridimageview;

/**
 * The grid's image tap callback under the library's name (see NineGridImageView).
 */
public interface ItemImageClickListener<T> extends com.x9u.library.views.ninegridimageview.ItemImageClickListener<T> {
}
