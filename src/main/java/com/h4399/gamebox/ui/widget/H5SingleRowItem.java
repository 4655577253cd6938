/*
 * Builds a settings-style row from an inflated layout: an icon, a title, a number, a tip text and
 * a "new" marker. The constructor reads two styled attributes: an optional icon, hidden when
 * absent, and an optional title string resource. It then hides the marker. After that, callers
 * fill the row through setters, each of which writes one child view.
 */
package com.h4399.gamebox.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.h4399.gamebox.R;

/**
 * 用户中心单行条目
 */
public class H5SingleRowItem extends RelativeLayout {
    private final static String TAG = H5SingleRowItem.class.getSimpleName();
    private ImageView itemIcon;
    private TextView titleView;
    private TextView numView;
    private TextView tipView;
    private TextView newTipView;

    public H5SingleRowItem(Context context) {
        this(context, null);
    }

    public H5SingleRowItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // This constructor inflates the layout and looks up the child views; the one-argument
        // constructor delegates here.
        LayoutInflater.from(context).inflate(R.layout.h5_widget_single_row_item, this);

        itemIcon = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.text_personal_center_item_title);
        numView = (TextView) findViewById(R.id.text_personal_center_item_num);
        tipView = (TextView) findViewById(R.id.text_personal_center_item_tip_text);
        newTipView = (TextView) findViewById(R.id.tv_new_tip);
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.H5SingleRowItem);
        // Index 0 of the H5SingleRowItem styleable is the icon; -1 marks "not given", and the icon
        // is then removed from layout with GONE instead of keeping empty space.
        int icon = array.getResourceId(0, -1);
        if (icon != -1) {
            itemIcon.setImageResource(icon);
            itemIcon.setVisibility(VISIBLE);
        } else {
            itemIcon.setVisibility(GONE);
        }

        // Index 1 is the title resource; 0 means absent and leaves the layout's default title text
        // untouched.
        int titleRes = array.getResourceId(1, 0);
        if (titleRes != 0) {
            setItemTitle(context.getString(titleRes));
        }
        array.recycle();
        // The marker starts hidden. INVISIBLE keeps its space, so showing it later does not shift
        // neighbouring views.
        setNewTipVisible(false);
    }

    public void setItemIcon(Drawable itemIcon) {
        this.itemIcon.setImageDrawable(itemIcon);
        // Forces visibility because the constructor may have set the icon GONE when no icon
        // attribute was given.
        this.itemIcon.setVisibility(VISIBLE);
    }

    public void setItemIcon(@DrawableRes int itemIcon) {
        this.itemIcon.setImageResource(itemIcon);
        this.itemIcon.setVisibility(VISIBLE);

    }

    public void setItemNum(String itemNum) {
        this.numView.setText(itemNum);
    }

    public void setItemTitle(String itemTitle) {
        this.titleView.setText(itemTitle);

    }

    public void setItemNum(CharSequence itemNum) {
        this.numView.setText(itemNum);

    }

    /**
     * colorRes must be a color resource id, not a packed color value; it is resolved through the
     * context's resources.
     */
    public void setItemNumWithColor(String itemNum, @ColorRes int colorRes) {
        numView.setText(itemNum);
        numView.setTextColor(getContext().getResources().getColor(colorRes));

    }

    /**
     * 设置提示文本内容
     *
     * @param tip 提示文本
     */
    public void setTip(String tip) {
        this.tipView.setText(tip);
    }

    public void setTipWithColor(String tip, @ColorRes int colorRes) {
        // Same contract as setItemNumWithColor but for the tip text: the color is a resource id
        // resolved at call time.
        tipView.setTextColor(getResources().getColor(colorRes));
        tipView.setText(tip);

    }

    public void setItemTitle(CharSequence itemTitle) {
        this.titleView.setText(itemTitle);

    }

    public void setTip(CharSequence tip) {
        this.tipView.setText(tip);

    }

    public void setNewTipVisible(boolean show) {
        // false uses INVISIBLE rather than GONE, so the row's layout does not change when the
        // marker toggles.
        newTipView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

}
