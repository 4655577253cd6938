/*
 * Builds a user-centre menu entry from an inflated layout: an icon, a title, a value with its
 * unit, a tip dot and a message-count badge. The constructor first looks up the child views and
 * only then applies the styled attributes, because the attribute step writes into those views.
 * After setup, the icon follows the icon attribute, the tip dot is hidden and the badge is hidden.
 * Callers update each part through setters.
 */
package com.h4399.gamebox.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.h4399.gamebox.R;

/**
 * 个人中心的菜单栏item
 */
public class H5UserCenterItemView extends FrameLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView numView;
    private TextView unitView;
    private View tipView;
    private TextView msgNumView;

    public H5UserCenterItemView(@NonNull Context context) {
        this(context, null);
    }

    public H5UserCenterItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Order matters: initAttributes dereferences the views found by initViews, so reversing
        // the two calls would fail on null fields.
        initViews(context);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.H5UserCenterItemView);
        // Index 0 of the styleable is the icon; -1 means absent, and the icon is then collapsed
        // with GONE.
        int icon = array.getResourceId(0, -1);
        if (icon != -1) {
            iconView.setImageResource(icon);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }

        // Index 1 is an optional title string resource; 0 leaves the inflated default title.
        int titleRes = array.getResourceId(1, 0);
        if (titleRes != 0) {
            setItemTitle(context.getString(titleRes));
        }
        array.recycle();
        setTipVisible(false);
        // Passing 0 hides the badge through the num > 0 rule in setMsgNum.
        setMsgNum(0);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.h5_user_center_item_layout, this);

        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        numView = findViewById(R.id.tv_item_num);
        unitView = findViewById(R.id.tv_item_num_unit);
        tipView = findViewById(R.id.view_tip);
        msgNumView = findViewById(R.id.tv_item_msg_num);
    }

    public void setItemIcon(Drawable itemIcon) {
        this.iconView.setImageDrawable(itemIcon);
        this.iconView.setVisibility(VISIBLE);

    }

    public void setItemIcon(@DrawableRes int itemIcon) {
        this.iconView.setImageResource(itemIcon);
        this.iconView.setVisibility(VISIBLE);

    }

    /**
     * 设置item的数值
     */
    public void setItemNum(String itemNum) {
        this.numView.setText(itemNum);

    }

    /**
     * Sets the label shown next to the number; this label is separate from the number text.
     */
    public void setItemUnit(String unit) {
        this.unitView.setText(unit);

    }

    /**
     * 设置item的标题
     */
    public void setItemTitle(String itemTitle) {
        this.titleView.setText(itemTitle);

    }

    public void setItemTitle(CharSequence itemTitle) {
        this.titleView.setText(itemTitle);

    }


    /**
     * 设置new Tip是否可见
     *
     * @param tipVisible true可见
     */
    public void setTipVisible(boolean tipVisible) {
        // Uses GONE, so the tip dot takes no space while hidden and showing it can reflow its
        // neighbours.
        tipView.setVisibility(tipVisible ? VISIBLE : GONE);
    }

    public void setMsgNum(int num) {
        // Only positive counts show the badge; for example, 3 displays "3". Zero or negative
        // values hide it but leave the old text in place.
        if (num > 0) {
            msgNumView.setVisibility(VISIBLE);
            msgNumView.setText(String.valueOf(num));
        } else {
            msgNumView.setVisibility(GONE);
        }

    }
}
