package cn.m4399.support.network;

import android.content.Context;

import cn.m4399.support.ULog;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;

import org.apache.commons.io.FileUtils;

import localserver.ServerSetting;

public class GRequestQueue {
    public static final String CACHE_SUB_DIR = "m4399_sdk_cache";
    private Context mContext;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private HttpStack mHttpStack;

    public GRequestQueue(Context context) {
        mContext = context;
    }

    /**
     * The HTTP stack is created once and reused each time the queue is rebuilt. Responses are
     * cached under CACHE_SUB_DIR inside the app's cache directory.
     */
    private RequestQueue createQueue() {
        if (mHttpStack == null) {
            mHttpStack = new HurlStack(ServerSetting::rewrite);
        }

        GNetwork network = new GNetwork(mHttpStack);
        File cacheDir = FileUtils.getFile(mContext.getCacheDir(), CACHE_SUB_DIR);

        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        // Dispatcher threads start here. Without start(), added requests would never run.
        queue.start();

        return queue;
    }

    /**
     * After stop the queue is dropped, so the next enqueue or getImageLoader builds and starts a
     * new one.
     */
    public void destruct() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }

    public void enqueue(GRequest request) {
        ULog.v("Enqueue a new request: [%d, %s, %s]", request.getMethod(), request.getUrl(),
                request.getParams());
        if (mRequestQueue == null) {
            mRequestQueue = createQueue();
        }
        mRequestQueue.add(request);
    }

    /**
     * Returns null until enqueue or getImageLoader has run, and again after destruct.
     */
    public RequestQueue getQueue() {
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mRequestQueue == null) {
            mRequestQueue = createQueue();
        }
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(mRequestQueue, new GImageCache());
        }
        return mImageLoader;
    }
}
