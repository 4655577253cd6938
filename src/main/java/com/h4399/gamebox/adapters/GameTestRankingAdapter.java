/*
 * Lists PercentInfo entries, each as a title, a progress bar and a percent label that both come
 * from the same getPercent value. Tapping a row logs an event and opens
 * IntentUtils.openTestResultUser for that entry's info id.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.PercentInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;

public class GameTestRankingAdapter extends SimpleBaseAdapter<PercentInfo> {

    public GameTestRankingAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_game_test_ranking;
    }

    @Override
    public View getItemView(int i, View convertView, ViewGroup parent, ViewHolder holder) {
        final PercentInfo info = getItem(i);

        TextView infoTv = holder.getView(R.id.tv_content);
        ProgressBar percentPb = holder.getView(R.id.pb_percent);
        TextView percentTv = holder.getView(R.id.tv_percent);

        infoTv.setText(info.getTitle());
        // The percent is used as the progress value as it is; with the bar's default maximum of
        // 100, a percent of 35 fills 35% of the bar and the label reads "35%".
        percentPb.setProgress(info.getPercent());
        percentTv.setText(info.getPercent() + "%");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventUtils.onTestFrameClick(context);
                // This cast requires the adapter's context to be an Activity.
                IntentUtils.openTestResultUser((Activity) context, info.getInfoId());
            }
        });
        return convertView;
    }
}
