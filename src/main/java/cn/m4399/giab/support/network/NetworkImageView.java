/*
 * Loads an image from a URL through the shared image loader and can pass the loaded bitmap through
 * a chain of drawable filters before showing it. setImageUrlWithFilters stores the filters and
 * starts the load, and Volley's view later hands the result to setImageBitmap, where the chain
 * runs.
 */
package cn.m4399.giab.support.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.m4399.giab.GiabContext;
import cn.m4399.giab.ResourceUtils;

public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {
    private ImageFilter[] filters;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrlWithFilters(String url, ImageFilter... filters) {
        // Filters stay in place for later bitmaps until the next call; passing none gives an empty
        // array, so the loop runs zero times.
        this.filters = filters;

        super.setImageUrl(url, GiabContext.getImageLoader());
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (filters != null) {
            Drawable drawable = null;
            // Each filter works on the previous filter's output; the first, or one after a filter
            // that returned null, gets the loaded bitmap.
            for (ImageFilter imageFilter : filters) {
                drawable = imageFilter.apply(drawable != null ? drawable : new BitmapDrawable(ResourceUtils
                        .getResources(), bitmap));
            }

            // Still null when there are no filters or the last filter returned null, and in both
            // cases the plain bitmap is shown.
            if (drawable != null) {
                super.setImageDrawable(drawable);
                return;
            }
        }

        super.setImageBitmap(bitmap);
    }

    public interface ImageFilter {
        public Drawable apply(Drawable drawable);
    }
}
