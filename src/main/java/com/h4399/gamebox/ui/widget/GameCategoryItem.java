/*
 * Horizontal row that shows a game's category and formatted player count as one text, followed by
 * a small score badge. The badge is hidden unless a score at or above a threshold is given. The
 * row can instead show a reservation count, which also hides the badge.
 */
package com.h4399.gamebox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.h4399.gamebox.R;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.util.ViewHelper;

public class GameCategoryItem extends LinearLayout {
    /**
     * Text size in sp for both the title and the score badge, since TextView.setTextSize uses sp.
     */
    private static final int TEXT_SIZE = 11;
    private static final int SCORE_THRESHOLD = 5;//最小的显示分数
    private TextView titleView;
    private TextView scoreView;

    public GameCategoryItem(Context context) {
        super(context);
        init(context, null);
    }

    public GameCategoryItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private TextView createScoreView() {
        TextView scoreView = new TextView(getContext());
        scoreView.setTextSize(TEXT_SIZE);
        ViewHelper.setBackground(scoreView, ResHelper.getDrawable(R.drawable.bg_game_score));
        scoreView.setTextColor(ResHelper.getColor(R.color.font_game_item_score));
        return scoreView;
    }

    /**
     * The title is added first, then the badge with a fixed 36x14dp size and 6dp side margins. The
     * badge starts GONE, so rows without a score show only the title.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);

        titleView = new TextView(context);
        titleView.setTextSize(TEXT_SIZE);
        titleView.setTextColor(ResHelper.getColor(R.color.font_main_gray));
        addView(titleView);

        scoreView = createScoreView();
        LayoutParams scoreParams = new LayoutParams(ScreenUtils.dp2px(context, 36),
                ScreenUtils.dp2px(context, 14));

        scoreView.setIncludeFontPadding(false);
        scoreParams.leftMargin = ScreenUtils.dp2px(context, 6);
        scoreParams.rightMargin = ScreenUtils.dp2px(context, 6);
        scoreView.setGravity(Gravity.CENTER);
        scoreView.setVisibility(GONE);
        addView(scoreView, scoreParams);
    }

    /**
     * Builds "category | count". A null category becomes empty, giving " | " followed by the
     * count. The count is converted to a string and passed to DataConvertUtils.formatPlayerCount
     * for display.
     */
    public void setCategory(String category, int number) {
        StringBuilder categoryBuilder = new StringBuilder(category == null ? "" : category);
        categoryBuilder.append(" | ");
        categoryBuilder.append(DataConvertUtils.formatPlayerCount(String.valueOf(number)));
        titleView.setText(categoryBuilder.toString());
    }


    /**
     * The title is refreshed first even when the badge ends up hidden. Example: a score of 4.9
     * hides the badge, while 8.5 shows "8.5分"; 5.0 itself is shown.
     */
    public void setCategoryWithScore(String category, int number, double score) {
        setCategory(category, number);
        if (score < SCORE_THRESHOLD) {
            scoreView.setVisibility(GONE);
        } else {
            scoreView.setVisibility(VISIBLE);
            scoreView.setText(String.valueOf(score) + "分");
        }
    }

    /**
     * Hides the badge, then fills the reserve-count format string with the compact count, which
     * replaces any category text.
     */
    public void setApplyData(int applyNumber) {
        scoreView.setVisibility(GONE);
        String format = ResHelper.getString(R.string.game_reserve_count_format);
        titleView.setText(String.format(format, DataConvertUtils.formatCompactCount(applyNumber)));
    }
}
