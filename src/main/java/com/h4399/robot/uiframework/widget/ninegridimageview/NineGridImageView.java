package com.h4399.robot.uiframework.widget.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The nine-image grid under the library's name for the current screens; the grid itself is
 * com.x9u.library.views.ninegridimageview.NineGridImageView.
 */
public class NineGridImageView<T> extends com.x9u.library.views.ninegridimageview.NineGridImageView<T> {

    public NineGridImageView(Context context) {
        super(context);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
