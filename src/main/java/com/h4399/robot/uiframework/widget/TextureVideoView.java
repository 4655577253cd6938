package com.h4399.robot.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video player view of the game video screen: the platform's VideoView (plays a URI, with
 * prepared, completion and error listeners and the media controls).
 */
public class TextureVideoView extends VideoView {

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
