/*
 * Binds one activity entry of the square list to an inflated card: the binder inflates the layout
 * and hands each ActivityEntity to its ViewHolder, which looks up the four views once and
 * refreshes them on every bind. The holder keeps the last bound entity, so the single click
 * listener registered in its constructor acts on whatever entity the row currently shows. A click
 * checks the network, records two statistics events and then opens the entity's action as a page.
 */
package com.h4399.gamebox.module.square.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.transformations.CornerType;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * Description : 广场列表-活动item
 */
public class SquareActivityBinder extends BaseItemViewBinder<ActivityEntity, SquareActivityBinder.ViewHolder> {

    public static final String DEFAULT_ID = "0";

    public SquareActivityBinder(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ActivityEntity item) {
        holder.bind(item);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so the inflated view comes back unattached and parent only
        // supplies its layout params.
        return new ViewHolder(inflater.inflate(R.layout.square_list_item_activity, parent, false));
    }

    static class ViewHolder extends SimpleViewHolder implements View.OnClickListener {

        private ImageView backgroundView;
        private TextView stateView;
        private TextView titleView;
        private TextView numView;

        /**
         * Last bound item; it stays null until the first bind, and onClick does nothing while it
         * is null.
         */
        private ActivityEntity entity;

        public ViewHolder(View itemView) {
            super(itemView);
            this.backgroundView = findView(R.id.iv_bg);
            this.stateView = findView(R.id.tv_state);
            this.titleView = findView(R.id.tv_title);
            this.numView = findView(R.id.tv_num);
            // One listener per holder; rebinding only swaps entity, so a reused holder opens the
            // item it now shows.
            itemView.setOnClickListener(this);
        }

        void bind(ActivityEntity entity) {
            this.entity = entity;
            //图片
            ImageUtils.loadImageWithOptions(backgroundView, entity.icon, 6, 330, 96.5f, CornerType.TOP,
                    R.drawable.icon_placeholder_rect_round_top);
            //标题
            titleView.setText(entity.title);
            numView.setText(entity.hits);
            //活动状态
            if (entity.isForever()) {
                stateView.setText(R.string.square_activity_forever_state);
                stateView.setBackgroundResource(R.drawable.bg_square_activity_start_state);
            } else if (entity.residue == 0) {
                stateView.setText(R.string.square_activity_end_state);
                stateView.setBackgroundResource(R.drawable.bg_square_activity_end_state);
            } else if (entity.residue > 0) {
                stateView.setText(String.format(ResHelper.getString(R.string.square_activity_start_state), entity.residue));
                stateView.setBackgroundResource(R.drawable.bg_square_activity_start_state);
            } else {
                // Negated so the format gets a positive number: a residue of -3 shows 3 in the
                // not-yet text.
                stateView.setText(String.format(ResHelper.getString(R.string.square_activity_not_yet_state), -entity.residue));
                stateView.setBackgroundResource(R.drawable.bg_square_activity_not_yet_state);
            }
        }

        @Override
        public void onClick(View v) {
            if (entity != null) {
                // An offline click only shows a toast and returns before any statistics or
                // navigation.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShortTextToast(ResHelper.getString(R.string.err_no_network));
                    return;
                }
                // Order is the fuli_activity click event with the title, then the URL-open record,
                // and only then the page jump to entity.action.
                StatisticsUtils.trackClick(v.getContext(), "fuli_activity", entity.title);
                OriginalStatisticsUtils.getInstance().trackUrlOpen(entity.action);
                H5ViewClickUtils.jumpToPage(entity.action);
            }
        }
    }
}
