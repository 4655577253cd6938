/*
 * Styles game action buttons and text views from a state string. The closed state shows the
 * ended-test text in the dimmed colour with the unselected background and is not clickable. Any
 * other value, including null, "0" and "1", shows the start text in green with the selected
 * background. Each method covers one screen's button and differs in its drawables and in which
 * properties it resets.
 */
package com.h4399.gamebox.utils;

import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.TintButton;

/**
 * 改变button风格
 */
public class ChangeButtonStyleUtils {

    /**
     * Only STATE_CLOSED is compared anywhere in this class; the other two constants select the
     * same default branch.
     */
    public static final String STATE_DEFAULT = "0";
    public static final String STATE_AVAILABLE = "1";
    public static final String STATE_CLOSED = "2";


    public static void setGameButtonStyle(TintButton button, String type) {
        // Made unclickable up front; only the open branch turns clicking back on.
        button.setClickable(false);
        if (type!=null && type.equals(STATE_CLOSED)) {
            // Writes a pixel size converted from 12 sp straight to the paint, whereas the open
            // branch sets 13 via setTextSize, which TextView reads as sp.
            button.getPaint().setTextSize(ScreenUtil.sp2px(button.getContext(), 12f));
            button.setText(ResHelper.getString(R.string.game_list_item_state_text));
            button.setTextColor(ResHelper.getColor(R.color.game_list_test_time_end_color));
            button.setBackgroundDrawable(ResHelper.getDrawable(R.drawable.bg_game_list_item_button_unselected));
        } else {
            button.setClickable(true);
            button.setTextSize(13f);
            button.setText(ResHelper.getString(R.string.game_start));
            button.setTextColor(ResHelper.getColor(R.color.font_main_green));
            button.setBackgroundDrawable(ResHelper.getDrawable(R.drawable.bg_game_list_item_button_selected));
        }
    }

    public static void setDetailButtonStyle(TintButton button, String type) {
        if (type!=null && type.equals(STATE_CLOSED)) {
            button.setClickable(false);
            button.setText(ResHelper.getString(R.string.game_list_item_state_text));
            button.setTextColor(ResHelper.getColor(R.color.white));
            button.setBackgroundDrawable(ResHelper.getDrawable(R.drawable.bg_game_detail_play_button_large_unselected));
        } else {
            // Only clickability is restored here; text, colour and background keep whatever they
            // held before.
            button.setClickable(true);
        }
    }

    /**
     * Same flow as setGameButtonStyle, with the ranking list drawables.
     */
    public static void setRankingButtonStyle(TintButton button, String type) {
        button.setClickable(false);
        if (type!=null && type.equals(STATE_CLOSED)) {
            button.getPaint().setTextSize(ScreenUtil.sp2px(button.getContext(), 12f));
            button.setText(ResHelper.getString(R.string.game_list_item_state_text));
            button.setTextColor(ResHelper.getColor(R.color.game_list_test_time_end_color));
            button.setBackgroundDrawable(ResHelper.getDrawable(R.drawable.bg_game_list_ranking_item_button_unselected));
        } else {
            button.setClickable(true);
            button.setTextSize(13f);
            button.setText(ResHelper.getString(R.string.game_start));
            button.setTextColor(ResHelper.getColor(R.color.font_main_green));
            button.setBackgroundDrawable(ResHelper.getDrawable(R.drawable.bg_game_list_ranking_item_button_selected));
        }
    }

    /**
     * Unlike the button variants, it never changes the text size, and it sets the background
     * through setBackground.
     */
    public static void setTextViewStyle(TextView view, String type) {
        if (type!=null && type.equals(STATE_CLOSED)) {
            view.setClickable(false);
            view.setText(ResHelper.getString(R.string.game_list_item_state_text));
            view.setTextColor(ResHelper.getColor(R.color.game_list_test_time_end_color));
            view.setBackground(ResHelper.getDrawable(R.drawable.bg_game_list_item_button_unselected));
        } else {
            view.setClickable(true);
            view.setText(ResHelper.getString(R.string.game_start));
            view.setTextColor(ResHelper.getColor(R.color.font_main_green));
            view.setBackground(ResHelper.getDrawable(R.drawable.bg_game_list_item_button_selected));
        }
    }
}
