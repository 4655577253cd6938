/*
 * Grid adapter for the sign reward days, where each Integer item is one day's score shown under a
 * day label counted from 1. Score labels at positions below continuousDays are enabled, which
 * marks the days reached in the current streak. setContinuousDays takes effect only when the cells
 * are next bound.
 */
package com.h4399.gamebox.module.usercenter.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

public class SignDayAdapter extends SimpleBaseAdapter<Integer> {
    protected int continuousDays = 0;

    public SignDayAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_sign_day;
    }

    @Override
    public View getItemView(int position, View contentView, ViewGroup parent, ViewHolder holder) {
        TextView dayView = holder.getView(R.id.tv_day);
        TextView scoreView = holder.getView(R.id.tv_score);
        // Positions count from 0, so position 0 is labelled day 1.
        dayView.setText(ResHelper.formatString(R.string.sign_continuity_day, (position + 1)));
        scoreView.setText(ResHelper.formatString(R.string.sign_continuity_score, this.getItem(position)));
        // For example, continuousDays 3 enables positions 0 to 2, which are days 1 to 3, and
        // disables the rest; the default of 0 disables all.
        if (position < continuousDays) {
            scoreView.setEnabled(true);
        } else {
            scoreView.setEnabled(false);
        }

        return contentView;
    }

    public void setContinuousDays(int days) {
        continuousDays = days;
    }
}
