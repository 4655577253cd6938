/*
 * Colors or dims the status bar across Android versions. From Lollipop on, colors are set on the
 * window directly; on KitKat the status bar is made translucent and a StatusBar view the height of
 * the bar is put at index 0 of the decor or drawer content, reused when already present, while the
 * app content is set to fit system windows so it isn't drawn under the bar. Below KitKat the
 * methods return without changes. Tinted colors are darkened by blendColor using an alpha, and the
 * dim variant overlays a translucent black bar on the content.
 */
package cn.m4399.giab;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.m4399.giab.gamebox.StatusBar;

public class StatusBarUtils {

    /**
     * Default darkening alpha out of 255 used by setStatusBarTinted and setDimmedStatusBar.
     */
    private static final int STATUS_BAR_ALPHA = 112;
    /**
     * Static cache of the bar height in pixels; 0 means not yet measured, and the first measured
     * value is kept for the process.
     */
    private static int statusBarHeight = 0;

    /**
     * 抽屉形式布局的 Activity 使用的 statusbar 设置方式。
     */
    @Deprecated
    static void applyDrawerStatusBar(@NonNull Activity activity, @NonNull DrawerLayout mDrawerLayout, @ColorInt int statusColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // 沉浸式状态栏
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 抽屉布局
        ViewGroup contentLayout =
                (ViewGroup) mDrawerLayout.getChildAt(0);
        // The StatusBar check makes repeated calls recolor the existing view instead of stacking
        // another one.
        if (contentLayout.getChildCount() > 0
                && contentLayout.getChildAt(0) instanceof StatusBar) {
            contentLayout.getChildAt(0).setBackgroundColor(statusColor);
        } else {
            contentLayout.addView(createStatusBarView(activity, statusColor), 0);
        }
        // Children of a non-linear layout overlap, so the second child is padded down by the bar
        // height to sit below the inserted bar.
        if (!(contentLayout instanceof LinearLayout)
                && contentLayout.getChildAt(1) != null) {
            contentLayout.getChildAt(1).setPadding(0,
                    getStatusBarHeight(activity),
                    0, 0);
        }
        ViewGroup drawerLayout =
                ((ViewGroup) mDrawerLayout.getChildAt(1));

        // Fitting is turned off on all three views so system insets don't add padding on top of
        // the inserted bar.
        mDrawerLayout.setFitsSystemWindows(false);
        contentLayout.setFitsSystemWindows(false);
        contentLayout.setClipToPadding(true);
        drawerLayout.setFitsSystemWindows(false);
    }

    private static void applyStatusBarColor(
            @NonNull Activity activity,
            @ColorInt int coloredStatus,
            @IntRange(from = 0, to = 255) int statusAlpha) {
        // Lollipop and later: the window is told to draw its own bar background and the
        // translucent flag is cleared, otherwise setStatusBarColor has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(blendColor(coloredStatus, statusAlpha));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup rootLayout = (ViewGroup) activity.getWindow().getDecorView();
            // KitKat has no status bar color API, so the blended color is painted on a StatusBar
            // view in the decor, recolored if already added.
            if (rootLayout.getChildCount() > 0
                    && rootLayout.getChildAt(0) instanceof StatusBar) {
                rootLayout.getChildAt(0).setBackgroundColor(blendColor(coloredStatus, statusAlpha));
            } else {
                rootLayout.addView(createColoredBar(activity, coloredStatus, statusAlpha), 0);
            }
            enableContentFitsSystemWindows(activity);
        }
    }

    /**
     * 状态栏沉浸式。
     */
    @Deprecated
    public static void setTranslucentStatus(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            enableContentFitsSystemWindows(activity);
        }
    }

    public static void setStatusBarTinted(@NonNull Activity activity, @ColorInt int coloredStatus) {
        applyStatusBarColor(activity, coloredStatus, STATUS_BAR_ALPHA);
    }

    @Deprecated
    public static void setStatusBarColorLegacy(@NonNull Activity activity, @ColorInt int statusColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // 设置沉浸式状态栏
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 由于使用沉浸式状态栏，所以状态栏没有背景色，此处添加一个具有相同高度的 View，并设置成需要的颜色来模拟状态栏颜色
        ViewGroup rootLayout = (ViewGroup) activity.getWindow().getDecorView();
        // Same as the KitKat path of applyStatusBarColor, but the color is used unblended.
        if (rootLayout.getChildCount() > 0
                && rootLayout.getChildAt(0) instanceof StatusBar) {
            rootLayout.getChildAt(0).setBackgroundColor(statusColor);
        } else {
            rootLayout.addView(createStatusBarView(activity, statusColor), 0);
        }
        enableContentFitsSystemWindows(activity);
    }

    /**
     * 使用不经减淡的颜色作为状态栏颜色。
     */
    public static void setStatusBarColorUndimmed(@NonNull Activity activity, @ColorInt int statusColor) {
        // Alpha 0 makes blendColor keep the color's red, green and blue as they are, forced
        // opaque.
        applyStatusBarColor(activity, statusColor, 0);
    }

    private static void applyDimmedStatusBar(
            @NonNull Activity activity,
            @IntRange(from = 0, to = 255) int dimAmount) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Window flags and content fitting come first, then the black overlay is added or updated.
        enableImmersiveLayout(activity);
        applyDimmedContent(activity, dimAmount);
    }

    private static void enableImmersiveLayout(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        configureWindowFlags(activity);
        enableContentFitsSystemWindows(activity);
    }

    private static StatusBar createTintBar(Activity activity, int dimAlpha) {
        StatusBar bar = new StatusBar(activity);
        bar.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity)));
        bar.setBackgroundColor(Color.argb(dimAlpha, 0, 0, 0));
        return bar;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void configureWindowFlags(Activity activity) {
        // On Lollipop and later the status bar becomes solid white and the navigation bar
        // translucent; KitKat only gets a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 把状态栏设置成白色
            activity.getWindow().setStatusBarColor(Color.WHITE);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setDimmedStatusBar(@NonNull Activity activity) {
        applyDimmedStatusBar(activity, STATUS_BAR_ALPHA);
    }

    @Deprecated
    static void applyDrawerLayoutCompat(@NonNull Activity activity, @NonNull DrawerLayout layout) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // 沉浸式状态栏
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //DrawerLayout
        ViewGroup contentLayout =
                (ViewGroup) layout.getChildAt(0);
        // Unlike applyDrawerStatusBar, no bar view is inserted; the content child fits system
        // windows itself so the system pads it below the translucent bar.
        contentLayout.setFitsSystemWindows(true);
        contentLayout.setClipToPadding(true);
        ViewGroup drawerLayout =
                ((ViewGroup) layout.getChildAt(1));

        drawerLayout.setFitsSystemWindows(false);
        layout.setFitsSystemWindows(false);
    }

    private static StatusBar createStatusBarView(Activity activity, int statusColor) {
        // 绘制一个高度等于状态栏高度的纯色矩形，以作为状态栏背景色
        StatusBar statusView = new StatusBar(activity);
        statusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity)));
        statusView.setBackgroundColor(statusColor);
        return statusView;
    }

    private static void applyDimmedContent(Activity activity, int dimAlpha) {
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        // 已添加遮罩时只更新其颜色
        if (contentView.getChildCount() > 1) {
            contentView.getChildAt(1).setBackgroundColor(Color.argb(dimAlpha, 0, 0, 0));
        } else {
            contentView.addView(createTintBar(activity, dimAlpha));
        }
    }

    private static StatusBar createColoredBar(Activity activity, int statusColor, int alpha) {
        StatusBar statusView = new StatusBar(activity);
        statusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity)));
        statusView.setBackgroundColor(blendColor(statusColor, alpha));
        return statusView;
    }

    private static void enableContentFitsSystemWindows(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Reads the first child of android.R.id.content, so it must run after the activity's
        // content view is set.
        ViewGroup contentLayout = (ViewGroup) rootView.getChildAt(0);
        contentLayout.setFitsSystemWindows(true);
        contentLayout.setClipToPadding(true);
    }

    private static int getStatusBarHeight(Context context) {
        // 缓存第一次获取到的高度值
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        // Falls back to 24dp converted to pixels with rounding: at density 3 this gives (int)(72 +
        // 0.5) = 72.
        if (result <= 0) {
            // 如果提取不到，则直接使用 24dp 作为高度。
            result = (int) (context.getResources().getDisplayMetrics().density * 24 + 0.5f);
        }

        statusBarHeight = result;
        return result;
    }

    /**
     * @param color       合成前的颜色
     * @param statusAlpha 状态栏透明度
     * @return 合成后的不透明颜色值
     */
    private static int blendColor(int color, int statusAlpha) {
        // Scales each channel by 1 - alpha/255 toward black and drops the input alpha. With alpha
        // 112 the factor is 143/255, so 0xFF3366 becomes red 143, green 29, blue 57, giving
        // 0xFF8F1D39.
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        float factor = 1f - statusAlpha / 255f;
        r = (int) (r * factor + 0.5);
        g = (int) (g * factor + 0.5);
        b = (int) (b * factor + 0.5);
        return 0xff000000 | r << 16 | g << 8 | b;
    }
}
