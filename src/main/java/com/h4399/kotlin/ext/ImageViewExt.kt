/*
 * Image-loading helpers for ImageView. Plain loading goes through ImageLoaderManager, while circle
 * and rounded loading build Glide RequestOptions with a placeholder and a shape transform, then
 * load straight into the view.
 */
package com.h4399.kotlin.ext

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager
import com.h4399.robot.thirdpart.imageloader.transformations.RoundedCornersTransformation

/**
 * 加载图片
 */
fun ImageView.loadImage(
    url: String?,
    @DrawableRes placeHolder: Int
) {
    ImageLoaderManager.getInstance().displayUrlPlain(this, url, placeHolder)
}

/**
 * 加载圆形图片
 */
fun ImageView.loadCircleImage(url: String, @DrawableRes placeHolder: Int) {
    val options = RequestOptions()
        .placeholder(placeHolder)
        .transform(CircleCrop())

    // Glide.with(context) ties the request to that context's lifecycle.
    Glide.with(context).load(url).apply(options).into(this)
}

/**
 * 加载圆角图片
 */
fun ImageView.loadRoundedImage(
    url: String?,
    radius: Int = 0,
    width: Int = 0,
    height: Int = 0,
    @DrawableRes placeHolder: Int,
) {
    var options = RequestOptions()

    val roundedCornersTransformation = RoundedCornersTransformation(
        context,
        radius,
        0
    )

    options = options.placeholder(placeHolder).transform(roundedCornersTransformation)


    // The size override applies only when both sides are positive, so width 100 with height 0
    // keeps Glide's default sizing from the view.
    if (width > 0 && height > 0) {
        options = options.override(width, height)
    }

    // dontAnimate drops the crossfade so the image appears at once, and DiskCacheStrategy.ALL
    // caches both the source data and the transformed result on disk.
    options = options.dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)

    Glide.with(context).load(url).apply(options).into(this)
}
