/*
 * Single-line title row, ellipsized at the end, that can show one trailing icon. The coupon icon
 * takes precedence over the gift icon, and with neither the icon and its padding are cleared.
 * Plain strings are wrapped into a SpannableString so both setters share one path.
 */
package com.h4399.gamebox.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.h4399.gamebox.R;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.util.ResHelper;

public class GameTitleItem extends LinearLayout {
    private TextView titleView;

    public GameTitleItem(Context context) {
        super(context);
        init(context, null);
    }

    public GameTitleItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(ResHelper.getColor(R.color.font_secondary_black));
        addView(titleView);
    }

    /**
     * Each flag is compared with exactly 1; any other value counts as absent. setCompoundDrawables
     * draws a drawable only if it already has bounds, so the icon appears only when the drawable
     * from ResHelper has bounds set.
     */
    public void setSpannableTitle(SpannableString title, int hasGift, int isCoupon) {
        titleView.setText(title);
        //需要券优先展示券
        if (isCoupon == 1) {
            titleView.setCompoundDrawablePadding(ScreenUtils.dp2px(getContext(), 4));
            titleView.setCompoundDrawables(null, null, ResHelper.getDrawable(R.drawable.icon_coupon), null);
        } else if (hasGift == 1) {   //有无礼包
            titleView.setCompoundDrawablePadding(ScreenUtils.dp2px(getContext(), 4));
            titleView.setCompoundDrawables(null, null, ResHelper.getDrawable(R.drawable.icon_gift), null);
        } else {
            titleView.setCompoundDrawablePadding(0);
            titleView.setCompoundDrawables(null, null, null, null);
        }
    }
    /**
     * Wraps the string as an unstyled SpannableString and reuses the same icon logic.
     */
    public void setTitleText(String title, int hasGift, int isCoupon) {
        setSpannableTitle(new SpannableString(title), hasGift, isCoupon);
    }

    /**
     * Caps the title's pixel width, which includes the trailing icon, so long titles are cut with
     * an ellipsis inside that width.
     */
    public void setTitleMaxWidth(int maxWidth) {
        titleView.setMaxWidth(maxWidth);
    }
}
