/*
 * Contract for an image library backend: show images in an ImageView from a resource, URL or file,
 * pause and resume loading, manage memory and disk caches, and save or download images.
 * ImageLoaderManager holds one implementation and forwards to it, though not pauseRequests or
 * displayThumbnail.
 */
package com.h4399.robot.thirdpart.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.h4399.robot.thirdpart.imageloader.listener.ImageLoadListener;
import com.h4399.robot.thirdpart.imageloader.listener.ImageSaveListener;
import com.h4399.robot.thirdpart.imageloader.listener.LoadImageCallBack;

import java.io.File;

public interface IImageLoaderStrategy {
	//静态显示图片相关接口
	void displayResource(ImageView imageView, int id);
	void displayUrl(ImageView imageView, String url);
	/**
	 * The one URL display entry that takes ImageLoaderOptions; every options-building helper in
	 * ImageLoaderManager ends here.
	 */
	void displayUrlWithOptions(ImageView imageView, String url, ImageLoaderOptions options);
	void displayFile(ImageView imageView, File file);
	void displayFileThumbnail(ImageView imageView, File file, int size);
	void displayWithPlaceholder(ImageView imageView, String url, int placeholderResId);
	void displayResourceWithOptions(ImageView imageView, int id, ImageLoaderOptions options);
	void displayFileWithPlaceholder(ImageView imageView, File file, int placeholderResId);

	//预加载启动缓存相关接口
	void preload(Context context, String path, ImageLoadListener listener);
	/**
	 * resumeRequests undoes pauseRequests; ImageLoaderManager exposes only the resume side.
	 */
	void resumeRequests(Context context);
	void pauseRequests(Context context);

	//缓存管理相关接口
	void trimMemory(Context context, int level);
	void clearDiskCache(Context context);
	void clearMemoryCache(Context context);
	void onLowMemory(Context context);
	String getCachePath(Context context);

	//图片保存下载相关接口
	void downloadImage(Context context, String imgUrl, String dirPath, String fileName, LoadImageCallBack callBack);
	void saveImage(Context context, String imgUrl, String dirPath, String fileName, ImageSaveListener listener, boolean isNotifyMediaUpdate);

	//特殊显示相关接口
	void displayThumbnail(Context context, ImageView imageView, String url, int radiusPx);

}
