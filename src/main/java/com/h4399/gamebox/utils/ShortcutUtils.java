/*
 * Adds a home-screen shortcut that opens a game. addDesktopShortcut checks a gate and the shortcut
 * permission, and requests the permission when it is missing. checkAndAddShortcut then runs an Rx
 * Single that queries the launcher's favorites content provider for a row with the game's title.
 * If there is none, the game icon is preloaded and the shortcut is pinned, through ShortcutManager
 * on API 26 and above or the legacy install broadcast below that. A dialog then tells the user how
 * to check the result. The favorites URI comes from a provider guarded by a launcher READ_SETTINGS
 * permission, with a fallback to a stock authority chosen by SDK level.
 */
package com.h4399.gamebox.utils;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import com.h4399.gamebox.app.core.http.ApiConfigManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.robot.permission.IPermissionCallback;
import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.widget.H5AlertDialog;

import io.reactivex.Single;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ShortcutUtils {
  public static void addDesktopShortcut(Context context, GameInfoEntity entity) {
    // Nothing happens at all when ConditionUtils.checkCanProceed returns false.
    if (ConditionUtils.checkCanProceed()) {
      //判断权限
      if (PermissionUtils.hasShortcutPermission(context)) {
        checkAndAddShortcut(context, entity);
      } else {
        // On denial the user is sent to the app settings screen; the request is not retried.
        PermissionUtils.requestShortcut(context, new IPermissionCallback() {
          @Override
          public void onGranted() {
            checkAndAddShortcut(context, entity);
          }

          @Override
          public void onDenied() {
            PermissionUtils.openAppSettings(context);
          }
        });
      }
    }
  }

  /**
   * True only when the manufacturer string matches exactly and the version property read by
   * getMiuiVersionName contains V12. In that case shortcutExists queries the default launcher URI
   * directly.
   */
  public static boolean isMiuiV12() {
    String manufacturer = Build.MANUFACTURER;
    return !TextUtils.isEmpty(manufacturer)
            && manufacturer.equals("Xiaomi")
            && getMiuiVersionName().contains("V12");
  }

  /**
   * Scans every installed package's content providers and returns the authority of the first one
   * that meets two conditions. Its read or write permission must equal the given permission, and
   * its authority must contain .launcher.settings. Providers with blank authorities are skipped.
   * When nothing matches, an empty string is returned, so callers test for emptiness rather than
   * null.
   */
  protected static String findLauncherAuthority(Context context, String permission) {
    List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
    for (PackageInfo packageInfo : packageInfos) {
      ProviderInfo[] providers = packageInfo.providers;
      if (providers != null) {
        for (ProviderInfo provider : providers) {
          if (permission.equals(provider.readPermission)
                  || permission.equals(provider.writePermission)) {
            if (StringUtils.isBlank(provider.authority)) continue;
            if (provider.authority.contains(".launcher.settings")) {
              return provider.authority;
            }
          }
        }
      }
    }
    return "";
  }

  protected static String getLauncherAuthority(Context context) {
    return findLauncherAuthority(context, "com.android.launcher.permission.READ_SETTINGS");
  }

  /**
   * Resolves the activity that handles the HOME intent and returns its package name, or an empty
   * string when nothing resolves.
   */
  protected static String getDefaultLauncherPackage(Context context) {
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_HOME);
    ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,0);
    if (resolveInfo != null && resolveInfo.activityInfo != null){
      return resolveInfo.activityInfo.packageName;
    }
    return "";
  }

  /**
   * Runs getprop in a child process and returns the first line of its output, or null when reading
   * throws an IOException.
   */
  private static String getMiuiVersionName() {
    BufferedReader reader = null;
    try {
      Process ps = Runtime.getRuntime().exec(
              "getprop " + "ro.miui.ui.version.name");
      reader = new BufferedReader(new InputStreamReader(ps.getInputStream()), 1024);
      String str = reader.readLine();
      reader.close();
      return str;
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  /**
   * Builds the intent the shortcut launches. It names a fixed activity class and carries the game
   * id plus a boolean flag extra. CLEAR_TOP closes any activities above an existing instance of
   * that activity.
   */
  protected static Intent createShortcutIntent(Context context, GameInfoEntity entity) {
    Intent shortcutIntent = new Intent(Intent.ACTION_VIEW);
    shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    shortcutIntent.setClassName(context, "com.h4399.gamebox.module.game.playground.main.GamePlayTempActivity");
    shortcutIntent.setPackage("com.h4399.gamebox");
    shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    shortcutIntent.putExtra("key_game_id", entity.gameId);
    shortcutIntent.putExtra("key_flag",true);
    return shortcutIntent;
  }

  protected static Uri getLauncherSettingsUri(Context context) {
    final StringBuilder uriStr = new StringBuilder();
    String authority = getLauncherAuthority(context);
    if (authority == null || "".equals(authority.trim())) {
      authority = findLauncherAuthority(context, getDefaultLauncherPackage(context) + ".permission.READ_SETTINGS");
    }
    uriStr.append("content://");
    if (authority == null || "".equals(authority.trim())) {
      if (Build.VERSION.SDK_INT < 8) {
        uriStr.append("com.android.launcher.settings");
      } else if (Build.VERSION.SDK_INT < 19) {
        uriStr.append("com.android.launcher2.settings");
      } else {
        uriStr.append("com.android.launcher3.settings");
      }
    } else {
      uriStr.append(authority);
    }
    uriStr.append("/favorites?notify=true");
    Uri uri = Uri.parse(uriStr.toString());

    return uri;
  }

  /**
   * Gives the same URI as the last fallback of getLauncherSettingsUri, chosen by SDK level alone
   * without scanning packages.
   */
  protected static Uri getDefaultLauncherSettingsUri() {
    final StringBuilder uriStr =  new StringBuilder();
    uriStr.append("content://");
    if (Build.VERSION.SDK_INT < 8) {
      uriStr.append("com.android.launcher.settings");
    } else if (Build.VERSION.SDK_INT < 19) {
      uriStr.append("com.android.launcher2.settings");
    } else {
      uriStr.append("com.android.launcher3.settings");
    }
    uriStr.append("/favorites?notify=true");
    Uri uri = Uri.parse(uriStr.toString());
    return uri;
  }


  /**
   * Calls the hidden ContentResolver.acquireExistingProvider by reflection. It returns true when a
   * provider is already running for the URI, and false when the call returns null or throws any of
   * the caught exceptions.
   */
  private static boolean hasExistingProvider(ContentResolver cr, Uri uri) {
    try {
      Method method = ContentResolver.class.getMethod("acquireExistingProvider", Uri.class);
      Object object = method.invoke(cr, uri);
      return object != null;
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Counts favorites rows whose title equals the given title; any row means the shortcut is
   * treated as already present, and a null cursor gives false. On non-V12 devices the resolved URI
   * is queried only if its provider is already running; otherwise the default launcher URI is
   * used.
   */
  protected static boolean shortcutExists(Context context, String title) {
    Cursor c = null;
    final ContentResolver cr = context.getContentResolver();
    boolean isMiui = isMiuiV12();
    Uri uri = isMiui ?
            getDefaultLauncherSettingsUri() : getLauncherSettingsUri(context);
    if (isMiui) {
      c = cr.query(uri, null, "title=?", new String[]{title}, null);
    } else {
      boolean has = hasExistingProvider(cr, uri);
      if (has) {
        c = cr.query(uri, null, "title=?", new String[]{title}, null);
      } else {
        c = cr.query(getDefaultLauncherSettingsUri(), null, "title=?", new String[]{title}, null);
      }
    }
    boolean result = false;
    if (c != null) {
      result = c.getCount() > 0;
      c.close();
    }
    return result;
  }


  /**
   * The seed value true is ignored. It only gives the map step a value, so the lookup runs inside
   * the Single and its result reaches addShortcutIfAbsent after RxUtils.singleTransformer is
   * applied.
   */
  protected static void checkAndAddShortcut(Context context, GameInfoEntity entity) {
    Single.just(true)
            .map(v -> checkShortcutExists(context, entity, v))
            .compose(RxUtils.singleTransformer())
            .subscribe(success -> addShortcutIfAbsent(context, entity, success));
  }

  /**
   * A SecurityException from the query counts as no existing shortcut, so the add goes ahead
   * instead of failing.
   */
  private static Boolean checkShortcutExists(Context context, GameInfoEntity entity, Boolean v) throws Exception {
    try {
      return shortcutExists(context, entity.title);
    } catch (SecurityException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * success is true when a shortcut with the same title already exists; in that case only a
   * duplicate-shortcut toast is shown.
   */
  private static void addShortcutIfAbsent(Context context, GameInfoEntity entity, Boolean success) throws Exception {
    if (!success) {
      // Pinning waits for the icon bitmap delivered by the preload callback.
      ImageLoaderManager.getInstance().preload(context, entity.icon, bitmap -> {
        addShortcutWithIcon(context, entity, bitmap);
      });
    } else {
      ToastUtils.showShortTextToast("重复添加快捷方式");
    }
  }

  private static void addShortcutWithIcon(Context context, GameInfoEntity entity, Bitmap bitmap) {
    requestPinShortcut(context, entity, bitmap);
  }

  /**
   * Opens the help page under the CDN base URL returned by ApiConfigManager.
   */
  private static void openShortcutHelp(DialogInterface di, int i) {
    RouterHelper.Common.openUrl(ApiConfigManager.getCdnUrl() + "/public/intro/desktop/index.html");
  }

  private static void dismissDialog(DialogInterface di, int i) {
    di.dismiss();
  }

  /**
   * Path for versions below API 26. It sends the launcher INSTALL_SHORTCUT broadcast with the
   * title, the bitmap icon and the launch intent; duplicate=false asks the launcher not to add a
   * second copy.
   */
  protected static void installLegacyShortcut(Context context, GameInfoEntity entity, Bitmap bitmap) {
    Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
    addShortcutIntent.putExtra("duplicate", false);
    addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, entity.title);
    addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
    addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, createShortcutIntent(context, entity));
    context.sendBroadcast(addShortcutIntent);
  }

  /**
   * On API 26 and above the shortcut id is the game id, and the system reports back to
   * ShortcutReceiver through the PendingIntent. If the manager is missing or pinning is
   * unsupported, no request is made. The dialog appears on every path, including that one, because
   * the outcome is not checked here.
   */
  protected static void requestPinShortcut(Context context, GameInfoEntity entity, Bitmap bitmap) {
    if (Build.VERSION.SDK_INT >= 26) {
      ShortcutManager shortcutManager = (ShortcutManager)context.getSystemService(Context.SHORTCUT_SERVICE);
      if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
        ShortcutInfo sc = new ShortcutInfo.Builder(context, entity.gameId)
                .setIcon(Icon.createWithBitmap(bitmap))
                .setShortLabel(entity.title)
                .setIntent(createShortcutIntent(context, entity))
                .build();
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated requests reuse and update one
        // PendingIntent.
        PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, ShortcutReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        shortcutManager.requestPinShortcut(sc, shortcutCallbackIntent.getIntentSender());
      }
    } else {
      installLegacyShortcut(context, entity, bitmap);
    }
    new H5AlertDialog.Builder(context)
            .setTitle("已尝试将游戏添加到桌面")
            .setMessage("您可退回手机桌面查看，若桌面未展示，需打开手机设置，为游戏盒子开启\"创建桌面快捷方式\"的权限")
            .setMessageGravity(Gravity.LEFT)
            .setPositiveButton("功能说明", (di, i) -> openShortcutHelp(di, i))
            .setNegativeButton("知道了", (di, i) -> dismissDialog(di, i))
            .create()
            .show();
  }
}
