/*
 * Checks the server for an app update once, caches the result, and works out what the update
 * prompt should show. checkUpdate sends channel, version and package name, and
 * handleUpdateResponse records success, posts it on "event_need_update_app" and toggles
 * JsExtConfig. computeUpdateStatus combines the cached updateType, whether the APK named after its
 * md5 is already in the cache path with a matching hash, and Wi-Fi state into one of the STATUS
 * constants or -1. The status and path methods all read updateInfo, so checkUpdate must complete
 * first.
 */
package com.h4399.gamebox.module.usercenter.data;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.js.JsExtConfig;
import com.h4399.gamebox.data.entity.usercenter.UpdateEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.usercenter.data.remote.UserCenterApi;
import com.h4399.gamebox.module.usercenter.utils.UserCenterUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.thirdpart.download.FileDownloadManager;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.AppUtils;
import com.h4399.robot.tools.FileUtils;
import com.h4399.robot.tools.NetworkUtils;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

/**
 * Title: UpdateRepository
 * <p>
 * Description: 更新仓库
 * </p>
 */
public class UpdateRepository extends H5BaseRepository {
  /**
   * 无需更新
   */
  public static final int STATUS_NO_UPDATE = 0;
  /**
   * 强制更新，尚未下载
   */
  public static final int STATUS_FORCE_DOWNLOAD = 1;
  /**
   * 已下载最新版本，非强制更新
   */
  public static final int STATUS_DOWNLOADED_OPTIONAL = 2;
  /**
   * 已下载最新版本，强制更新
   */
  public static final int STATUS_DOWNLOADED_FORCE = 3;
  /**
   * WIFI 下下载更新
   */
  public static final int STATUS_WIFI_DOWNLOAD = 4;
  /**
   * 请求是否成功
   */
  protected boolean requestSucceeded = false;
  /**
   * 更新信息
   */
  protected UpdateEntity updateInfo;
  private UserCenterApi.Api api;

  private UpdateRepository() {
    api = HttpManager.getInstance().createApiCached(UserCenterApi.Api.class);
  }

  public static UpdateRepository getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private UpdateEntity handleUpdateResponse(ResponseData entityResponseData)
      throws Exception {
    // The success flag is taken from the envelope, not thrown as an error, so a failed check still
    // resolves the Single.
    requestSucceeded = entityResponseData.isSuccessed();
    LiveDataBus.get().with("event_need_update_app", Boolean.class)
        .post(requestSucceeded);

    // The JS extension switch follows the same flag on every fresh response.
    JsExtConfig.setEnabled(requestSucceeded);
    updateInfo = (UpdateEntity) entityResponseData.data;
    // The cached field may stay null, but subscribers always get an entity; an empty one when the
    // response had no data.
    return updateInfo != null ? updateInfo : new UpdateEntity();
  }

  /**
   * 更新是否已经下载完成
   *
   * @return true 已下载且校验正确
   */
  public boolean isUpdateDownloaded() {
    if (updateInfo == null) {
      return false;
    }
    String path = getApkPath();
    // The download manager's record alone is not enough; the file's hash must also equal the
    // server md5.
    boolean fileExists = FileDownloadManager.getInstance().isDownloaded(updateInfo.downloadUrl, path);
    String fileMd5 = FileUtils.getFileMd5(path);
    return fileExists && updateInfo.md5.equals(fileMd5);
  }

  /**
   * 获取版本名
   *
   * @return 版本信息
   */
  public String getVersionName() {
    if (updateInfo == null) {
      return "";
    }
    return updateInfo.versionName;
  }

  /**
   * 新下载的 APK 路径。
   *
   * @return {md5}.apk 的缓存路径
   */
  public String getApkPath() {
    // Name derived from the expected hash, e.g. md5 "ab12" gives "ab12.apk" in the user center
    // cache path.
    return UserCenterUtils.getCachePath(updateInfo.md5 + ".apk");
  }

  /**
   * 更新信息实体
   *
   * @return null: 未请求过
   */
  public UpdateEntity getUpdateInfo() {
    return updateInfo;
  }

  /**
   * 获取更新状态
   *
   * @return {@link #STATUS_FORCE_DOWNLOAD} 等
   */
  public int getUpdateStatus() {
    return computeUpdateStatus(false);
  }

  /**
   * 获取更新状态
   *
   * @param silent true - 可选更新时返回 -1
   * @return {@link #STATUS_FORCE_DOWNLOAD} 等
   */
  public int computeUpdateStatus(boolean silent) {
    // -1 means no usable check result yet, which callers treat differently from STATUS_NO_UPDATE.
    if (!requestSucceeded || updateInfo == null) {
      return -1;
    }
    // A verified download outranks every other state: updateType 1 gives 3, any other type gives
    // 2.
    if (isUpdateDownloaded()) {
      if (updateInfo.updateType == 1) {
        return UpdateRepository.STATUS_DOWNLOADED_FORCE;
      }
      return UpdateRepository.STATUS_DOWNLOADED_OPTIONAL;
    }

    if (updateInfo.updateType == 1) {
      return UpdateRepository.STATUS_FORCE_DOWNLOAD;
    }

    // updateType 2 maps to no update, or to -1 in silent mode.
    if (updateInfo.updateType == 2) {
      return silent ? -1 : UpdateRepository.STATUS_NO_UPDATE;
    }

    // updateType 0 asks for a Wi-Fi download only while Wi-Fi is connected; otherwise it falls to
    // STATUS_NO_UPDATE.
    if (updateInfo.updateType == 0 && NetworkUtils.isWifiConnected()) {
      return UpdateRepository.STATUS_WIFI_DOWNLOAD;
    }

    return UpdateRepository.STATUS_NO_UPDATE;
  }

  /**
   * 是否正在下载更新
   */
  public boolean downloadUpdate() {
    return FileDownloadManager.getInstance().isDownloading(updateInfo.downloadUrl, getApkPath());
  }

  public boolean isRequestSucceeded() {
    return requestSucceeded;
  }

  public Single<UpdateEntity> checkUpdate() {
    // Any earlier response, even one marked unsuccessful, is reused; no second request is made
    // while the process lives.
    if (updateInfo != null) {
      return Single.just(updateInfo);
    }
    Map<String, String> params = new HashMap<>(4);
    params.put("channel", AppUtils.getChannel());
    // The int version code is sent as text by string concatenation.
    params.put("version_code", AppUtils.getVersionCode() + "");
    params.put("version_name", AppUtils.getVersionName());
    params.put("package_name", AppProxyUtils.getContext().getPackageName());
    return api.checkAppUpdate(params)
        .map(this::handleUpdateResponse);
  }

  private static class SingletonHolder {
    public static final UpdateRepository INSTANCE = new UpdateRepository();
  }
}
