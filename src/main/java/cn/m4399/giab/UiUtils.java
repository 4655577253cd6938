/*
 * Resolves theme-dependent UI resources and starts activities. The theme style comes from the
 * current Giab config: theme value 1 picks the orange style, and any other value, or no Giab,
 * picks the default. The getters then read one attribute from that style, fall back to a given
 * resource if it is absent, and recycle the TypedArray. The activity starters apply the config's
 * enter and exit animations only when a config exists and FeatureFlags enables transitions.
 */
package cn.m4399.giab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import cn.m4399.giab.api.Giab;
import cn.m4399.giab.api.GiabConfig;
import cn.m4399.giab.main.RechargeManager;

public class UiUtils {

  public static int getThemeStyle() {
    Giab ggs = RechargeManager.getInstance().getGiab();
    // Make Giab_Appearance_Default as default style.
    int resStyle = R.style.Giab_Appearance_Default;
    final int themeOrange = 1;
    if (ggs != null) {
      if (ggs.config().theme() == themeOrange) {
        resStyle = R.style.Giab_Appearance_Orange;
      }
    }
    return resStyle;
  }

  public static int getPrimaryColor(Context context) {
    int style = UiUtils.getThemeStyle();
    TypedArray array = context.obtainStyledAttributes(style, new int[]{R.attr.primary_color});
    // Green is used when the style does not define primary_color.
    int primaryColor = R.color.primary_color_green;
    primaryColor = array.getResourceId(0, primaryColor);
    int color = context.getResources().getColor(primaryColor);
    array.recycle();
    return color;
  }

  public static Drawable getHsbDrawable() {
    // Uses GiabContext's context rather than a caller's, so that context must be set before this
    // is called.
    Context context = GiabContext.getContext();
    int style = UiUtils.getThemeStyle();
    TypedArray array = context.obtainStyledAttributes(style, new int[]{R.attr.hsb_drawable});
    int defId = R.drawable.hsb_drawable_default;
    int drawId = array.getResourceId(0, defId);
    Drawable drawable = context.getResources().getDrawable(drawId);
    array.recycle();
    return drawable;
  }

  public static LayoutInflater createThemedInflater(Context context) {
    // Apply theme to the dialogs.
    Context themedContext = new ContextThemeWrapper(context, getThemeStyle());
    // cloneInContext keeps the original inflater's setup, while views inflated through it take the
    // themed context.
    return LayoutInflater.from(context).cloneInContext(themedContext);
  }

  public static void setLightStatusBar(Window window) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      View decor = window.getDecorView();
      // Replaces the visibility flags with only the light status bar flag, clearing any others on
      // the decor view; below API 23 nothing changes.
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
  }

  public static boolean startActivitySafely(Activity activity, Intent intent) {
    try {
      // Returns false when startActivity or the transition setup throws, for example when no
      // activity matches the intent.
      activity.startActivity(intent);
      Giab ggs = RechargeManager.getInstance().getGiab();
      GiabConfig config = ggs == null ? null : ggs.config();
      if (null != config && FeatureFlags.isTransitionEnabled()) {
        activity.overridePendingTransition(config.startEnterAnim(), config.startExitAnim());
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
    try {
      // Same as startActivitySafely, but reports nothing: any exception is printed and swallowed.
      activity.startActivityForResult(intent, requestCode);

      GiabConfig config = RechargeManager.getInstance().getGiab().config();
      if (null != config && FeatureFlags.isTransitionEnabled()) {
        activity.overridePendingTransition(config.startEnterAnim(), config.startExitAnim());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static int getThemedResourceId(Context context, int attrId, int defId) {
    int style = UiUtils.getThemeStyle();
    TypedArray array = context.obtainStyledAttributes(style, new int[]{attrId});
    int drawId = array.getResourceId(0, defId);
    array.recycle();
    return drawId;
  }
}
