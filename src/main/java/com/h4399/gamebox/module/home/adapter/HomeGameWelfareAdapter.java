/*
 * Binds RecAdEntity entries as cards, each with a title, an image with rounded corners, a status
 * line and a divider. Tapping the image first passes a privacy check, then records a "home_fuli"
 * click with the title and opens the entity's action. The status line depends on isForever and the
 * sign of residue. The divider is shown only on the card that is last in the list.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.home.RecAdEntity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.util.ResHelper;

public class HomeGameWelfareAdapter extends SimpleRecyclerAdapter<RecAdEntity> {

    public HomeGameWelfareAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.home_list_item_game_welfare;
    }

    @Override
    public void bindItem(SimpleViewHolder holder, RecAdEntity entity) {
        TextView activityStatusText = (TextView) holder.getView(R.id.txt_game_find_album_count);
        TextView activityTitle = (TextView) holder.getView(R.id.txt_album_desc);
        ImageView itemImage = (ImageView) holder.getView(R.id.iv_game_find_album_img);
        View dividerView = holder.getView(R.id.view_album_divider);
        // Appending "" gives setText a String even when title is not one.
        activityTitle.setText(entity.title + "");
        itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the privacy check fails, the tap neither records a click nor opens a page.
                if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) {
                    return;
                }
                StatisticsUtils.trackClick(context, "home_fuli", entity.title);
                H5ViewClickUtils.jumpToPage(entity.action);
            }
        });
        // The image gets 10dp corners and a square placeholder, with no cross-fade when it loads.
        ImageLoaderManager.getInstance().displayRoundedNoCrossFade(context
                , itemImage
                , entity.icon
                , ScreenUtil.dpToPx(context, 10)
                , R.drawable.icon_placeholder_square);

        //设置活动状态文字
        if (entity.isForever()) {
            activityStatusText.setText(R.string.square_activity_forever_state);
        } else {
            // residue decides the state. 0 means ended, a positive value is shown as it is, and a
            // negative value is shown negated, so -3 is shown as 3.
            if (entity.residue == 0) {//已结束
                activityStatusText.setText(R.string.square_activity_end_state);
            } else if (entity.residue > 0) {//进行中
                activityStatusText.setText(String.format(ResHelper.getString(R.string.square_activity_start_state), entity.residue));
            } else {//未开始
                activityStatusText.setText(String.format(ResHelper.getString(R.string.square_activity_not_yet_state), -entity.residue));
            }
        }

        // indexOf matches by equals and returns the first hit. If an equal entry appears earlier,
        // it returns that index, and the last card gets no divider.
        if (getItems().indexOf(entity) == getItemCount() - 1) {
            dividerView.setVisibility(View.VISIBLE);
        } else dividerView.setVisibility(View.GONE);
    }
}
