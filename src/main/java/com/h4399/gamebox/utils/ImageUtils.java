/*
 * Wraps the project's image loader with fixed presets and adds plain Bitmap conversions. Most
 * network loaders build an ImageLoaderOptions with the shared header map, a radius, a corner type
 * and a placeholder, then call displayUrlWithOptions. Radius and size arguments are in dp and are
 * converted to pixels through ScreenUtil, except where noted below. The second half encodes,
 * decodes, rotates, crops and tiles Bitmaps on the calling thread. compressBitmapToBytes recycles
 * the bitmap passed to it, so callers must not reuse that bitmap afterwards.
 */
package com.h4399.gamebox.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderOptions;
import com.h4399.robot.thirdpart.imageloader.listener.ImageSaveListener;
import com.h4399.robot.thirdpart.imageloader.transformations.CornerType;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片工具类
 */
public final class ImageUtils {
  /**
   * One shared, mutable header map, filled once in the static block and attached to the
   * option-based loads; loadTopCornerImage and the displayUrl shortcuts are not given it here.
   */
  private static Map<String, String> REQUEST_HEADERS;

  static {
    REQUEST_HEADERS = new HashMap<>();
    REQUEST_HEADERS.put("Referer", "http://app.forums.example");
  }

  /**
   * 加载四角圆角的网络图片，ImageView 为 CENTER_CROP 时居中裁剪
   */
  public static void loadImage(Context context, final ImageView view, String url, int errorRadius, int resId) {
    // errorRadius is applied in pixels through setRadiusPx, unlike the dp radius of the other
    // methods, and center-crop follows the view's own scale type.
    ImageLoaderOptions options = new ImageLoaderOptions.Builder(context)
      .setHeaders(REQUEST_HEADERS)
      .setRadiusPx(errorRadius)
      .setCornerType(CornerType.ALL)
      .setCenterCrop(view.getScaleType() == ImageView.ScaleType.CENTER_CROP)
      .setPlaceholderResId(resId)
      .setCrossFade(false)
      .build();
    ImageLoaderManager.getInstance().displayUrlWithOptions(view, url, options);
  }

  /**
   * 调用该方法，有缓存的图片直接使用缓存图片
   */
  public static void loadImageWithDiskCache(Context context, final ImageView view, String url, int errorRadius, int resId) {
    // Keeps the memory cache, caches at every disk level and decodes as a bitmap with cross-fade
    // on; no corner rounding is set.
    ImageLoaderOptions options = new ImageLoaderOptions.Builder(context)
      .setHeaders(REQUEST_HEADERS)
      .setPlaceholderResId(resId)
      .setCrossFade(true)
      .setSkipMemoryCache(false)
      .setDiskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.All)
      .setAsBitmap(true)
      .build();
    ImageLoaderManager.getInstance().displayUrlWithOptions(view, url, options);
  }

  public static void loadRoundedImage(ImageView imageView, String url, int errorImageResId) {
    // Fixed 6 dp radius, zero width and height, and no corner type, passed straight to
    // loadImageWithOptions.
    loadImageWithOptions(imageView, url, 6, 0, 0, null, errorImageResId);
  }

  public static void loadRoundedImageWithSize(ImageView imageView, String url, int width, int height) {
    // width and height are dp values; loadImageWithOptions converts them to pixels.
    loadImageWithCornerType(imageView, url, 6, width, height, null);
  }

  public static void loadSquareImage14(ImageView imageView, String url) {
    loadImageWithOptions(imageView, url, 14, 0, 0, null, R.drawable.icon_placeholder_square_14);
  }

  public static void loadSquareImage12(ImageView imageView, String url) {
    loadImageWithOptions(imageView, url, 12, 0, 0, null, R.drawable.icon_placeholder_square_12);
  }

  public static void loadSquareImage8(ImageView imageView, String url) {
    loadImageWithOptions(imageView, url, 8, 0, 0, null, R.drawable.icon_placeholder_square_8);
  }

  public static void loadDefaultImage(ImageView imageView, String url) {
    ImageLoaderManager.getInstance()
      .displayUrl(imageView, url);
  }

  public static void loadSquarePlaceholderImage(ImageView imageView, String url) {
    ImageLoaderManager.getInstance()
      .displayUrlPlain(imageView, url, R.drawable.icon_placeholder_square);
  }

  public static void loadRectPlaceholderImage(ImageView imageView, String url) {
    ImageLoaderManager.getInstance()
      .displayUrlPlain(imageView, url, R.drawable.icon_placeholder_rect);
  }

  public static void loadRectRoundPlaceholderImage(ImageView imageView, String url) {
    ImageLoaderManager.getInstance()
      .displayUrlPlain(imageView, url, R.drawable.icon_placeholder_rect_round);
  }

  /**
   * 依据参数加载本地图片
   */
  public static void loadLocalImage(ImageView imageView, int resourceId, int radius, float width, float height, CornerType cornerType, int errorImageResId) {
    // Same option set as loadImageWithOptions, but it displays a drawable resource instead of a
    // URL.
    ImageLoaderOptions options = new ImageLoaderOptions.Builder(imageView.getContext())
      .setHeaders(REQUEST_HEADERS)
      .setCenterCrop(true)
      .setRadiusDp(radius)
      .setCornerType(cornerType)
      .setSize(ScreenUtil.dp2px(imageView.getContext(), width),
        ScreenUtil.dp2px(imageView.getContext(), height))
      .setPlaceholderResId(errorImageResId)
      .setCrossFade(false)
      .build();
    ImageLoaderManager.getInstance().displayResourceWithOptions(imageView, resourceId, options);
  }

  /**
   * 按圆角、尺寸和占位图加载网络图片
   */
  public static void loadImageWithOptions(ImageView imageView, String url, int radius, float width, float height, CornerType cornerType, int errorImageResId) {
    // radius is set in dp, and width and height are converted from dp to pixels, so 100 becomes
    // 300 px at a density of 3.
    ImageLoaderOptions options = new ImageLoaderOptions.Builder(imageView.getContext())
      .setHeaders(REQUEST_HEADERS)
      .setCenterCrop(true)
      .setRadiusDp(radius)
      .setCornerType(cornerType)
      .setSize(ScreenUtil.dp2px(imageView.getContext(), width),
        ScreenUtil.dp2px(imageView.getContext(), height))
      .setPlaceholderResId(errorImageResId)
      .setCrossFade(false)
      .build();
    ImageLoaderManager.getInstance().displayUrlWithOptions(imageView, url, options);
  }


  /**
   * 按指定圆角和占位图加载图片
   */
  public static void loadImageWithPlaceholder(ImageView imageView, String url, int radius, int errorImageResId) {
    loadImageWithOptions(imageView, url, radius, 0, 0, null, errorImageResId);
  }

  /**
   * 依据指定的圆角类型，默认占位图加载图片
   */
  public static void loadImageWithCornerType(ImageView imageView, String url, int radius, int width, int height, CornerType cornerType) {
    loadImageWithOptions(imageView, url, radius, width, height, cornerType, R.drawable.icon_placeholder_rect_round);
  }

  /**
   * 加载图片仅仅只有顶部圆角
   */
  public static void loadTopCornerImage(Context context, ImageView imageView, String url, int errorId) {
    // Size 204 by 132 is passed without dp conversion, and no request headers are set, unlike
    // loadImageWithOptions.
    ImageLoaderOptions options = new ImageLoaderOptions.Builder(context)
      .setCenterCrop(true)
      .setRadiusDp(3)
      .setSize(204, 132)
      .setCornerType(CornerType.TOP)
      .setPlaceholderResId(errorId)
      .build();
    ImageLoaderManager.getInstance().displayUrlWithOptions(imageView, url, options);
  }


  /**
   * 加载用户头像
   */
  public static void loadUserAvatar(Context context, ImageView imageView, String url) {
    // The raw url is first passed through UserInfoUtils.getAvatarUrl, then shown as a circle with
    // the default head placeholder.
    ImageLoaderManager.getInstance().displayCircle(context, imageView, UserInfoUtils.getAvatarUrl(url), R.drawable.icon_user_default_head);
  }

  /**
   * 图片压缩方法
   */
  public static byte[] compressBitmapToBytes(Bitmap bitmap, int uploadFileCompressSize) {
    if (bitmap == null) {
      return null;
    }
    // 设置初始值，100代表不压缩
    int quality = 100;
    ByteArrayOutputStream byte_Array = new ByteArrayOutputStream();
    // 以JPEG格式压缩到内存
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byte_Array);
    // 大于指定大小（单位KB）时逐步降低质量重新压缩
    while (byte_Array.toByteArray().length / 1024 > uploadFileCompressSize && quality > 0) {
      // reset discards the previous pass so the stream holds only the latest encoding. Size is
      // checked in whole KB by integer division, so with a limit of 100 an output of 103,423 bytes
      // (about 100.99 KB) already passes. Starting above the limit, quality steps through 90, 80
      // and so on until the output fits or quality reaches 0, giving at most ten re-encodes.
      byte_Array.reset();
      // Quality drops by 10 before each pass.
      quality -= 10;
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byte_Array);
    }
    try {
      byte_Array.flush();
      byte_Array.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // The input bitmap is recycled, so the caller must not draw or reuse it after this call.
    bitmap.recycle();
    // toByteArray still works after close, because closing a ByteArrayOutputStream has no effect.
    return byte_Array.toByteArray();
  }

  /**
   * 读取图片文件并转为JPEG字节
   */
  public static byte[] readImageFileBytes(File file) {
    if (file == null) {
      return null;
    }
    ByteArrayOutputStream byte_Array = new ByteArrayOutputStream();
    // A missing file yields an empty array rather than null; only a null file yields null.
    if (file.exists()) {
      try {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // A file that BitmapFactory cannot decode also yields an empty array.
        if (bitmap == null) {
          return byte_Array.toByteArray();
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byte_Array);
        try {
          byte_Array.flush();
          byte_Array.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
        bitmap.recycle();
      } catch (OutOfMemoryError e) {
        // 内存不足时忽略
      }
    }
    // After an OutOfMemoryError, the bytes written so far are returned, which may be none or a
    // partial JPEG.
    return byte_Array.toByteArray();
  }

  /**
   * 将从exif中读到的角度，转为int类型。
   */
  public static int getExifRotation(String path) {
    int rotation = 0;
    try {
      final ExifInterface exif = new ExifInterface(path);
      final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      // Mirrored and transposed orientations fall to the default and report 0, as does a failed
      // read.
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          rotation = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          rotation = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          rotation = 270;
          break;
        case ExifInterface.ORIENTATION_UNDEFINED:
        case ExifInterface.ORIENTATION_NORMAL:
        default:
          break;
      }
    } catch (final IOException e) {
      e.printStackTrace();
    }
    return rotation;
  }

  /**
   * 依据从exif中读到的角度，旋转图片
   */
  public static Bitmap rotateBitmapByExif(Bitmap bitmap, String path) {
    Matrix matrix = new Matrix();
    matrix.setRotate(getExifRotation(path));
    // For 90 or 270 degrees, the result's width and height are swapped, and the filter flag
    // smooths the resampling. The input bitmap is not recycled here.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
  }

  public static void saveImage(Context context, String imageUrl, String path, String author_nickname, ImageSaveListener imageSaveListener, boolean isVideo) {
    ImageLoaderManager.getInstance().saveImage(context, imageUrl, path, author_nickname, imageSaveListener,
      isVideo);
  }
  /**
   * 位图转 PNG 字节
   */
  public static byte[] bitmapToBytes(Bitmap bitmap) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // PNG is lossless, so the quality argument has no effect on the output.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }

  public static Bitmap bytesToBitmap(byte[] bytes) {
    // Returns null both for null input and for bytes that BitmapFactory cannot decode.
    return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
  }

  /**
   * 把任意 Drawable 画成位图
   */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
      // The drawable's own bitmap is returned without copying, so the result is shared with the
      // drawable.
      return ((BitmapDrawable) drawable).getBitmap();
    }
    // Drawables without an intrinsic size report -1, which is clamped to 1, giving a 1 x 1 bitmap
    // for such input.
    int width = Math.max(drawable.getIntrinsicWidth(), 1);
    int height = Math.max(drawable.getIntrinsicHeight(), 1);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // setBounds changes the drawable's bounds as a side effect of drawing it.
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return bitmap;
  }

  public static Bitmap decodeResource(Context context, int resId, Bitmap.Config config) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = config;
    // inPreferredConfig is only a preference; the decoder may choose another config.
    return BitmapFactory.decodeResource(context.getResources(), resId, options);
  }

  /**
   * 居中裁成正方形，供圆角处理用
   */
  public static Bitmap prepareBitmap(Context context, Bitmap bitmap) {
    // For a 300 x 200 bitmap, size is 200 and the crop starts at (50, 0), keeping the centre
    // square.
    int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
    return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
  }

  /**
   * 把位图平铺成 columns × rows 块，块间横向留 hGap、纵向留 vGap 像素（进度条的条纹底图）
   */
  public static Bitmap processBitmap(Bitmap bitmap, int columns, int rows, int hGap, int vGap) {
    // For a 10 x 4 tile with 3 columns, 2 rows, hGap 2 and vGap 1, the width is 3*10 + 2*2 = 34
    // and the height is 2*4 + 1 = 9, with tiles at x 0, 12, 24 and y 0, 5. Zero columns or rows
    // makes a size non-positive, which is clamped to 1, giving a blank 1 x 1 bitmap.
    int width = columns * bitmap.getWidth() + (columns - 1) * hGap;
    int height = rows * bitmap.getHeight() + (rows - 1) * vGap;
    Bitmap result = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    for (int row = 0; row < rows; row++) {
      for (int column = 0; column < columns; column++) {
        canvas.drawBitmap(bitmap, column * (bitmap.getWidth() + hGap), row * (bitmap.getHeight() + vGap), null);
      }
    }
    return result;
  }
}
