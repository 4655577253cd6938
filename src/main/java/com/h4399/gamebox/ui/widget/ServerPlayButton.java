/*
 * Styles a TintButton for a game-server entry from a status code and a played flag. Each setStatus
 * call builds a new rounded-corner drawable with a stroke and sets it as the background. It also
 * sets the text colour and the label string for the chosen case. Status -1 splits on hasPlayed,
 * status 1 has its own style, and every other value falls through to the reserve style.
 */
package com.h4399.gamebox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.drawable.RoundDrawable;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.util.ViewHelper;
import com.h4399.robot.uiframework.widget.TintButton;

public class ServerPlayButton extends TintButton {
    public ServerPlayButton(Context context) {
        super(context);
    }

    public ServerPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServerPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatus(int status, boolean hasPlayed) {
        // A fresh drawable is made on every call, so no stroke or colour carries over from the
        // previous status.
        RoundDrawable roundDrawable = new RoundDrawable();
        roundDrawable.setCornerRadius(ResHelper.getDimen(R.dimen.space_3));
        roundDrawable.setAdjustRadius(false);
        // -1: server opening soon, 1: already reserved, otherwise: can reserve
        if (status == -1) {
            // When the user has played, the button shows the game_start label in green with a
            // green stroke. Otherwise it shows the soon-open label in yellow text with a white
            // stroke.
            if (hasPlayed) {
                roundDrawable.setStrokeData(
                    ResHelper.getDimen(R.dimen.space_1),
                    getContext().getResources().getColorStateList(R.color.font_main_green));
                ViewHelper.setBackground(this, roundDrawable);
                setTextColor(ResHelper.getColor(R.color.font_main_green));
                this.setText(ResHelper.getString(R.string.game_start));
            } else {
                roundDrawable.setStrokeData(ResHelper.getDimen(R.dimen.space_1), getContext().getResources().getColorStateList(R.color.white));
                ViewHelper.setBackground(this, roundDrawable);
                setTextColor(ResHelper.getColor(R.color.font_main_yellow));
                this.setText(ResHelper.getString(R.string.game_server_soon_open));
            }
        } else if (status == 1) {

            // The stroke and the text use the same color resource, and the label is the
            // already-reserved string.
            roundDrawable.setStrokeData(ResHelper.getDimen(R.dimen.space_1),
                getContext().getResources().getColorStateList(R.color.game_list_test_time_end_color));
            ViewHelper.setBackground(this, roundDrawable);
            setTextColor(ResHelper.getColor(R.color.game_list_test_time_end_color));
            this.setText(ResHelper.getString(R.string.txt_game_server_had_reserved));
        } else {
            // Any status other than -1 or 1, for example 0 or 2, gets a yellow stroke, yellow text
            // and the reserve label.
            roundDrawable.setStrokeData(ResHelper.getDimen(R.dimen.space_1),
                getContext().getResources().getColorStateList(R.color.font_main_yellow));
            ViewHelper.setBackground(this, roundDrawable);
            setTextColor(ResHelper.getColor(R.color.font_main_yellow));
            this.setText(ResHelper.getString(R.string.txt_game_server_reserve));
        }
    }
}
