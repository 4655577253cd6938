package com.h4399.robot.thirdpart.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The check mark of a picker grid cell.
 */
public class CheckView extends AppCompatCheckBox {

    public CheckView(Context context) {
        super(context);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
