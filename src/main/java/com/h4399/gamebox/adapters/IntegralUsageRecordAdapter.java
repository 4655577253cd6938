/*
 * Binds integral usage log entries into list rows, showing each entry's title and date.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.IntegralUseLogInfo;

public class IntegralUsageRecordAdapter extends SimpleBaseAdapter<IntegralUseLogInfo> {
    public IntegralUsageRecordAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_integral_usage_record;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // Title and date are both set on every bind, so a recycled row never keeps the text of a
        // previously shown entry.
        final IntegralUseLogInfo log = getItem(position);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_usage_record);
        TextView tvTime = (TextView) holder.getView(R.id.tv_integral_use_time);
        tvTitle.setText(log.getTitle());
        tvTime.setText(log.getDate());
        return convertView;
    }
}
