package cn.m4399.giab;

import android.widget.ImageView;

/**
 * Help to show a spinner animation at a certain view.
 */
public class SpinnerHelper {
    /**
     * These are size styles passed to SpinDrawable.setStyle. They are the values expected for the
     * size parameter of spin.
     */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_SMALL = 1;
    public static final int STYLE_LARGE = 2;

    /**
     * Spin the Image view.
     */
    public static void startSpinner(final ImageView spinner) {
        // The default spinner is white and uses the small style.
        spin(spinner, ResourceUtils.getColor(android.R.color.white), STYLE_SMALL);
    }

    /**
     * Spin the Image view with custom color and size.
     */
    public static void spin(final ImageView spinner, int color, int size) {
        // Uses the application context. Each call builds a new drawable that replaces the one
        // already on the view, and it is started before it is set.
        SpinDrawable loading = new SpinDrawable(GiabContext.getContext(), spinner);
        loading.setStyle(size);
        loading.setColors(new int[]{color});
        loading.start();
        spinner.setImageDrawable(loading);
    }
}
