/*
 * A popup menu of text rows, optionally with icons, built by Builder.create. Each MenuData becomes
 * a styled TextView in this vertical layout, which is also the content of its own PopupWindow.
 * showAt places the popup below an anchor at the right edge and lowers the Activity window's
 * alpha. Dismissal restores full opacity before the caller's dismiss listener runs. Tapping a row
 * hands the menu to that item's callback.
 */
package com.h4399.gamebox.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h4399.gamebox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字弹出菜单
 * 支持配置图标和文字
 *
 */
public class GBTextMenu extends LinearLayout {

    private static final String TAG = GBTextMenu.class.getSimpleName();
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    /**
     * Window alpha applied on show, from 0 (fully transparent) to 1 (no change); the builder
     * clamps it to that range.
     */
    private float backgroundAlpha;

    /**
     * The menu is itself the popup content. The window is dimmed each time the menu is shown.
     * Dismissing restores alpha 1.0 and then calls the caller's listener.
     */
    public GBTextMenu(Context context, final float alpha, final PopupWindow.OnDismissListener dismissListener) {
        super(context);
        inflater = LayoutInflater.from(context);
        // Passing true makes the popup focusable, so it takes key events such as back while shown.
        popupWindow = new PopupWindow(this,
                LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
        // A non-null background lets the platform dismiss the popup on an outside touch or a back
        // press; the drawable has no bitmap and draws nothing.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        //背景透明度
        backgroundAlpha = alpha;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * 设置 activity 透明度
     * @param alpha 0.0 - 1.0f
     */
    private void setBackgroundAlpha(float alpha) {
        // With a non-Activity context nothing is dimmed or restored.
        if (getContext() instanceof Activity) {

            WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) getContext()).getWindow().setAttributes(lp);
        }
    }

    /**
     * 在 anchor 下方靠右显示菜单
     * @param anchor 锚点 view
     */
    public void showAt(View anchor) {
        final int[] location = new int[2];
        // location[1] is the anchor's top in window coordinates, and adding its height gives its
        // bottom. Example: top 100 and height 48 put the popup's top at y 148, flush right since x
        // is 0 with RIGHT gravity.
        anchor.getLocationInWindow(location);
        //y 为 anchor 底部位置
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT,
                0,   location[1] + anchor.getHeight());
        // Dimming follows showing and onDismiss undoes it, so each show and dismiss pair leaves
        // the window at alpha 1.
        setBackgroundAlpha(backgroundAlpha);
    }

    /**
     * 关闭菜单
     */
    public void dismiss() {
        popupWindow.dismiss();
    }


    /**
     * 工厂类
     */
    public static class Builder {
        /* 数据类 */
        private List<MenuData> menuItems;
        private Context context;
        /* 0-1.0f */
        private float alpha;
        private int styleRes;
        private PopupWindow.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
            // 1.0 by default, so a menu built without setAlpha does not dim the window.
            this.alpha = 1.0f;
        }

        /**
         * 设置关闭监听事件
         */
        public Builder setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * 设置背景alpha
         * @param alpha 0-1.0f
         */
        public Builder setAlpha(float alpha) {
            // Out-of-range values are clamped: 1.5 becomes 1.0 and -0.2 becomes 0.
            if (alpha > 1.0f) {
                alpha = 1.0f;
            } else if (alpha < 0) {
                alpha = 0;
            }
            this.alpha = alpha;
            return this;
        }

        /**
         * 设置文字样式 , 默认 文字 长度小于三个字使用 {@link R.attr#GBTextMenuSmallWordsStyle}
         * 否则使用{@link R.attr#GBTextMenuBigWordsStyle}
         * @param styleRes 文字外观引用
         */
        public Builder setStyle(@AttrRes int styleRes) {
            // An attribute reference used as the TextView defStyleAttr; the default of 0 lets each
            // item's own length-based style apply.
            this.styleRes = styleRes;
            return this;
        }

        /**
         * 添加一个函数列表
         * @param name 功能名
         */
        public Builder addItem(final String name, OnClickCallback callback) {
            return addMenuData(new MenuData(name, 0, callback));
        }

        /**
         * 添加一个函数列表
         * @param name 功能名
         * @param iconRes 图标
         */
        public Builder addItemWithIcon(String name, @DrawableRes int iconRes, OnClickCallback callback) {
            return addMenuData(new MenuData(name, iconRes, callback));
        }

        /**
         * 添加icon
         * @param iconRes 图标
         */
        public Builder addIconItem(@DrawableRes int iconRes, OnClickCallback callback) {
            return addMenuData(new MenuData("", iconRes, callback));
        }

        /**
         * 添加一个数据
         */
        public Builder addMenuData(MenuData data) {
            // The list is created by the first add. Items keep the order they were added in, which
            // becomes the order of the rows.
            if (menuItems == null) {
                menuItems = new ArrayList<MenuData>();
            }
            menuItems.add(data);
            return this;
        }

        /**
         * 创建菜单对象
         */
        public GBTextMenu create() {
            // Each create() builds a new menu and popup. The window dims when the menu is shown.
            final GBTextMenu menu = new GBTextMenu(context, alpha, dismissListener);
            menu.setOrientation(LinearLayout.VERTICAL);
            TextView textView;
            for (final MenuData item: menuItems) {
                // A style set on the builder overrides every item's length-based style.
                if (styleRes != 0){
                    textView = new TextView(context, null, styleRes);
                }else{
                    textView = new TextView(context, null, item.getStyleRes());
                }
                if (item.getIconRes() != 0) {
                    Drawable drawable = context.getResources().getDrawable(item.getIconRes());
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to
                    // its minimum size and placed left of the text.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(drawable, null, null, null);
                }
                textView.setText(item.getTitle());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.getCallback().onItemClick(menu);
                    }
                });
                menu.addView(textView);
            }
            return menu;
        }
    }

    /**
     * 选项条点击回调
     */
    public static interface OnClickCallback {
        //对于没有点击 popwindow 消失的自己处理
        public void onItemClick(GBTextMenu textMenu);
    }

    /**
     * 数据类
     */
    static class MenuData {
        private String title;
        private int iconRes;
        private OnClickCallback callback;
        private int styleRes;

        /**
         * Titles of two characters or fewer get the small-words style and longer ones the
         * big-words style; for example "OK" (2) is small and "Delete" (6) is big.
         */
        public MenuData(String title, @DrawableRes int iconRes, OnClickCallback callback) {
            this.title = title;
            this.iconRes = iconRes;
            this.callback = callback;
            if (this.title.length() <= 2) {
                styleRes = R.attr.GBTextMenuSmallWordsStyle;
            } else {
                styleRes = R.attr.GBTextMenuBigWordsStyle;
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStyleRes() {
            return styleRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public OnClickCallback getCallback() {
            return callback;
        }

        public void setCallback(OnClickCallback callback) {
            this.callback = callback;
        }
    }
}
