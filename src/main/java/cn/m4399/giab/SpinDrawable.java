package cn.m4399.giab;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The spinning ring drawn on an image view (SpinnerHelper): a circular progress drawable with the
 * sizes of SpinnerHelper's styles.
 */
public class SpinDrawable extends CircularProgressDrawable {

    public SpinDrawable(Context context, View parent) {
        super(context);
    }

    @Override
    public void setStyle(int size) {
        super.setStyle(size == SpinnerHelper.STYLE_LARGE ? LARGE : DEFAULT);
        if (size == SpinnerHelper.STYLE_SMALL) {
            setStrokeWidth(getStrokeWidth() / 2);
            setCenterRadius(getCenterRadius() / 2);
        }
    }

    public void setColors(int[] colors) {
        setColorSchemeColors(colors);
    }
}
