/*
 * Shows a head-to-head score comparison between a left and a right player, each with an avatar, a
 * name and a score, plus an optional updated score on the left. setLeftData and setRightData can
 * be called in either order. Each stores its own side's score and, once the other side holds a
 * nonzero score, compares the left's effective score with the right's and places a win, tie or
 * lose icon above both score labels. Scores of 100000 and above are shortened to units of ten
 * thousand.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.util.ResUtils;

public class GBPKScoreView extends RelativeLayout {

    /**
     * Outcome codes for setResultIcon, which treats any value other than lose or tie as a win.
     */
    public static final int RESULT_WIN = 1;
    public static final int RESULT_TIE = 0;
    public static final int RESULT_LOSE = -1;

    private LayoutInflater inflater;
    private GBUserAvatarView leftAvatar;
    private TextView leftName;
    private TextView leftStatus;
    private GBUserAvatarView rightAvatar;
    private TextView rightName;
    private TextView rightStatus;
    /**
     * Kept from the constructor for the resource lookup in setLeftData.
     */
    private Context context;
    private TextView leftUpdate;

    private int leftScore;
    /**
     * Nonzero only while the left update label is shown. When set, it replaces leftScore in every
     * comparison.
     */
    private int leftUpdateScore;
    private int rightScore;


    public GBPKScoreView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GBPKScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        inflater = LayoutInflater.from(getContext());
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.widget_pk_score, null);
        addView(layout, layoutParams);

        leftAvatar = (GBUserAvatarView)layout.findViewById(R.id.view_left);
        leftName = (TextView)layout.findViewById(R.id.tv_left_name);
        leftStatus = (TextView)layout.findViewById(R.id.tv_left_status);
        leftUpdate = (TextView)layout.findViewById(R.id.tv_left_update);

        rightAvatar = (GBUserAvatarView)layout.findViewById(R.id.view_right);
        rightName = (TextView)layout.findViewById(R.id.tv_right_name);
        rightStatus = (TextView)layout.findViewById(R.id.tv_right_status);
    }

    public void setLeftData(String userId, String userInfo, int score) {
        // Passing 0 as the update hides the update label and clears any earlier updated score.
        setLeftData(userId, userInfo, score, 0);
    }

    public void setLeftData(String userId, String userInfo, int score, int update) {
        leftAvatar.setUser(userId, "");
        leftName.setText(userInfo);

        leftScore = score;
        leftStatus.setText(formatScore(leftScore) + "分");

        // The update is shown only when it is nonzero and at least the base score. For example,
        // score 80 with update 50 hides the label and compares 80, while update 120 shows it,
        // compares 120 and greys the base score.
        if (update == 0 || update < score) {
            leftUpdate.setVisibility(View.GONE);
            leftUpdateScore = 0;
        } else {
            leftUpdate.setVisibility(View.VISIBLE);
            leftUpdateScore = update;
            leftUpdate.setText(formatScore(leftUpdateScore) + "分");
            leftStatus.setTextColor(context.getResources().getColor(R.color.font_assist_gray));
        }

        // A zero right score counts as no data from that side yet, so the icons wait for
        // setRightData.
        if (rightScore != 0) {
            int updatedScore = leftUpdateScore != 0 ? leftUpdateScore : score;
            if (updatedScore < rightScore) {
                setResultIcon(leftStatus, RESULT_LOSE);
                setResultIcon(rightStatus, RESULT_WIN);
            } else if (updatedScore == rightScore) {
                setResultIcon(leftStatus, RESULT_TIE);
                setResultIcon(rightStatus, RESULT_TIE);
            } else {
                setResultIcon(leftStatus, RESULT_WIN);
                setResultIcon(rightStatus, RESULT_LOSE);
            }
        }
    }

    public void setRightData(String userId, String userInfo, int score) {
        rightAvatar.setUser(userId, "");
        rightName.setText(userInfo);

        rightScore = score;
        rightStatus.setText(formatScore(rightScore) + "分");

        // Mirrors the comparison in setLeftData. With an effective left score of 120 and a right
        // score of 100, left gets the win icon and right gets the lose icon.
        if (leftScore != 0) {
            int leftRealyScore = leftScore;
            if (leftUpdateScore != 0) {
                leftRealyScore = leftUpdateScore;
            }
            if (rightScore < leftRealyScore) {
                setResultIcon(leftStatus, RESULT_WIN);
                setResultIcon(rightStatus, RESULT_LOSE);
            } else if (leftRealyScore == rightScore) {
                setResultIcon(leftStatus, RESULT_TIE);
                setResultIcon(rightStatus, RESULT_TIE);
            } else {
                setResultIcon(leftStatus, RESULT_LOSE);
                setResultIcon(rightStatus, RESULT_WIN);
            }
        }
    }

    protected String formatScore(int score) {
        // Below 100000 the digits are shown as they are. Otherwise integer division by 10000
        // truncates before rounding, so 123456 becomes 12 followed by the ten-thousand character.
        return score < 10000 * 10 ? String.valueOf(score) : Math.round(score / 10000) + "万";
    }

    protected void setResultIcon(TextView view, int result) {
        if (result == RESULT_LOSE) {
            view.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_pk_fail), null, null);
        } else if (result == RESULT_TIE) {
            view.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_pk_tie), null, null);
        } else {
            view.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_pk_win), null, null);
        }
    }
}
