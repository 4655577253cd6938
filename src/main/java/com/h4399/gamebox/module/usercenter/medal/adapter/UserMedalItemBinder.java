package com.h4399.gamebox.module.usercenter.medal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.usercenter.MedalInfoEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

/**
 * One medal row: icon, title and rule. An earned medal that is not worn shows the use button,
 * which hands the medal to the listener.
 */
public class UserMedalItemBinder extends ItemViewBinder<MedalInfoEntity, SimpleViewHolder> {

    public interface OnMedalListener {
        void onUseMedal(MedalInfoEntity item);
    }

    private final OnMedalListener listener;

    public UserMedalItemBinder(OnMedalListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.user_center_list_item_medal, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull MedalInfoEntity item) {
        ImageUtils.loadSquarePlaceholderImage((ImageView) holder.getView(R.id.iv_icon), item.icon);
        ((TextView) holder.getView(R.id.tv_name)).setText(item.title);
        ((TextView) holder.getView(R.id.tv_rule)).setText(item.rule);
        TextView useView = (TextView) holder.getView(R.id.tv_use);
        useView.setVisibility(item.own == 1 && item.show != 1 ? View.VISIBLE : View.GONE);
        useView.setOnClickListener(v -> listener.onUseMedal(item));
    }
}
