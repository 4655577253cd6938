/*
 * Volley ImageLoader that sends the headers collected by addHeader with every image request and
 * keeps decoded bitmaps in an in-memory LRU cache. Requests decode to RGB_565, which uses two
 * bytes per pixel, so cached bitmaps stay small. clearHeaders drops all headers for requests
 * dispatched afterwards.
 */
package cn.m4399.giab;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;

import java.util.HashMap;
import java.util.Map;

public class ImageLoaderCache extends ImageLoader {
    private Map<String, String> headers;

    public ImageLoaderCache(RequestQueue queue) {
        super(queue, new BitmapCache());
    }

    @Override
    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
                                               ImageView.ScaleType scaleType, final String cacheKey) {
        Response.Listener<Bitmap> listener = new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                onGetImageSuccess(cacheKey, response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGetImageError(cacheKey, error);
            }
        };
        return new ImageRequest(requestUrl, listener, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                // Headers are copied when Volley asks for them, so the set sent is the one present
                // at dispatch time, not at creation.
                return ImageLoaderCache.this.headers != null ?
                        new HashMap<>(ImageLoaderCache.this.headers) :
                        new HashMap<String, String>();
            }
        };
    }

    public ImageLoaderCache addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
        return this;
    }

    void clearHeaders() {
        headers = null;
    }

    /**
     * The cache is bounded by bitmap bytes rather than by entry count, with a limit of 8,388,608
     * bytes, and ImageLoader reads and writes it by its cache key.
     */
    private static class BitmapCache extends LruCache<String, Bitmap> implements ImageCache {
        private static final int CACHE_SIZE = 8 * 1024 * 1024; // 8 MiB

        BitmapCache() {
            super(CACHE_SIZE);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // A 100x100 RGB_565 bitmap has 200 bytes per row, so it counts 20,000 bytes toward the
            // limit.
            return value.getRowBytes() * value.getHeight();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
