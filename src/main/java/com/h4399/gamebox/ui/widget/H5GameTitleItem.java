/*
 * Builds a one-row title in code: a single-line game name, cut with an ellipsis at the end,
 * followed by a fixed-size gift label. Both sit in a horizontal LinearLayout inside this
 * RelativeLayout. Both children are created in the constructor, so the setters work right away,
 * and setGift only toggles the label's visibility.
 */
package com.h4399.gamebox.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 游戏名称及礼包标签
 */
public class H5GameTitleItem extends RelativeLayout {
    private TextView gameNameView;
    private TextView giftView;

    public H5GameTitleItem(Context context) {
        this(context, null);
    }

    public H5GameTitleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        gameNameView = new TextView(context);
        // Weight 1 gives the name any spare width in the row; the gift label keeps its fixed 31x14
        // dp size with 8 dp margins on both sides.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        gameNameView.setLayoutParams(layoutParams);
        gameNameView.setLines(1);
        gameNameView.setEllipsize(TextUtils.TruncateAt.END);
        gameNameView.setTextColor(ResHelper.getColor(R.color.font_black));
        // The size is set on the paint in pixels from sp2px, not through TextView.setTextSize.
        gameNameView.getPaint().setTextSize(ScreenUtil.sp2px(getContext(), 14));

        giftView = new TextView(context);
        layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(context, 31), ScreenUtil.dp2px(context, 14));
        layoutParams.setMargins(ScreenUtil.dp2px(context, 8), 0, ScreenUtil.dp2px(context, 8), 0);
        giftView.setLayoutParams(layoutParams);
        giftView.setBackgroundResource(R.drawable.bg_game_title_gift);
        giftView.setTextColor(ResHelper.getColor(R.color.white));
        giftView.getPaint().setTextSize(ScreenUtil.sp2px(getContext(), 10));
        giftView.setText(ResHelper.getString(R.string.txt_gift));
        giftView.setGravity(Gravity.CENTER);

        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(gameNameView);
        layout.addView(giftView);

        addView(layout);
    }

    /**
     * 设置游戏名称
     *
     * @param gameName 游戏名称
     */
    public void setGameName(String gameName) {
        // Guards against the children not being built; both constructors do build them before
        // returning.
        if (gameNameView == null) return;
        gameNameView.setText(gameName);
    }

    /**
     * 设置是否有礼包
     *
     * @param isHasGift 是否有礼包
     */
    public void setGift(boolean isHasGift) {
        if (giftView == null) return;
        // GONE rather than INVISIBLE, so when there is no gift the row shrinks by the label's
        // width and margins.
        giftView.setVisibility(isHasGift ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置游戏名称
     *
     * @param gameName 游戏名称
     */
    public void setText(String gameName) {
        // Alias of setGameName with the same effect.
        setGameName(gameName);
    }
}
