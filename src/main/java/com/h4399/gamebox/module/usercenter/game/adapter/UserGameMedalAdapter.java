/*
 * Binds each medal to a row that shows its icon and title. Tapping a row records a click statistic
 * under the mine_homepage_game category. It then opens a dialog with the medal's title as heading
 * and its rule as message.
 */
package com.h4399.gamebox.module.usercenter.game.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.usercenter.MedalInfoEntity;
import com.h4399.gamebox.module.usercenter.widget.H5MedalDialog;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.List;

/**
 * 玩家的游戏勋章列表 adapter
 */
public class UserGameMedalAdapter extends SimpleRecyclerAdapter<MedalInfoEntity> {
    public UserGameMedalAdapter(final Context context, final List<MedalInfoEntity> items) {
        super(context, items);
    }

    @Override
    public void bindItem(final SimpleViewHolder holder, final MedalInfoEntity item) {
        final ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
        final TextView title = (TextView) holder.getView(R.id.tv_name);
        ImageUtils.loadSquarePlaceholderImage(icon, item.icon);
        title.setText(item.title);
        // The listener is set again on every bind because rows are recycled. The lambda captures
        // this bind's holder and item, so a tap always shows the medal currently in the row.
        holder.itemView.setOnClickListener(v -> {
            showMedalDialog(holder, item, v);
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.user_center_list_item_game_medal;
    }


    private void showMedalDialog(final SimpleViewHolder holder,
        final MedalInfoEntity item, final View v) {
        StatisticsUtils.trackClick(context, "mine_homepage_game",
            ResHelper.getString(R.string.event_user_home_medal));
        // The dialog is built from the row view's context rather than the adapter's stored
        // context. The title and rule come straight from the tapped item.
        new H5MedalDialog.Builder(holder.itemView.getContext())
            .setCancelable(false)
            .setTitle(item.title)
            .setMessage(item.rule)
            .build()
            .show();
    }
}
