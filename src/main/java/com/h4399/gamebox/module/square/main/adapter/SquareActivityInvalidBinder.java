/*
 * Binds an expired activity entry: the card's image, title and count are filled from the entity as
 * in the live activity item. The state label is set to the offline text on the ended background on
 * every bind, and a click only shows a toast and opens nothing.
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
import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.thirdpart.imageloader.transformations.CornerType;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * Description : 活动中心-失效活动item
 */
public class SquareActivityInvalidBinder extends BaseItemViewBinder<ActivityEntity, SimpleViewHolder> {

    public SquareActivityInvalidBinder(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull ActivityEntity item) {
        // Views are looked up on every bind rather than kept in a holder.
        ImageView backgroundView = holder.findView(R.id.iv_bg);
        TextView stateView = holder.findView(R.id.tv_state);
        TextView titleView = holder.findView(R.id.tv_title);
        TextView numView = holder.findView(R.id.tv_num);

        //图片
        ImageUtils.loadImageWithOptions(backgroundView, item.icon, 6, 330, 96.5f, CornerType.TOP,
                R.drawable.icon_placeholder_rect_round_top);
        //标题
        titleView.setText(item.title);
        numView.setText(item.hits);
        stateView.setText(R.string.square_activity_offline_state);
        stateView.setBackgroundResource(R.drawable.bg_square_activity_end_state);
        // The listener is replaced on each bind; it is a static method reference that holds no
        // item, so every reused row reacts the same way.
        holder.itemView.setOnClickListener(SquareActivityInvalidBinder::showOfflineToast);
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.square_list_item_activity_invalid, parent, false));
    }

    private static void showOfflineToast(View v) {
        ToastUtils.showShortResToast(R.string.square_my_activity_already_offline);
    }
}
