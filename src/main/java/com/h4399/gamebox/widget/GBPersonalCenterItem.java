/*
 * A list row for the personal center with a title carrying a left icon, a count, a tip text, a new
 * marker and a bottom divider. The two-argument constructor inflates the row into itself, finds
 * the child views and applies the XML attributes for icon, title and divider. The setters then
 * update single children. The new marker starts hidden.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.util.ResUtils;

/**
 * Description: 个人中心列表项，自定义View
 */
public class GBPersonalCenterItem extends RelativeLayout {

    private static final String TAG = GBPersonalCenterItem.class.getSimpleName();

    private TextView titleView;
    private TextView numView;
    private TextView tipView;
    private ImageView newIcon;

    private View divider;


    public GBPersonalCenterItem(Context context) {
        super(context);
    }

    public GBPersonalCenterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_personal_center_item, this);
        titleView = (TextView) findViewById(R.id.text_personal_center_item_title);
        numView = (TextView) findViewById(R.id.text_personal_center_item_num);
        tipView = (TextView) findViewById(R.id.text_personal_center_item_tip_text);
        newIcon = (ImageView) findViewById(R.id.iv_new);
        divider = findViewById(R.id.iv_divider);
        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GBPersonalCenterItem);
        //title的左侧图标
        int iconId = typedArray.getResourceId(0, -1);
        if (iconId == -1) {
            setItemIcon(null);
        } else if (!isInEditMode()) {
            Drawable icon = ResUtils.getDrawable(iconId);
            setItemIcon(icon);
        }
        //title内容
        int titleId = typedArray.getResourceId(1, 0);
        if (titleId != 0) {
            setItemTitle(context.getString(titleId));
        }
        //分割线
        boolean lineVisible = typedArray.getBoolean(2, true);
        divider.setVisibility(lineVisible ? VISIBLE : GONE);

        typedArray.recycle();

        //默认New不显示
        setNewVisible(false);
    }

    /**
     * 设置左侧图标
     * @param drawable 图标
     */
    public void setItemIcon(Drawable drawable) {
        // setCompoundDrawables draws the drawable at its current bounds, so the drawable passed in
        // needs its bounds already set.
        titleView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置title
     * @param title 条目title
     */
    public void setItemTitle(String title) {
        titleView.setText(title);
    }

    public void setItemTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * 设置num
     * @param num 数量
     */
    public void setItemNum(String num) {
        // The text colour is left as it is, so a colour set by setItemNumWithColor stays in
        // effect.
        numView.setText(num);
    }

    /**
     * 设置num并设置color
     * @param num 数量
     * @param colorRes 颜色的资源id
     */
    public void setItemNumWithColor(String num, @ColorRes int colorRes) {
        numView.setText(num);
        // The colour resource is resolved through the view's resources and persists for later
        // setItemNum calls.
        numView.setTextColor(getContext().getResources().getColor(colorRes));
    }
    /**
     * 设置num
     * @param num 数量
     */
    public void setItemNum(CharSequence num) {
        numView.setText(num);
    }

    /**
     * 设置提示
     * @param text 提示文本
     */
    public void setTip(String text) {
        tipView.setText(text);
    }

    public void setTip(CharSequence text) {
        tipView.setText(text);
    }

    /**
     * 设置提示并设置color
     * @param text     提示文本
     * @param colorRes 颜色的资源id
     */
    public void setTipWithColor(String text, @ColorRes int colorRes) {
        // As with the count, the tip colour set here stays for later setTip calls.
        tipView.setTextColor(getResources().getColor(colorRes));
        tipView.setText(text);
    }

    /**
     * 设置new可见性
     * @param visible 是否可见
     */
    public void setNewVisible(boolean visible) {
        //不可见时使用invisible，保留占位
        newIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
