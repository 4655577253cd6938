/*
 * Nine-grid image adapter for article pictures that loads each URL through ImageUtils with a
 * placeholder drawable. The placeholder defaults to the square icon; it and the column count can
 * both be set through the two-argument constructor.
 */
package com.h4399.gamebox.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.h4399.gamebox.R;
import com.h4399.gamebox.utils.ImageUtils;
import com.x9u.library.views.ninegridimageview.NineGridImageViewAdapter;

/**
 * 文章九宫格
 */

public class ArticleImageGridAdapter extends NineGridImageViewAdapter<String> {

  protected int columnCount;
  @DrawableRes
  protected int placeholderResId = R.drawable.icon_placeholder_square;

  @Override
  protected void loadImage(Context context, ImageView imageView, String url) {
    // The fixed arguments after the URL are the same for every image; only the placeholder changes
    // from one instance to another.
    ImageUtils.loadImageWithOptions(
        imageView,
        url,
        6,
        0.0F,
        0.0F,
        null,
        placeholderResId
    );
  }

  public ArticleImageGridAdapter() {
  }

  /**
   * 构造方法
   *
   * @param placeholderResId 占位图
   * @param columnCount      列数
   */
  public ArticleImageGridAdapter(@DrawableRes int placeholderResId, int columnCount) {
    this.placeholderResId = placeholderResId;
    this.columnCount = columnCount;
  }
}
