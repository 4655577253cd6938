package com.h4399.gamebox.util;

import com.h4399.gamebox.GBApp;

import com.h4399.gamebox.util.Imageloader.AbstractImageLoader;
import com.h4399.gamebox.util.Imageloader.IImageLoader;
import com.h4399.gamebox.util.Imageloader.UILImageLoader;

/**
 * 图片加载入口：所有请求交给 Universal-Image-Loader 实现
 */
public class ImageLoaderHelper extends AbstractImageLoader {

    private static ImageLoaderHelper instance;

    private final UILImageLoader uilLoader = new UILImageLoader();

    public static synchronized ImageLoaderHelper getInstance() {
        if (instance == null) {
            instance = new ImageLoaderHelper();
            // The loader is configured once, on first use, with the application context.
            instance.init(GBApp.getAppContext());
        }
        return instance;
    }

    public IImageLoader getUilLoader() {
        return uilLoader;
    }

    @Override
    protected IImageLoader getDelegate() {
        return uilLoader;
    }
}
