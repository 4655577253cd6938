/*
 * Adds toolbar menu entries. Icon items are created directly on the Menu. Text items are inflated
 * from a shared menu resource whose action view holds a TextView. Overloads that take resource ids
 * resolve them through ResHelper and delegate to the String or Drawable versions. OnClickListener
 * passes clicks on to the caller as a TextView callback.
 */
package com.h4399.gamebox.utils;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.util.ResHelper;

public class ToolBarUtils {

    public static final MenuItem addIconMenuItem(Menu menu, @DrawableRes int icon,
        MenuItem.OnMenuItemClickListener listener) {
        return addIconMenuItem(menu, ResHelper.getDrawable(icon), listener);
    }

    public static final MenuItem addIconMenuItem(Menu menu, Drawable drawable,
        MenuItem.OnMenuItemClickListener listener) {
        // The item id is the menu size before adding, so successive icon items on an empty menu
        // get ids 0, 1, 2. The title is empty because only the icon is shown.
        return menu.add(Menu.NONE, menu.size(), Menu.NONE, "")
            .setIcon(drawable)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            .setOnMenuItemClickListener(listener);
    }

    public static final TextView addTextMenu(MenuInflater menuInflater, Menu menu,
        @StringRes int text, OnClickListener onClickListener) {
        return addTextMenu(menuInflater, menu, ResHelper.getString(text), onClickListener);
    }

    /**
     * Returns the TextView rather than the MenuItem, so callers can change the label later.
     */
    public static final TextView addTextMenu(MenuInflater menuInflater, Menu menu, String text,
        OnClickListener onClickListener) {
        menuInflater.inflate(R.menu.menu_common_toolbar_item, menu);
        MenuItem postItem = menu.findItem(R.id.item_common_toolbar_menu);
        View view = postItem.getActionView();
        TextView itemView = view.findViewById(R.id.tv_common_toolbar_menu);
        itemView.setText(text);
        itemView.setOnClickListener(onClickListener);
        return itemView;
    }

    /**
     * Uses the default font_main_black color through the String overload.
     */
    public static final MenuItem addTextMenuItem(MenuInflater menuInflater, Menu menu, @StringRes int text,
        OnClickListener onClickListener) {
        return addTextMenuItem(menuInflater, menu, ResHelper.getString(text), onClickListener);
    }

    public static final MenuItem addTextMenuItem(MenuInflater menuInflater, Menu menu, String text,
        @ColorRes int textColor, OnClickListener onClickListener) {
        // The label lives in the item's action view, so styling and clicks apply to that TextView,
        // not to the MenuItem.
        menuInflater.inflate(R.menu.menu_common_toolbar_item, menu);
        MenuItem postItem = menu.findItem(R.id.item_common_toolbar_menu);
        View view = postItem.getActionView();
        TextView itemView = view.findViewById(R.id.tv_common_toolbar_menu);
        itemView.setText(text);
        // textColor is a color resource id, resolved to a color here.
        itemView.setTextColor(ResHelper.getColor(textColor));
        itemView.setOnClickListener(onClickListener);
        return postItem;
    }

    public static final MenuItem addTextMenuItem(MenuInflater menuInflater, Menu menu, String text,
        OnClickListener onClickListener) {
        return addTextMenuItem(menuInflater, menu, text, R.color.font_main_black, onClickListener);
    }

    public static abstract class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The cast holds because in this class the listener is attached only to the toolbar
            // TextView.
            onTextClick((TextView) v);
        }

        public abstract void onTextClick(TextView v);
    }
}
