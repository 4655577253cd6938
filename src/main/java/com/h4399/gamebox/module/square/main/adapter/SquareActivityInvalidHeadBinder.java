/*
 * Binds the header row above the expired activities: it shows a count formatted from the item's
 * activityHeadId and forwards taps on the delete view to an OnClearListener given at construction.
 * The clearing itself is left to whoever supplies that listener.
 */
package com.h4399.gamebox.module.square.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.square.main.model.ActivityHeadItem;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * Description : 活动中心-失效活动head item
 */
public class SquareActivityInvalidHeadBinder extends BaseItemViewBinder<ActivityHeadItem, SimpleViewHolder> {

    /**
     * May be null; onClearClick then ignores the tap.
     */
    private OnClearListener clearListener;

    public SquareActivityInvalidHeadBinder(Context context, OnClearListener listener) {
        super(context);
        this.clearListener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull ActivityHeadItem item) {
        TextView countView = holder.findView(R.id.tv_activity_invalid_count);
        TextView deleteView = holder.findView(R.id.tv_activity_invalid_delete);
        countView.setText(ResHelper.getFormatString(R.string.square_my_activity_invalid_count_format, item.activityHeadId));
        // Set again on each bind; the field is read when the tap happens, not when the row is
        // bound.
        deleteView.setOnClickListener(this::onClearClick);
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.square_list_item_activity_invalid_head,
                parent, false));
    }

    private void onClearClick(View v) {
        if (clearListener != null) {
            clearListener.onClear();
        }
    }

    /**
     * Callback fired with no arguments when the delete view is tapped.
     */
    public interface OnClearListener {
        void onClear();
    }
}
