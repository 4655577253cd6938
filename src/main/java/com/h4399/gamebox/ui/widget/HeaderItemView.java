/*
 * Builds a module header row in code: a bold single-line title that takes the remaining width, a
 * 3dp spacer, then a "more" label with an arrow drawable on its right. initView sets horizontal
 * centring and then adds the title before the more label, so the title sits on the left. The init
 * methods are protected so subclasses can replace either part. The more-click listener is attached
 * to the whole header row.
 */
package com.h4399.gamebox.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.h4399.gamebox.R;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 首页item对应的模块头部view
 */
public class HeaderItemView extends LinearLayout {
    protected TextView titleView;
    protected TextView moreView;

    public HeaderItemView(Context context) {
        super(context);
        initView(context);
    }

    public HeaderItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected void initMoreView(Context context) {
        //设置间距
        Space space = new Space(context);
        // Fixed 3dp gap between the title and the more label; the spacer stays even when the more
        // label is made invisible.
        addView(space, new LayoutParams(ScreenUtils.dpToPx(context, 3), ViewGroup.LayoutParams.WRAP_CONTENT));
        moreView = new TextView(context);
        moreView.setTextColor(ResHelper.getColor(R.color.font_main_gray));
        // Text sizes passed to setTextSize(float) are in sp.
        moreView.setTextSize(12);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreView.setCompoundDrawablePadding(ScreenUtils.dpToPx(context, 8));
        moreView.setCompoundDrawables(null, null, ResHelper.getDrawable(R.drawable.ic_user_page_more), null);
        addView(moreView, params);
    }

    protected void initTitleView(Context context) {
        titleView = new TextView(context);
        titleView.setTextColor(ResHelper.getColor(R.color.black_deep));
        titleView.setTextSize(17);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        titleView.setMaxLines(1);
        titleView.getPaint().setFakeBoldText(true);
        LayoutParams params = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the title absorb all width left after the spacer and more label, pushing
        // them to the right edge. Titles that are too long are cut with an ellipsis at the end.
        params.weight = 1;
        addView(titleView, params);
    }

    protected void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        initTitleView(context);
        initMoreView(context);
    }

    public void setMoreVisible(boolean isVisiable) {
        // INVISIBLE keeps the label's space, so the title width does not change when "more" is
        // toggled.
        moreView.setVisibility(isVisiable ? VISIBLE : INVISIBLE);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public void setOnMoreClickLister(OnClickListener onClickLister) {
        // A null listener is ignored, so this cannot clear a listener set earlier. The listener
        // goes on the whole row, not just the more label.
        if (!ObjectUtils.isNull(onClickLister)) {
            setOnClickListener(onClickLister);
        }

    }
}
