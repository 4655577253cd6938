/*
 * Lists percentage rows inside a test-category item. Each row shows a title, a progress bar and a
 * text label driven by the same getPercent() value, and tapping a row opens the test result screen
 * for that entry's id. TestSpecialClassifyAdapter creates it with its own context and feeds it at
 * most five items.
 */
package com.h4399.gamebox.adapters.specialclassify;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.models.PercentInfo;
import com.h4399.gamebox.util.IntentUtils;

public class PercentAdapter extends SimpleBaseAdapter<PercentInfo> {
    public PercentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_percent;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final PercentInfo info = getItem(position);
        TextView tv_content = (TextView) holder.findView(R.id.tv_content);
        ProgressBar pb_percent = (ProgressBar) holder.findView(R.id.pb_percent);
        TextView tv_percent = (TextView) holder.findView(R.id.tv_percent);

        tv_content.setText(info.getTitle());
        // Example: a percent of 37 sets progress 37 and the label "37%"; the bar's maximum comes
        // from the layout.
        pb_percent.setProgress(info.getPercent());
        tv_percent.setText(info.getPercent() + "%");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so this adapter must be built with an Activity
                // context or the click throws ClassCastException.
                IntentUtils.openTestResultUser((Activity) context, info.getInfoId());
            }
        });
        return convertView;
    }
}
