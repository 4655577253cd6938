/*
 * Styles the status bar with ImmersionBar using dark icons and the caller's alpha. The bar is
 * white on API 23 and above, and gray below that.
 */
package com.h4399.gamebox.utils;

import android.app.Activity;
import android.os.Build;

import com.gyf.barlibrary.ImmersionBar;
import com.h4399.gamebox.R;

public class StatusBarUtils {

  public static void setStatusBarStyle(Activity activity, float alpha) {
    // Dark status-bar icons need API 23. On older versions the 0.2f darkening is applied instead,
    // and the gray bar keeps the icons readable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      ImmersionBar.with(activity)
              .statusBarDarkFont(true, 0.2f)
              .statusBarColor(R.color.white)
              .statusBarAlpha(alpha)
              .init();
    } else {
      ImmersionBar.with(activity)
              .statusBarDarkFont(true, 0.2f)
              .statusBarColor(R.color.gray)
              .statusBarAlpha(alpha)
              .init();
    }
  }
}
