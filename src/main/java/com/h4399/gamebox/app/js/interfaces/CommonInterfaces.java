/*
 * Bridge named "Common" that exposes general page utilities: clipboard access, channel and SDK
 * version queries, closing the page, device id delivery, screenshot saving, load status and
 * share-button setup. Methods annotated @JavascriptInterface are called by the page on the
 * WebView's bridge thread. Closing the page is posted to the UI thread, while load status and
 * share data leave as LiveDataBus events. Device ids that are not return values go back to the
 * page as a postMessage call through callJsFunction.
 */
package com.h4399.gamebox.app.js.interfaces;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.m4399.giab.api.Giab;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.js.JsExtConfig;
import com.h4399.gamebox.app.js.JsProvider;
import com.h4399.gamebox.data.entity.game.ShareEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.utils.DateUtils;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.ActivityStackManager;
import com.h4399.robot.foundation.DeviceUuidGenerator;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.permission.IPermissionCallback;
import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.AppUtils;
import com.h4399.robot.tools.ClipboardUtils;
import com.h4399.robot.tools.FileUtils;
import com.h4399.robot.tools.GsonUtil;
import com.h4399.robot.tools.HandlerUtil;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.tools.WebViewUtils;
import com.h4399.robot.tools.logger.Logger;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5PermissionRejectAlertDialog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

public class CommonInterfaces extends BaseInterfaces {

  private static final String INTERFACE_NAME = "Common";
  private static final String PLAYGROUND_ACTIVITY_CLASS
      = "com.h4399.gamebox.module.game.playground.main.GamePlaygroundActivity";

  public CommonInterfaces(JsProvider provider) {
    // Type 3 is the dispatch type sendRequest uses and is part of this bridge's identity in
    // JsProvider's set.
    super(provider, INTERFACE_NAME, 3);
  }

  /**
   * Cuts a width x height region starting at (left, top) out of bitmap into a new ARGB bitmap
   * clipped to a rounded rectangle. The round rect is drawn first, then SRC_IN keeps source pixels
   * only where it was drawn. For example, left 10, top 20, width 100 and height 50 copy source
   * (10,20)-(110,70) to (0,0)-(100,50); with roundPx 0 the result is a plain crop.
   */
  private Bitmap roundBitmap(Bitmap bitmap, int width, int height, int left, int top, float roundPx) {
    Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    final Rect rect = new Rect(left, top, left + width, top + height);
    final Rect dstRect = new Rect(0, 0, width, height);
    final RectF rectF = new RectF(dstRect);
    canvas.drawARGB(0, 0, 0, 0);
    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, dstRect, paint);
    return output;
  }

  private void postDeviceInfo(String deviceId) {
    // The page receives a JS object literal, posted with target origin '*': id abc gives
    // {eventType:'deviceEvent', deviceInfo: 'abc'}. An empty id is sent when there is no activity
    // or the permission is denied.
    String webMsg = "{eventType:'deviceEvent', deviceInfo: '" + deviceId + "'}";
    callJsFunction("postMessage", webMsg, "'*'");
  }

  private void closeActivity() {
    //关闭该游戏相关页面并且关闭游戏
    if (getActivity() == null) {
      return;
    }
    // Playground pages are closed by class through ActivityStackManager, with the class looked up
    // by name through Class.forName; any other activity just finishes itself.
    if (getActivity().getClass().getName().equals(PLAYGROUND_ACTIVITY_CLASS)) {
      try {
        Class<?> cls = Class.forName(PLAYGROUND_ACTIVITY_CLASS);
        ActivityStackManager.getInstance().finishActivityByClass(cls);
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
    } else {
      getActivity().finish();
    }
  }

  /**
   * @param bitmap 需要保存的图片
   */
  private static void saveBitmapToGallery(Bitmap bitmap, Activity activity, SingleEmitter emitter) throws Exception {
    // Reports through the emitter: onError carries a message that saveBitmap shows as a toast, and
    // onSuccess carries the file path. The file goes under external storage, in the folder named
    // by a resource string, named by the current timestamp plus the jpg extension.
    if (bitmap == null) {
      emitter.onError(new Throwable("图片不存在"));
      return;
    }
    String fileName;
    String folderName = ResHelper.getString(R.string.txt_folder_name);  //文件夹名
    String fileEnd = DateUtils.getCurrentTimestamp(); //时间
    //创建文件后缀名
    fileName = fileEnd + ResHelper.getString(R.string.txt_image_file_extension_jpg);
    String filePath = Environment.getExternalStorageDirectory() + File.separator + folderName + File.separator + fileName;

    //图片字节流
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // The JPEG is built in memory at quality 100 first, so its size can be checked against
    // FileUtils.getAvailableSpace before anything is written.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    final byte[] bytes = baos.toByteArray();
    //检查可用空间是否充足
    long availSpace = FileUtils.getAvailableSpace();
    if ((baos.size() / 1024) > availSpace) {
      emitter.onError(new Throwable("系统空间不足"));
      return;
    }
    //写入流
    String resultPath;
    try {
      //判断是否写入成功
      boolean bResult = FileUtils.saveBytesToFile(bytes, folderName, fileName);
      baos.flush();
      baos.close();
      if (!bResult) {
        emitter.onError(new Throwable("图片无法存储"));
        return;
      }
      resultPath = bResult ? filePath : "";
    } catch (Exception e) {
      emitter.onError(new Throwable("图片无法存储"));
      return;
    }
    // Success is emitted before the media scan broadcast, so a failing broadcast is only logged
    // and never turns the result into an error.
    emitter.onSuccess(resultPath);
    try {
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath));
      activity.sendBroadcast(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 检查更新开关
   *
   * @return boolean：true:有更新         false:没更新
   */
  @JavascriptInterface
  public boolean checkUpdate() {
    // Returns the JsExtConfig switch, not the result of any actual update check.
    return JsExtConfig.isEnabled();
  }

  /**
   * 关闭webview
   */
  @JavascriptInterface
  public void closeWeb() {
    // Posted to the UI thread because this method runs on the bridge thread and finishing
    // activities belongs on the main thread.
    HandlerUtil.runOnUiThread(this::closeActivity);
  }

  /**
   * 复制文本到剪切板中
   *
   * @param text 文本
   */
  @JavascriptInterface
  public void copyToClipboard(String text) {
    ClipboardUtils.copyText(AppProxyUtils.getContext(), text);
    ToastUtils.showShortTextToast("已复制到剪贴板");
  }

  /**
   * 获取渠道名称
   *
   * @return String：渠道
   */
  @JavascriptInterface
  public String getChannelName() {
    return AppUtils.getChannel();
  }

  /**
   * 获取设备Id，通过postMessage回传给页面
   */
  @JavascriptInterface
  public void getDeviceInfo() {
    // Without an activity no permission can be requested, so an empty id is posted at once.
    if (getActivity() == null) {
      postDeviceInfo("");
      return;
    }
    String deviceId = DeviceUuidGenerator.getUdid();
    // The id read above is sent only if READ_PHONE_STATE is already held. Otherwise a rationale
    // dialog requests the permission and the id is read again on grant; denial posts an empty id
    // and shows the rejection dialog.
    if (PermissionUtils.hasPermissions(AppProxyUtils.getContext(), Manifest.permission.READ_PHONE_STATE)) {
      postDeviceInfo(deviceId);
    } else {
      //申请手机信息权限
      PermissionUtils.requestPhoneStateWithText(getActivity(), ResHelper.getString(R.string.permission_activity_title), ResHelper.getString(R.string.permission_activity_manual), new IPermissionCallback() {
        @Override
        public void onGranted() {
          String deviceId = DeviceUuidGenerator.getUdid();
          postDeviceInfo(deviceId);
        }

        @Override
        public void onDenied() {
          postDeviceInfo("");
          H5PermissionRejectAlertDialog.showPhoneRejectedDialog(getActivity());
        }
      });
    }
  }

  /**
   * 获取SDK版本
   *
   * @return String：SDK版本
   */
  @JavascriptInterface
  public String getPaySdkVersion() {
    return Giab.getVersion();
  }

  /**
   * 将剪切板中的内容粘贴到前端输入框中
   *
   * @return String：剪切板的内容
   */
  @JavascriptInterface
  public String pasteFromClipboard() {
    return ClipboardUtils.getClipboardText(AppProxyUtils.getContext());
  }

  public void saveBitmap(final Activity activity, final Bitmap bitmap) {
    // Runs saveBitmapToGallery inside a Single; the toast shows either the emitter's error message
    // or a success text.
    Single.create((SingleOnSubscribe<String>) emitter -> saveBitmapToGallery(bitmap, activity, emitter))
        .compose(RxUtils.singleTransformer())
        .subscribe(new SingleObserverWrapper<String>() {
          @Override
          public void onFailure(Throwable e) {
            if (e != null) {
              ToastUtils.showShortTextToast(e.getMessage());
            }
          }

          @Override
          public void onResult(String s) {
            ToastUtils.showShortTextToast("保存成功");
          }
        });
  }

  /**
   * 获取设备信息
   */
  @JavascriptInterface
  public void requestDeviceInfo(String content) {
    // Same flow as getDeviceInfo, except that the rationale text comes from the page, with a
    // default when it is null or empty.
    String txtContent = content;
    if (TextUtils.isEmpty(txtContent)) {
      txtContent = "用于统计活动结果和优化活动";
    }
    if (getActivity() == null) {
      postDeviceInfo("");
      return;
    }
    String deviceId = DeviceUuidGenerator.getUdid();
    if (PermissionUtils.hasPermissions(AppProxyUtils.getContext(), Manifest.permission.READ_PHONE_STATE)) {
      postDeviceInfo(deviceId);
    } else {
      //申请手机信息权限
      PermissionUtils.requestPhoneStateWithText(getActivity(), ResHelper.getString(R.string.permission_activity_title), txtContent, new IPermissionCallback() {
        @Override
        public void onGranted() {
          String deviceId = DeviceUuidGenerator.getUdid();
          postDeviceInfo(deviceId);
        }

        @Override
        public void onDenied() {
          postDeviceInfo("");
          H5PermissionRejectAlertDialog.showPhoneRejectedDialog(getActivity());
        }
      });
    }
  }

  /**
   * 保存截屏
   */
  @SuppressWarnings("unchecked")
  @JavascriptInterface
  public void saveScreenshot(String params) {
    // params is JSON with numeric width, height, left and top. Values go through Number, so 100.0
    // becomes 100, and a missing key makes intValue throw.
    Map<String, Object> result = GsonUtil.fromJson(params, Map.class);
    int width = ((Number) result.get("width")).intValue();
    int height = ((Number) result.get("height")).intValue();
    int left = ((Number) result.get("left")).intValue();
    int top = ((Number) result.get("top")).intValue();
    Logger.e("width = " + width + ", height = " + height + ", left = " + left + ", top = " + top);
    //获取截屏
    Bitmap screenShotImage = WebViewUtils.captureWebView(provider.getWebView());
    //截取指定区域的bitmap
    Bitmap scaleMap = roundBitmap(screenShotImage, width, height, left, top, 0);
    //保存图片到相册
    saveBitmap(provider.getActivity(), scaleMap);
  }

  /**
   * web页面加载状态
   *
   * @param show 是否显示
   */
  @JavascriptInterface
  public void showLoadStatus(boolean show) {
    // Forwarded on the event_webview_load_status bus channel to whatever screen observes it.
    LiveDataBus.get().with("event_webview_load_status", Boolean.class)
        .post(show);
  }

  /**
   * 显示分享按钮
   *
   * @param title   标题
   * @param conment 内容
   * @param picurl  图片地址
   * @param url     链接
   */
  @JavascriptInterface
  public void showShareBtn(String title, String conment, String picurl, String url) {
    // Nothing is posted when PrivacyManager's check returns false.
    if (!PrivacyManager.getInstance().checkPrivacyLimit(getActivity())) {
      return;
    }
    // ShareEntity takes url before picurl, the reverse of this method's parameter order.
    LiveDataBus.get().with("event_set_toolbar_share", ShareEntity.class)
        .post(new ShareEntity(title, conment, url, picurl));
  }

  @Override
  protected void onBinderCallback(String msg, int code) {

  }
}
