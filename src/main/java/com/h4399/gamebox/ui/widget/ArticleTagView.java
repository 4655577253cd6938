/*
 * Text label that shows an article's kind as a short word. The text colour and a thin rounded
 * outline both use the colour that matches that kind. Callers pick the kind through setType, which
 * rebuilds the text, colour and background on every call.
 */
package com.h4399.gamebox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.h4399.gamebox.R;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.drawable.RoundDrawable;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.util.ViewHelper;
import com.h4399.robot.uiframework.widget.TintTextView;

public class ArticleTagView extends TintTextView {

    private static final String NEWS_TYPE = "news";
    private static final String STRATEGY_TYPE = "strategy";
    private static final String EVALUATE_TYPE = "evaluate";

    private static final String NEWS_LABEL = "公告";
    private static final String STRATEGY_LABEL = "攻略";
    private static final String EVALUATE_LABEL = "活动";

    public ArticleTagView(Context context) {
        this(context, null);
    }

    public ArticleTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Drops the font's extra top and bottom padding so the outline sits close to the short
        // label text.
        setIncludeFontPadding(false);
    }

    /**
     * Any value other than "news" or "strategy", including null, falls through to the third style.
     * The literals compared here are the same strings as the type constants. Each call builds a
     * fresh RoundDrawable with a 0.5dp stroke and 2dp corners, both converted to pixels for the
     * current screen.
     */
    public void setType(String type) {
        int colorRes;
        String label;
        if ("news".equals(type)) {
            colorRes = R.color.information_type_news;
            label = NEWS_LABEL;
        } else if ("strategy".equals(type)) {
            colorRes = R.color.information_type_strategy;
            label = STRATEGY_LABEL;
        } else {
            colorRes = R.color.information_type_evaluate;
            label = EVALUATE_LABEL;
        }
        setTextColor(ResHelper.getColor(colorRes));
        setText(label);

        RoundDrawable drawable = new RoundDrawable();
        drawable.setStroke(ScreenUtils.dp2px(getContext(), 0.5f),
                getResources().getColorStateList(colorRes));
        drawable.setCornerRadius(ScreenUtils.dp2px(getContext(), 2f));
        drawable.setRadiusAdjustBounds(false);
        ViewHelper.setBackground(this, drawable);
    }
}
