/*
 * Binds one VisitorInfoEntity to a list row. The row shows the visitor's avatar with their dress,
 * their name with their medal title, and the visit time. Tapping the row opens that visitor's
 * user-center page.
 */
package com.h4399.gamebox.module.usercenter.visitor.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.usercenter.VisitorInfoEntity;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.gamebox.ui.widget.H5UserAvatarView;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

public class UserVisitorItemBinder extends ItemViewBinder<VisitorInfoEntity, SimpleViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull VisitorInfoEntity item) {
        H5UserAvatarView avatarView = (H5UserAvatarView) holder.getView(R.id.view_avatar);
        H5MedalTitleItem titleView = (H5MedalTitleItem) holder.getView(R.id.view_title);
        TextView timeView = (TextView) holder.getView(R.id.tv_time);

        // The casts above rely on the row layout using these view types for these ids. Each field
        // is copied straight onto its view, and time is shown as it arrives.
        avatarView.setUserAndDress(item.userId, item.dress);
        titleView.setTitles(item.userName, item.medalTitle);
        timeView.setText(item.time);

        // 点击
        H5ViewClickUtils.bindUserCenterClick(holder.itemView, item.userId);
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new SimpleViewHolder(inflater.inflate(R.layout.user_center_list_item_visitor, parent, false));
    }
}
