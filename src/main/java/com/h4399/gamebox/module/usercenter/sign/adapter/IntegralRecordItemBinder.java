/*
 * Binds one SignLogEntity to a row of the integral record list. onCreateViewHolder inflates
 * list_item_integral_record, and the ViewHolder looks up the title and time views once.
 * onBindViewHolder then copies the entity's title and date strings into those views for each
 * position.
 */
package com.h4399.gamebox.module.usercenter.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.usercenter.SignLogEntity;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

public class IntegralRecordItemBinder
        extends BaseItemViewBinder<SignLogEntity, IntegralRecordItemBinder.ViewHolder> {
    public IntegralRecordItemBinder(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SignLogEntity item) {
        holder.titleView.setText(item.title);
        holder.dateView.setText(item.date);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (inflater == null || parent == null) {
            return null;
        } else {
            // attachToRoot is false, so the parent supplies only layout parameters and the
            // RecyclerView attaches the row itself.
            return new ViewHolder(inflater.inflate(R.layout.list_item_integral_record, parent, false));
        }
    }

    /**
     * Keeps the two text views found at creation, so binding a recycled row does not search the
     * layout again.
     */
    static class ViewHolder extends SimpleViewHolder {
        TextView titleView;
        TextView dateView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = findView(R.id.tv_record);
            dateView = findView(R.id.tv_time);
        }
    }
}
