package com.x9u.library.views.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Makes and fills the image cells of a NineGridImageView.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void loadImage(Context context, ImageView imageView, T t);

    protected ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
